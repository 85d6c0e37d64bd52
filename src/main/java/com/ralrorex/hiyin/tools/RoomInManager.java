package com.ralrorex.hiyin.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.PwdInputDialog;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.module.tools.util.ToastUtil;

/**
 * The one way into a room: every screen that opens a room asks this class. It asks the server
 * whether the user may come in (/voiceApi/room/in, as RoomPresenter.enterRoom does); a locked room
 * first asks for its password with PwdInputDialog. Then it hands the room id to NewRoomManager (that
 * leaves the room the user is live in, if it is another one, and starts RoomActivity).
 */
public class RoomInManager {
    /** The server's answer to /voiceApi/room/in when the room's password is missing or wrong. */
    public static final int CODE_ROOM_PASSWORD = 1041;

    private static RoomInManager instance;
    private Context context;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized RoomInManager getInstance(Context context) {
        if (instance == null) {
            instance = new RoomInManager();
        }
        instance.context = context;
        return instance;
    }

    /**
     * @param tag      the caller, for the log
     * @param roomId   the room to enter
     * @param position the caller's list position, or null
     */
    public void attemptEnterRoom(String tag, int roomId, Integer position) {
        NewRoomManager.getInstance().print(tag + " 进入房间==>" + roomId);
        enter(context, roomId, null, null);
    }

    private void enter(final Context context, final int roomId, final String pwd, final PwdInputDialog dialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        if (!TextUtils.isEmpty(pwd)) {
            jsonObject.addProperty("password", pwd);
        }
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/in", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                mHandler.post(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    NewRoomManager.getInstance().setPwd(pwd);
                    NewRoomManager.getInstance().jumpToRoom(context, roomId);
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                mHandler.post(() -> {
                    if (code != CODE_ROOM_PASSWORD) {
                        ToastUtil.show(msg);
                    } else if (dialog != null) {
                        dialog.setError(msg);
                    } else {
                        final PwdInputDialog input = new PwdInputDialog(context);
                        input.setCallback(new PwdInputDialog.PwdInputDialogCallback() {
                            @Override
                            public void inputPwdFinish(String pwd) {
                                enter(context, roomId, pwd, input);
                            }

                            @Override
                            public void inputPwdCancel() {
                            }
                        });
                        input.show(roomId);
                    }
                });
            }
        });
    }
}
