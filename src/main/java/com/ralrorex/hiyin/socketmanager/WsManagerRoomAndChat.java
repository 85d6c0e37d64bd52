package com.ralrorex.hiyin.socketmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.module.tools.network.HttpUtil;

import java.net.URI;
import java.util.HashMap;

/**
 * Holds the one room and chat websocket, and connects it again after a failure.
 * (Written minimal by the room area; the start area owns this class.)
 */
public class WsManagerRoomAndChat {
    private static WsManagerRoomAndChat instance;
    private static final long RECONNECT_DELAY = 3000;

    public WebSocketRoomAndChatClient ws;
    private Context mContext;
    private WsRoomAndChatStatus mStatus;
    private long mLastHeartbeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            if (mContext != null) {
                init(mContext);
            }
        }
    };

    public static synchronized WsManagerRoomAndChat getInstance() {
        if (instance == null) {
            instance = new WsManagerRoomAndChat();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ws != null) {
            ws.close();
        }
        ws = new WebSocketRoomAndChatClient(mContext, URI.create(HttpUtil.KEY_ROOM_CHAT_URL), new HashMap<String, String>());
        ws.connect();
    }

    public void setStatus(WsRoomAndChatStatus status) {
        mStatus = status;
    }

    public void reconnect() {
        mHandler.removeCallbacks(mReconnectTask);
        mHandler.postDelayed(mReconnectTask, RECONNECT_DELAY);
    }

    public void cancelReconnect() {
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * The server's heartbeat came in: the connection is alive.
     */
    public void keepHeader() {
        mStatus = WsRoomAndChatStatus.CONNECT_SUCCESS;
        mLastHeartbeat = System.currentTimeMillis();
    }
}
