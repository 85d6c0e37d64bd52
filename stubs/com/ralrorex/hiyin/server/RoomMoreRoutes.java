// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.ralrorex.live.proto.c10002msg.C10002;

/**
 * More of the voice room: giving pearls (diamonds) to a user with the trade password over the
 * websocket (10002/15).
 */
public class RoomMoreRoutes implements StubServer.SocketArea {
    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
    }

    @Override
    public void registerSocket(StubServer server, RoomChatSocket socket) {
        socket.on(10002, 15, (s, f) -> givePearls(s, C10002.C1000215c2s.parseFrom(f.body)));
    }

    /**
     * {targetId, diamond, opCode (the trade password)}: moves diamonds from the sender to the
     * target; both get 10002/15 (result 0) and the transfer is kept as a chat record (type 14).
     * A refusal goes to the sender only, with result 1 and why.
     */
    private void givePearls(RoomChatSocket.Session s, C10002.C1000215c2s m) {
        User from = store.user(s.userId);
        User to = store.user((int) m.getTargetId());
        String error = null;
        MessageData.ChatMessage record = null;
        synchronized (store) {
            if (from == null || to == null) {
                error = "用户不存在";
            } else if (from.userId == to.userId) {
                error = "不能转赠给自己";
            } else if (from.opPassword == null) {
                error = "请先设置交易密码";
            } else if (!from.opPassword.equals(m.getOpCode())) {
                error = "交易密码错误";
            } else if (m.getDiamond() < 1) {
                error = "请输入珍珠数量";
            } else if (from.diamond < m.getDiamond()) {
                error = "珍珠不足";
            } else {
                from.diamond -= m.getDiamond();
                to.diamond += m.getDiamond();
                record = new MessageData.ChatMessage();
                record.fromId = from.userId;
                record.toId = to.userId;
                record.messageType = 14;
                record.message = String.valueOf(m.getDiamond());
                store.messageData.add(record);
            }
        }
        if (error != null) {
            server.socket().send(s, 10002, 15, C10002.C1000215s2c.newBuilder().setResult(1).setMessage(error)
                    .build().toByteArray());
            return;
        }
        byte[] body = C10002.C1000215s2c.newBuilder().setResult(0).setMessage("转赠成功").setUserId(from.userId)
                .setRecordId(record.recordId).setDiamond(m.getDiamond())
                .setUserInfo(C10002.ESUserInfo.newBuilder().setUserId(from.userId)
                        .setAlias(from.nickName == null ? "" : from.nickName)
                        .setIconURL(from.thumbIconUrl == null ? "" : from.thumbIconUrl).setVip(from.vip))
                .build().toByteArray();
        server.socket().sendToUser(from.userId, 10002, 15, body);
        server.socket().sendToUser(to.userId, 10002, 15, body);
    }
}
