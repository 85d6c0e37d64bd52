package com.ralrorex.hiyin.socketmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.event.WsLoginSuccess;

import org.greenrobot.eventbus.EventBus;

import java.net.URI;

/**
 * Owns the one room and chat websocket of the app (ws). init connects it for the logged-in user;
 * the client reports open, close and errors back through setStatus, reconnect and cancelReconnect,
 * and a dropped connection is opened again after a delay that grows with each failed try.
 */
public class WsManagerRoomAndChat {

    private static final long RECONNECT_MIN_MS = 2 * 1000;
    private static final long RECONNECT_MAX_MS = 30 * 1000;

    private static WsManagerRoomAndChat instance;

    public WebSocketRoomAndChatClient ws;

    private Context mContext;
    private WsRoomAndChatStatus mStatus;
    private int mReconnectCount;
    private long mLastHeartbeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            if (ws == null || ws.isOpen() || TextUtils.isEmpty(SharedPreferenceUtil.getString("user_id"))) {
                return;
            }
            setStatus(WsRoomAndChatStatus.CONNECTING);
            ws.reconnect();
        }
    };

    public static synchronized WsManagerRoomAndChat getInstance() {
        if (instance == null) {
            instance = new WsManagerRoomAndChat();
        }
        return instance;
    }

    /** Connects for the stored user; does nothing while no user is logged in or a socket exists. */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        if (ws != null || TextUtils.isEmpty(SharedPreferenceUtil.getString("user_id"))) {
            return;
        }
        ws = new WebSocketRoomAndChatClient(mContext, URI.create(HttpUtil.KEY_ROOM_CHAT_URL), null);
        ws.setOnRoomAndChatLoginSuccess(new WebSocketRoomAndChatClient.OnRoomAndChatLoginSuccess() {
            @Override
            public void roomAndChatLoginSuccess() {
                EventBus.getDefault().post(new WsLoginSuccess());
            }
        });
        setStatus(WsRoomAndChatStatus.CONNECTING);
        ws.connect();
    }

    /** Closes the socket for good (logout, kick-out). */
    public void disconnect() {
        cancelReconnect();
        if (ws != null) {
            ws.close();
            ws = null;
        }
        setStatus(WsRoomAndChatStatus.CONNECT_FAIL);
    }

    public void setStatus(WsRoomAndChatStatus status) {
        mStatus = status;
        if (status == WsRoomAndChatStatus.CONNECT_SUCCESS) {
            mReconnectCount = 0;
        }
    }

    public WsRoomAndChatStatus getStatus() {
        return mStatus;
    }

    /** Opens the connection again after a delay; a pending try is replaced. */
    public void reconnect() {
        if (ws == null) {
            return;
        }
        mHandler.removeCallbacks(mReconnectTask);
        long delay = Math.min(RECONNECT_MIN_MS * (1L << Math.min(mReconnectCount, 4)), RECONNECT_MAX_MS);
        mReconnectCount++;
        Logger.d("websocket reconnect in " + delay + "ms");
        mHandler.postDelayed(mReconnectTask, delay);
    }

    public void cancelReconnect() {
        mHandler.removeCallbacks(mReconnectTask);
    }

    /** The server's heartbeat (10000/0) arrived. */
    public void keepHeader() {
        mLastHeartbeat = System.currentTimeMillis();
    }
}
