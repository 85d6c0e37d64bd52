package com.ralrorex.hiyin.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.MusicManager;
import com.ralrorex.hiyin.tools.RoomInManager;

import com.ralrorex.live.proto.c10000msg.C10000;
import com.ralrorex.live.proto.c20001msg.C20001;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a room on the server replacement, entered as the program enters one. A list item's
 * tap calls RoomInManager.attemptEnterRoom, NewRoomManager.jumpToRoom starts RoomActivity with the
 * int extra "roomId"; the websocket is the one MainActivity opens for the signed-in user.
 *
 * <pre>
 * User me = server.signedInUser("我");
 * RoomState.Room room = RoomScreen.room(server, me, "我的房间");   // me owns it
 * RoomActivity activity = RoomScreen.enter(server, room);          // the signed-in user enters
 * </pre>
 */
public final class RoomScreen {
    private static RoomActivity last;

    private RoomScreen() {
    }

    /** A new room owned by owner. */
    public static RoomState.Room room(ServerRule server, User owner, String name) {
        return server.server.store().rooms.create(owner.userId, name);
    }

    /** Creates a room owned by user (signed in with ServerRule.signedInUser) and enters it. */
    public static RoomActivity enter(ServerRule server, User user, String roomName) throws Exception {
        return enter(server, room(server, user, roomName));
    }

    /**
     * The signed-in user enters room: RoomActivity started from a list screen through
     * RoomInManager, returned once it shows the room's name and the server has the user in the room
     * (websocket 20001/1).
     */
    public static RoomActivity enter(ServerRule server, final RoomState.Room room) throws Exception {
        return open(server, room, start(server, room));
    }

    /** The signed-in user taps room in a list (host): RoomInManager asks the server to let them in. */
    static Activity start(ServerRule server, final RoomState.Room room) throws Exception {
        freshProcess();
        server.atEnd(() -> {
            try {
                freshProcess();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return startAgain(server, room);
    }

    /** As start, but in the process as it is: what an earlier login left (a room joined, ...) stays. */
    static Activity startAgain(ServerRule server, final RoomState.Room room) throws Exception {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // What MainActivity does at its start: the user's details and the websocket login.
        final int userId = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
        HttpResponseUserBase detail = HttpUtil.getResponse("/userApi/user/getDetail", "{\"userId\":" + userId + "}",
                HttpResponseUserBase.class);
        UserCache.userInfo = detail.getDataBean();
        WsManagerRoomAndChat.getInstance().init(host);
        ServerRule.await(() -> loggedIn(server, userId));
        // The user allowed the recording permissions the room asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS");
        RoomInManager.getInstance(host).attemptEnterRoom("RoomScreen", room.roomId, null);
        return host;
    }

    /** The room screen host started once the server let the user in. */
    static RoomActivity open(ServerRule server, final RoomState.Room room, final Activity host) throws Exception {
        final int userId = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
        ServerRule.await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        final RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        last = activity;
        final TextView name = activity.findViewById(R.id.tv_room_name);
        ServerRule.await(() -> room.name.equals(name.getText().toString()) && room.online.contains(userId));
        return activity;
    }

    /**
     * Taps view as a user would: after the app's 500 ms fast-click window (StringUtils.isNotFastClick)
     * and with the main looper idled afterwards.
     */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the row or button showing text in the newest shown popup or dialog (lists in it are laid
     * out first): the nearest clickable view around that text.
     */
    public static void clickText(String text) throws InterruptedException {
        View root = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            root = popup.getContentView();
        } else if (!dialogs.isEmpty()) {
            root = dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        }
        clickText(root, text);
    }

    /** Taps the nearest clickable view around the text shown inside root. */
    public static void clickText(View root, String text) throws InterruptedException {
        View found = root == null ? null : withText(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        click(found);
    }

    /** The view showing text inside root (lists in it laid out first), or null. */
    public static View find(View root, String text) {
        return root == null ? null : withText(root, text);
    }

    /**
     * Whether the room chat lists inside root (laid out first) have rows of viewType
     * (RoomChatAdapter's), each with the sender's name (tv_name) above its view content.
     */
    public static boolean namesAbove(View root, int viewType, int content) {
        find(root, "");
        int rows = 0;
        for (View row : rows(root)) {
            if (((RecyclerView) row.getParent()).getChildViewHolder(row).getItemViewType() == viewType) {
                rows++;
                View name = row.findViewById(R.id.tv_name);
                if (top(name, row) + name.getHeight() > top(row.findViewById(content), row)) {
                    return false;
                }
            }
        }
        return rows > 0;
    }

    private static List<View> rows(View v) {
        List<View> rows = new ArrayList<>();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (v instanceof RecyclerView) {
                    rows.add(child);
                } else {
                    rows.addAll(rows(child));
                }
            }
        }
        return rows;
    }

    private static int top(View v, View row) {
        int top = 0;
        for (; v != row; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    private static View withText(View v, String text) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 2000));
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest shown dialog's window, or null. */
    static View shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The view with id in the newest shown dialog (XPopup, dialogs) or popup window (BasePopupWindow), or null. */
    public static View shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().findViewById(id);
        }
        return null;
    }

    /**
     * Another user's client logs in over the websocket and enters room (20001/1), as the app does;
     * heard (if not null) collects "channel/child" of each frame it gets.
     */
    public static WebSocketClient visitor(ServerRule server, User user, RoomState.Room room, final List<String> heard) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(server.server.wsUrl())) {
            public void onOpen(ServerHandshake handshake) { }
            public void onMessage(ByteBuffer b) {
                if (heard != null) {
                    heard.add(b.getInt() + "/" + b.getShort());
                }
            }
            public void onMessage(String message) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception ex) { }
        };
        client.connectBlocking();
        server.atEnd(client::close);
        String token = server.server.store().login(user);
        send(client, user, 10000, 1, C10000.C100001c2s.newBuilder().setToken(token).build().toByteArray());
        ServerRule.await(() -> loggedIn(server, user.userId));
        send(client, user, 20001, 1, C20001.C200011c2s.newBuilder().setRoomId(room.roomId).build().toByteArray());
        ServerRule.await(() -> room.online.contains(user.userId));
        return client;
    }

    /** Sends one frame (header: channel, child, user id, 0) on a visitor's client. */
    public static void send(WebSocketClient client, User from, int channel, int child, byte[] body) {
        ByteBuffer frame = ByteBuffer.allocate(22 + body.length);
        frame.putInt(channel).putShort((short) child).putLong(from.userId).putLong(0).put(body);
        client.send(frame.array());
    }

    private static boolean loggedIn(ServerRule server, int userId) {
        for (RoomChatSocket.Session s : server.server.socket().sessions()) {
            if (s.userId == userId && s.loggedIn()) {
                return true;
            }
        }
        return false;
    }

    /** Each test starts as a new process would: no room joined, no websocket, no old room screen. */
    private static void freshProcess() throws Exception {
        if (last != null && EventBus.getDefault().isRegistered(last)) {
            EventBus.getDefault().unregister(last);
        }
        last = null;
        WsManagerRoomAndChat.getInstance().disconnect();
        clear(WsManagerRoomAndChat.class, "instance");
        clear(NewRoomManager.class, "sRoomManager");
        clear(MusicManager.class, "instance");
        // Made on the main thread, as the application's start makes it (its handlers need the looper).
        NewRoomManager.getInstance();
    }

    private static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
