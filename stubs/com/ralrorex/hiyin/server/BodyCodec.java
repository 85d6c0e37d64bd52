// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.network.AESEncoder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server side of the app's body encoding. A request body is AESEncoder.encryptArgs(json):
 * Base64 of a 16-byte IV followed by the AES/CBC/PKCS5 ciphertext, with AESEncoder's key; it is
 * decoded here. A reply's data is AESEncoder.encrypt(signature, json) with the epoch second as
 * signature, which AESEncoder.decrypt(signature, data) turns back into the JSON text.
 */
public class BodyCodec {

    private static final Gson GSON = new Gson();

    /** The JSON args of a request body; an empty object for an empty body or "" args. */
    public static JsonObject decodeArgs(String body) throws Exception {
        String text = body.trim();
        if (!text.isEmpty() && !text.startsWith("{")) {
            text = decryptArgs(text);
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The inverse of AESEncoder.encryptArgs. */
    public static String decryptArgs(String encoded) throws Exception {
        byte[] all = Base64.getDecoder().decode(encoded);
        byte[] iv = Arrays.copyOfRange(all, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESEncoder.KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    /** {code, msg, data, signature} as the app parses it. */
    public static String encodeReply(Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("code", reply.code);
        o.addProperty("msg", reply.msg);
        if (reply.plain) {
            if (reply.data != null) {
                o.add("data", GSON.toJsonTree(reply.data));
            }
            return o.toString();
        }
        String text = reply.data == null ? "" : reply.data instanceof String ? (String) reply.data : GSON.toJson(reply.data);
        long signature = System.currentTimeMillis() / 1000;
        o.addProperty("data", AESEncoder.encrypt(signature, text));
        o.addProperty("signature", signature);
        return o.toString();
    }
}
