/*
 * Loads the room types for the current user when the presenter is created, and creates a room on
 * the server when the user submits a name and a type. Both requests post a JSON body through
 * HttpUtil and switch to the UI thread through the view's activity before touching the view. Each
 * callback does nothing if the view or its activity is gone by the time the reply arrives. A
 * successful create passes the returned room id to RoomInManager and then closes this screen.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.view.IViewRoomStart;
import com.ralrorex.hiyin.network.bean.RoomCreateBean;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RoomStartPresenter extends ProgressPresenter<IViewRoomStart> {

    private static final String TAG = "RoomStartActivity";

    public String roomBg;

    public RoomStartPresenter(AppCompatActivity activity, IViewRoomStart view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // The type list is requested once, during creation; onStart is empty, so it is not
        // reloaded when the screen comes back to the foreground.
        getRoomType();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent args) {

    }

    /**
     * Posts the cached user id to the types endpoint. A reply with a nonzero code sends its
     * message to roomThemeFail, and code 0 sends the whole bean to roomThemeSuccess. A transport
     * failure also ends in roomThemeFail, so the view handles both kinds of failure in one place.
     */
    private void getRoomType() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/getTypes", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the view or its activity has been torn down; in that
                // case it is dropped without any call to the view.
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs inside the Runnable, so it happens on the UI thread
                            // just before the view is called.
                            RoomThemeBean themeBean = HttpUtil.parseData(result, RoomThemeBean.class);
                            if (themeBean.getCode() != 0) {
                                getView().roomThemeFail(themeBean.getMsg());
                                return;
                            }

                            getView().roomThemeSuccess(themeBean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().roomThemeFail(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the room name and type, with no user id in the body. On success it enters the new
     * room and finishes this activity; on failure it only shows a toast and does not call the
     * view.
     */
    public void startRoom(String roomName, int roomType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", roomName);
        jsonObject.addProperty("roomType", roomType);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/save", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomCreateBean roomCreateBean = HttpUtil.parseData(result, RoomCreateBean.class);
                            // The room id comes back as a string and is converted with
                            // Integer.parseInt, so "1024" becomes 1024. TAG is passed as the
                            // caller label and null as the last argument.
                            RoomInManager.getInstance(getContext()).attemptEnterRoom(TAG, Integer.parseInt(roomCreateBean.getData().getRoomId()), null);
                            getView().getActivity_().finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }
}
