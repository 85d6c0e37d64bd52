// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The start of the app: the agreement texts (AgreementActivity), the phone area codes
 * (PhoneAreaActivity), the audit switch the main screen reads, and WeChat's own sign-in API
 * (sns/oauth2/access_token, sns/userinfo), which WXEntryActivity calls with the code WeChat gave.
 * A code names the local WeChat account: unionid "wx_" + code.
 */
public class StartRoutes implements Area {

    /** Agreement texts by type: 1 user agreement, 2 privacy policy, 3 recharge, 7 exchange, 10 customer service. */
    private static final Map<Integer, String> AGREEMENTS = new LinkedHashMap<>();

    static {
        AGREEMENTS.put(1, "<h3>用户协议</h3><p>欢迎使用本应用。注册或使用即表示您同意遵守本协议。</p>");
        AGREEMENTS.put(2, "<h3>隐私政策</h3><p>我们仅在提供服务所必需的范围内收集和使用您的信息。</p>");
        AGREEMENTS.put(3, "<h3>充值协议</h3><p>充值所得钻石仅限在本应用内使用。</p>");
        AGREEMENTS.put(7, "<h3>兑换协议</h3><p>兑换以提交时的比例为准。</p>");
        AGREEMENTS.put(10, "<h3>官方客服</h3><p>如有问题，请联系官方客服。</p>");
    }

    /** access_token -> WeChat code it was issued for. */
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route("/manageApi/centerService/agreement", this::agreement);
        server.route("/userApi/login/areaCode", this::areaCode);
        server.route("/manageApi/centerService/isAudit", this::isAudit);
        final StubServer.RawRoute files = server.rawRoute("GET");
        server.rawRoute("GET", (exchange, body) -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/sns/")) {
                wechat(exchange, path);
            } else if (files != null) {
                files.handle(exchange, body);
            }
        });
    }

    /** {type} -> {content}. */
    Reply agreement(Call call) {
        String content = AGREEMENTS.get(call.integer(0, "type"));
        if (content == null) {
            return Reply.fail("协议不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        return Reply.ok(o);
    }

    /** {} -> {hot: [{area, code}], attribution: [{letter, area, code}]}. */
    Reply areaCode(Call call) {
        JsonObject o = new JsonObject();
        JsonArray hot = new JsonArray();
        hot.add(area(null, "中国大陆", "86"));
        hot.add(area(null, "中国香港", "852"));
        hot.add(area(null, "中国台湾", "886"));
        o.add("hot", hot);
        JsonArray all = new JsonArray();
        all.add(area("a", "澳大利亚", "61"));
        all.add(area("a", "澳门", "853"));
        all.add(area("h", "韩国", "82"));
        all.add(area("j", "加拿大", "1"));
        all.add(area("m", "美国", "1"));
        all.add(area("m", "马来西亚", "60"));
        all.add(area("r", "日本", "81"));
        all.add(area("x", "新加坡", "65"));
        all.add(area("y", "英国", "44"));
        o.add("attribution", all);
        return Reply.ok(o);
    }

    private static JsonObject area(String letter, String name, String code) {
        JsonObject a = new JsonObject();
        if (letter != null) {
            a.addProperty("letter", letter);
        }
        a.addProperty("area", name);
        a.addProperty("code", code);
        return a;
    }

    /** {userId} -> {isAudit: 0, farmUrl}: this build is not under store review. */
    Reply isAudit(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("isAudit", 0);
        o.addProperty("farmUrl", "https://h5.voiceapp.example/farm");
        return Reply.ok(o);
    }

    private void wechat(HttpExchange ex, String path) throws Exception {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject o = new JsonObject();
        // Unlike WeChat's access_token API, this stub ignores appid, secret and grant_type,
        // accepts any non-empty code, lets the same code be exchanged again, and replies without
        // expires_in, refresh_token or scope.
        if (path.equals("/sns/oauth2/access_token") && q.get("code") != null && !q.get("code").isEmpty()) {
            String token = UUID.randomUUID().toString();
            wxTokens.put(token, q.get("code"));
            o.addProperty("access_token", token);
            o.addProperty("openid", "o_" + q.get("code"));
            o.addProperty("unionid", "wx_" + q.get("code"));
        } else if (path.equals("/sns/userinfo") && wxTokens.containsKey(String.valueOf(q.get("access_token")))) {
            String code = wxTokens.get(q.get("access_token"));
            o.addProperty("openid", "o_" + code);
            o.addProperty("unionid", "wx_" + code);
            o.addProperty("nickname", "微信用户" + code);
            o.addProperty("sex", 1);
            o.addProperty("headimgurl", "");
        } else {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        }
        byte[] bytes = o.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
