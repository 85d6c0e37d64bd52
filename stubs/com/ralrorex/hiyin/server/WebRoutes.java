// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The H5 pages BrowserActivity opens (Constant's VOICE_H5_SOURCE paths, the farm and event pages),
 * kept as stored files so that FileRoutes serves them by path. Each page shows its title and talks
 * to the app through the AndroidJs bridge: it reads the signed-in user and closes itself; the event
 * page (activity/summer) also pays. The transfer records (/send) are rendered for the user of the
 * token cookie BrowserActivity sets.
 */
public class WebRoutes implements Area {

    private static final String[][] PAGES = {
            {"robot", "常见问题"},
            {"transaction", "交易记录"},
            {"room/check", "房间审核"},
            {"room/lucky", "幸运礼物说明"},
            {"wallet/check", "账户明细"},
            {"rule/anchor", "主播行为规范"},
            {"rule/user", "用户行为规范"},
            {"recruit", "主播招募"},
            {"farm", "开心农场"},
            {"activity/summer", "夏日活动"},
            {"activity/recharge", "充值活动"},
    };

    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        server.userRoute("/orderApi/product/dynamicPayType", this::dynamicPayType);
        for (String[] page : PAGES) {
            String body = page[0].equals("activity/summer") ? payControls() : "";
            store.putObject(page[0], "text/html; charset=utf-8", page(page[1], body).getBytes(StandardCharsets.UTF_8));
        }
        final StubServer.RawRoute files = server.rawRoute("GET");
        server.rawRoute("GET", (exchange, body) -> {
            if ("/send".equals(exchange.getRequestURI().getPath())) {
                transfers(exchange);
            } else {
                files.handle(exchange, body);
            }
        });
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p id=\"user\"></p>" + body
                + "<button onclick=\"AndroidJs.jumpToActivity(6)\">关闭</button>"
                + "<script>var u = window.AndroidJs ? AndroidJs.getUserData() : '';"
                + "document.getElementById('user').textContent = u.split('@')[0];</script></body></html>";
    }

    /**
     * The event page's pay controls, for the first diamond pack (category 1): 充值 opens the app's
     * recharge popup (hybrid/action/recharge); 首充 pays it as a first charge on the WeChat channel;
     * 购买 pays it without naming a channel, so the app asks dynamicPayType for one.
     */
    private String payControls() {
        for (DecoStore.Product p : store.deco.products.values()) {
            if (p.oneCategoryId == 1) {
                DecoStore.Price price = p.prices.get(0);
                String args = "1, " + price.priceId + ", " + p.productId;
                return "<p><a href=\"hiyin://hybrid/action/recharge\">充值</a></p><p>" + p.productName + " ¥" + price.price + "</p>"
                        + "<button onclick=\"AndroidJs.attemptPayFirstCharge(" + args + ", 'WX_APP')\">首充</button>"
                        + "<button onclick=\"AndroidJs.attemptPay(" + args + ", 0, [], null)\">购买</button>";
            }
        }
        return "";
    }

    /**
     * The pay types PayManager.getPayType reads: the pay channels offered (MineRoutes.payChannel),
     * in order, each as {payType (1 Alipay, 2 WeChat, 3 UnionPay), sort, payExtra (its code)}.
     */
    Reply dynamicPayType(Call call, User u) {
        JsonArray channels = (JsonArray) server.area(MineRoutes.class).payChannel(call, u).data;
        JsonArray list = new JsonArray();
        for (int i = 0; i < channels.size(); i++) {
            JsonObject c = channels.get(i).getAsJsonObject();
            int way = c.get("type").getAsInt(); // the pay way: 1 WeChat, 2 Alipay, 3 UnionPay
            JsonObject o = new JsonObject();
            o.addProperty("payType", way == 3 ? 3 : 3 - way);
            o.addProperty("sort", i + 1);
            o.addProperty("payExtra", c.get("ident").getAsString());
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** 转赠记录: the transfers the user made or got (who, how much, when), latest first. */
    private void transfers(HttpExchange ex) throws IOException {
        String token = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookie == null ? new String[0] : cookie.split(";\\s*")) {
            token = c.startsWith("token=") ? c.substring(6) : token;
        }
        User me = store.userByToken(token);
        StringBuilder rows = new StringBuilder();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<JsonObject> all = store.transfers;
        for (int i = all.size() - 1; me != null && i >= 0; i--) {
            JsonObject t = all.get(i);
            boolean out = t.get("fromId").getAsInt() == me.userId;
            if (out || t.get("toId").getAsInt() == me.userId) {
                int otherId = t.get(out ? "toId" : "fromId").getAsInt();
                User other = store.user(otherId);
                String name = other == null || other.nickName == null ? "" : other.nickName
                        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                rows.append("<li>").append(out ? "转赠给 " : "收到 ").append(name).append("(ID ").append(otherId)
                        .append(") ").append(t.get("num").getAsInt()).append(t.get("unit").getAsString())
                        .append(" ").append(f.format(new Date(t.get("time").getAsLong()))).append("</li>");
            }
        }
        String body = me == null ? "<p>请先登录</p>" : rows.length() == 0 ? "<p>暂无转赠记录</p>" : "<ul>" + rows + "</ul>";
        byte[] html = page("转赠记录", body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, html.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(html);
        }
    }
}
