package com.ralrorex.hiyin.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.module.tools.network.HttpUtil;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.message.MessageResult;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.network.socket.SocketChatReceiverBean;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.live.proto.c10000msg.C10000;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import io.netty.buffer.ByteBuf;

/**
 * Frames the websocket client writes (header: channel, child, user id, 1; then the
 * protobuf body) reach the server replacement, and what it pushes on is read back by the
 * client's own onMessage dispatch: a private chat message from the app's socket to a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFrameRoundTripTest {

    @Rule
    public ServerRule server = new ServerRule();

    private WebSocketRoomAndChatClient receiver;

    /** Keeps what the chat dispatch hands on. */
    static class ChatRecorder implements WebSocketRoomAndChatClient.onChatListener {
        volatile SocketChatReceiverBean received;
        volatile MessageResult result;

        @Override public void chatMessageReceiver(SocketChatReceiverBean chatMessage) { received = chatMessage; }
        @Override public void chatEnter(SocketChatEnterBean chatMessage) { }
        @Override public void chatSendResult(MessageResult result) { this.result = result; }
    }

    @After
    public void closeSockets() {
        WsManagerRoomAndChat.getInstance().disconnect();
        if (receiver != null) {
            receiver.close();
        }
    }

    private boolean loggedIn(int userId) {
        for (RoomChatSocket.Session s : server.server.socket().sessions()) {
            if (s.userId == userId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chatMessageSentByTheAppIsParsedByTheReceivingClient() throws Exception {
        // The sender: the app's own socket, logged in by its onOpen (ChatRoomManager.login).
        User sender = server.signedInUser("甲");
        UserCache.userInfo = new UserBaseInfoBean();
        WsManagerRoomAndChat.getInstance().init(RuntimeEnvironment.getApplication());
        ServerRule.await(() -> loggedIn(sender.userId));
        ChatRecorder senderSide = new ChatRecorder();
        WsManagerRoomAndChat.getInstance().ws.setOnChatListener(senderSide);

        // The receiver: a second client, logged in with a frame built by the client's own header.
        User peer = server.server.store().newUser();
        String token = server.server.store().login(peer);
        receiver = new WebSocketRoomAndChatClient(RuntimeEnvironment.getApplication(), URI.create(HttpUtil.KEY_ROOM_CHAT_URL), null);
        ChatRecorder receiverSide = new ChatRecorder();
        receiver.setOnChatListener(receiverSide);
        assertTrue(receiver.connectBlocking());
        ByteBuf login = receiver.setSocketHeader(10000, 1, String.valueOf(peer.userId));
        login.writeBytes(C10000.C100001c2s.newBuilder().setToken(token).setDeviceId("peer-device").build().toByteArray());
        receiver.send(StringUtils.changeReadableByteBuf(login));
        ServerRule.await(() -> loggedIn(peer.userId));

        assertTrue(ChatRoomManager.chatSendText("m-1", String.valueOf(peer.userId), "你好呀", 1));
        ServerRule.await(() -> receiverSide.received != null && senderSide.result != null);
        assertEquals("你好呀", receiverSide.received.getMessage());
        assertEquals("m-1", receiverSide.received.getMessageId());
        assertEquals(String.valueOf(sender.userId), receiverSide.received.getUserId());
        assertEquals("m-1", senderSide.result.messageId);
    }
}
