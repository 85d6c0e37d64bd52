package com.ralrorex.hiyin.socketmanager;

import android.os.Handler;
import android.os.Looper;

import com.module.tools.network.HttpUtil;

import org.java_websocket.enums.ReadyState;

import java.net.URI;
import java.util.HashMap;

/**
 * Holds the one room and chat socket and reconnects it after a failure. Minimal version written
 * by the message area with only the members its files and the socket client call; the start
 * area owns this class and its full version replaces this one.
 */
public class WsManagerRoomAndChat {

    private static final long RECONNECT_DELAY_MS = 3000;
    private static WsManagerRoomAndChat instance;

    public WebSocketRoomAndChatClient ws;
    private WsRoomAndChatStatus status = WsRoomAndChatStatus.CONNECT_FAIL;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long lastHeartbeat;

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public static synchronized WsManagerRoomAndChat getInstance() {
        if (instance == null) {
            instance = new WsManagerRoomAndChat();
        }
        return instance;
    }

    public void setStatus(WsRoomAndChatStatus status) {
        this.status = status;
    }

    public WsRoomAndChatStatus getStatus() {
        return status;
    }

    /** The server's heartbeat arrived. */
    public void keepHeader() {
        lastHeartbeat = System.currentTimeMillis();
    }

    /** Connects again after a short delay, unless a reconnect is already waiting. */
    public void reconnect() {
        mHandler.removeCallbacks(reconnectTask);
        mHandler.postDelayed(reconnectTask, ws == null ? 0 : RECONNECT_DELAY_MS);
    }

    public void cancelReconnect() {
        mHandler.removeCallbacks(reconnectTask);
    }

    private synchronized void connect() {
        if (ws != null && ws.getReadyState() == ReadyState.OPEN) {
            return;
        }
        WebSocketRoomAndChatClient old = ws;
        ws = new WebSocketRoomAndChatClient(null, URI.create(HttpUtil.KEY_ROOM_CHAT_URL), new HashMap<String, String>());
        if (old != null) {
            ws.mOnChatListener = old.mOnChatListener;
            ws.mOnRoomListener = old.mOnRoomListener;
            ws.mOnRoomAndChatLoginSuccess = old.mOnRoomAndChatLoginSuccess;
            ws.onWarnListener = old.onWarnListener;
        }
        status = WsRoomAndChatStatus.CONNECTING;
        ws.connect();
    }
}
