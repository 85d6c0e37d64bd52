// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a multipart/form-data body, such as the one HttpUtil.doUploadFile builds.
 */
public class Multipart {

    public static class Part {
        public String name;
        /** URL-decoded, as doUploadFile URL-encodes it. */
        public String fileName;
        public String contentType;
        public byte[] bytes;

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The boundary named by a Content-Type header, or null if it is not multipart. */
    public static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        for (String p : contentType.split(";")) {
            p = p.trim();
            // Only a lower-case "boundary=" is matched, while MIME treats parameter names as
            // case-insensitive (RFC 2045), so a header written "Boundary=" gives null here.
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    public static List<Part> parse(byte[] body, String boundary) throws Exception {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            // Exactly two bytes are skipped as the line break after a delimiter, whereas RFC 2046
            // also allows spaces or tabs before that CRLF; such padding is not skipped here.
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    String fn = param(line, "filename");
                    part.fileName = fn == null ? null : URLDecoder.decode(fn, "UTF-8");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(body, dataStart, Math.max(0, dataEnd - dataStart));
            part.bytes = out.toByteArray();
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
