// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.nio.charset.StandardCharsets;

/**
 * The H5 pages BrowserActivity opens (Constant's VOICE_H5_SOURCE paths, the farm and event pages),
 * kept as stored files so that FileRoutes serves them by path. Each page shows its title and talks
 * to the app through the AndroidJs bridge: it reads the signed-in user and closes itself.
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
            {"send", "赠送记录"},
            {"farm", "开心农场"},
            {"activity/summer", "夏日活动"},
    };

    @Override
    public void register(StubServer server) {
        for (String[] page : PAGES) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head>"
                    + "<body><h1>" + page[1] + "</h1><p id=\"user\"></p>"
                    + "<button onclick=\"AndroidJs.jumpToActivity(6)\">关闭</button>"
                    + "<script>var u = window.AndroidJs ? AndroidJs.getUserData() : '';"
                    + "document.getElementById('user').textContent = u.split('@')[0];</script></body></html>";
            server.store().putObject(page[0], "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
