// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One HTTP request as a route sees it: the decoded JSON args (or the form fields of a multipart
 * upload, as strings), the token header and, for uploads, the file part.
 */
public class Call {

    public final String path;
    public final String token;
    public final JsonObject args;
    /** The "file" part of a multipart upload, or null. */
    public final Multipart.Part file;
    final Map<String, String> headers;

    Call(String path, String token, JsonObject args, Multipart.Part file, Map<String, String> headers) {
        this.path = path;
        this.token = token;
        this.args = args;
        this.file = file;
        this.headers = headers;
    }

    /** A request header by its lower-case name, or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The first of the given keys that is present and not null, as text; null if none is. */
    public String str(String... keys) {
        for (String key : keys) {
            JsonElement e = args.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    /** Like str, read as an int; def when absent or not a number. */
    public int integer(int def, String... keys) {
        String s = str(keys);
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public JsonObject obj(String key) {
        JsonElement e = args.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
