package com.ralrorex.hiyin.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.module.room.NewRoomManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the msg tests do on screens: read list rows, pick a bottom-menu entry, reset the socket. */
public final class Screens {

    private Screens() {
    }

    /** Lays the list out and returns the text of view id in each row shown. */
    static List<String> texts(RecyclerView rv, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    /** Clicks the row of rv whose view id shows text. */
    static void clickRow(RecyclerView rv, int id, String text) {
        List<String> t = texts(rv, id);
        int i = t.indexOf(text);
        if (i < 0) {
            throw new AssertionError(text + " not in " + t);
        }
        rv.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls row pos of a list into view and clicks it. */
    static void clickAt(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        texts(rv, 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == pos) {
                rv.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("row " + pos + " not laid out");
    }

    /** Picks the entry text of the CommBottomPopup last shown (its rows are R.id.ry_data / R.id.name). */
    static void choose(String text) {
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.ry_data), R.id.name, text);
    }

    /**
     * Opens the app's socket (WsManagerRoomAndChat) as user, as MainActivity does for the stored
     * user, and returns it once the server has logged it in. The manager then holds no socket, so
     * the next call opens another client.
     */
    public static WebSocketRoomAndChatClient connect(ServerRule server, User user) throws Exception {
        signIn(user);
        WsManagerRoomAndChat.getInstance().init(RuntimeEnvironment.getApplication());
        ServerRule.await(() -> {
            for (RoomChatSocket.Session s : server.server.socket().sessions()) {
                if (s.userId == user.userId) {
                    return true;
                }
            }
            return false;
        });
        WebSocketRoomAndChatClient ws = WsManagerRoomAndChat.getInstance().ws;
        WsManagerRoomAndChat.getInstance().ws = null;
        return ws;
    }

    /** This device's stored user and token become user's. */
    static void signIn(User user) {
        SharedPreferenceUtil.saveString("login_token", user.token);
        SharedPreferenceUtil.saveString("user_id", String.valueOf(user.userId));
        UserCache.userId = user.userId;
        UserCache.mToken = user.token;
    }

    /** A fresh socket for this test's server, logged in as the stored user once it opens. */
    public static void resetSocket() {
        WsManagerRoomAndChat.getInstance().disconnect();
        // made on the main thread, as the running app has it before the socket opens (the
        // socket's onOpen uses it and can't make its handler on the socket's thread)
        NewRoomManager.getInstance();
        if (UserCache.userInfo == null) {
            UserCache.userInfo = new UserBaseInfoBean();
        }
    }
}
