// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Uploads and stored files: the multipart upload of HttpUtil.doUploadFile, the OSS credentials
 * and the OSS put that OSSWrapper's client makes (path style, /bucket/key), and GET of any stored
 * file: /files/ID.ext for uploads, /KEY or /BUCKET/KEY for OSS objects, /placeholder/KIND.png for
 * the plain pictures of users, rooms and gifts that have none of their own (Store.image).
 */
public class FileRoutes implements Area {

    public static final String BUCKET = "hiyin-local";

    private StubServer server;
    private Store store;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.route("/uploadApi/files/uploadFile", this::uploadFile);
        server.userRoute("/uploadApi/v1/fileSecy/getToken", this::getToken);
        server.rawRoute("GET", this::serve);
        server.rawRoute("HEAD", this::serve);
        server.rawRoute("PUT", this::ossPut);
        for (String kind : new String[]{Store.AVATAR, Store.ROOM_COVER, Store.ROOM_BACKGROUND, Store.GIFT, Store.BANNER}) {
            store.putObject("placeholder/" + kind + ".png", "image/png", placeholder(kind));
        }
    }

    /** The plain placeholder picture of kind, from the server's own files (placeholder/KIND.png). */
    private static byte[] placeholder(String kind) {
        try (InputStream in = FileRoutes.class.getResourceAsStream("placeholder/" + kind + ".png")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Multipart {w, h, folder, file} -> plain data UploadFileBean {id, picUrl, littlePicUrl,
     * picName, picNewName, picType}.
     */
    Reply uploadFile(Call call) {
        if (call.file == null || call.file.bytes.length == 0) {
            return Reply.fail("请选择文件").plain();
        }
        String name = call.file.fileName == null ? "file" : call.file.fileName;
        Store.StoredFile f = store.putFile(name, call.file.contentType, call.file.bytes);
        String ext = Store.extension(name);
        String url = server.baseUrl() + "/files/" + f.id + ext;
        JsonObject data = new JsonObject();
        data.addProperty("id", f.id);
        data.addProperty("picUrl", url);
        data.addProperty("littlePicUrl", url);
        data.addProperty("picName", name);
        data.addProperty("picNewName", f.id + ext);
        data.addProperty("picType", ext);
        return Reply.ok(data).plain();
    }

    /** {userId, bizCode} -> AccessAudit: where and with what the client puts to OSS. */
    Reply getToken(Call call, User me) {
        String biz = call.str("bizCode");
        biz = biz == null ? "common" : biz.toLowerCase();
        JsonObject data = new JsonObject();
        data.addProperty("region", "oss-cn-shanghai");
        data.addProperty("bucketName", BUCKET);
        data.addProperty("filepath", biz + "/" + me.userId + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        data.addProperty("dir", biz);
        data.addProperty("accessKeyId", "local");
        data.addProperty("accessKeySecret", "local");
        data.addProperty("securityToken", me.token);
        data.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        JsonObject callback = new JsonObject();
        callback.addProperty("callbackUrl", server.baseUrl() + "/uploadApi/v1/fileSecy/callback");
        callback.addProperty("callbackBody", "filename=${object}&size=${size}&mimeType=${mimeType}");
        callback.addProperty("callbackBodyType", "application/x-www-form-urlencoded");
        data.add("callback", callback);
        return Reply.ok(data);
    }

    /** OSS PutObject: keeps the body under the key, with and without the bucket segment. */
    void ossPut(HttpExchange ex, byte[] body) throws Exception {
        String key = ex.getRequestURI().getPath().substring(1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        store.putObject(key, type, body);
        if (key.startsWith(BUCKET + "/")) {
            store.putObject(key.substring(BUCKET.length() + 1), type, body);
        }
        StubServer.log("OSS put " + key + " (" + body.length + " bytes)");
        String etag = hex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase();
        ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        byte[] answer = new byte[0];
        if (ex.getRequestHeaders().getFirst("x-oss-callback") != null) {
            // the callback the real service would make to callbackUrl is answered here
            JsonObject r = new JsonObject();
            r.addProperty("code", 0);
            r.addProperty("msg", "成功");
            r.addProperty("data", server.baseUrl() + "/" + key);
            answer = r.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
        }
        send(ex, 200, answer);
    }

    void serve(HttpExchange ex, byte[] body) throws IOException {
        Store.StoredFile f = store.file(ex.getRequestURI().getPath().substring(1));
        if (f == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        if (f.contentType != null) {
            ex.getResponseHeaders().add("Content-Type", f.contentType);
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().add("Content-Length", String.valueOf(f.bytes.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        send(ex, 200, f.bytes);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
