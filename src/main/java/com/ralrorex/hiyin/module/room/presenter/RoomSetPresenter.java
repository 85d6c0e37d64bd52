/*
 * Fetches a room's current settings when the screen is created and sends edited settings back.
 * Both requests carry the cached user id and the room id taken from the launching intent, so
 * doGetArgsFromIntent must store roomId before either runs. The info reply is parsed on the UI
 * thread and given to the activity's refreshUI. A save goes through a loader built with this
 * presenter, and roomSetSuccess passes completion on to the activity.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomInfo;
import com.ralrorex.hiyin.model.loader.RoomSetLoader;
import com.ralrorex.hiyin.module.room.RoomSetActivity;

import java.util.Random;

/**
 * Room settings: loads the room as it stands and saves the edited settings through RoomSetLoader
 * (/voiceApi/room/setting).
 */
public class RoomSetPresenter extends ProgressPresenter<RoomSetActivity> {
    private String roomId;

    public RoomSetPresenter(AppCompatActivity context, RoomSetActivity view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        roomId = intent.getStringExtra(RoomSetActivity.KEY_ROOM_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Loads right after the super call, so the form is filled without any user action.
        roomInfo();
    }

    public void roomInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/info", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomInfo response = HttpUtil.parseData(data, HttpResponseRoomInfo.class);
                        // An unparsable reply, or one without data, leaves the form as it is and
                        // shows no message.
                        if (response != null && response.getData() != null) {
                            getView().refreshUI(response.getData());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Saves the settings; data is the JSON body of /voiceApi/room/setting.
     */
    public void roomSet(JsonObject data) {
        // The caller's object is changed in place; these two properties replace any userId or
        // roomId it already held.
        data.addProperty("userId", UserCache.userId);
        data.addProperty("roomId", roomId);
        Bundle bundle = new Bundle();
        bundle.putString("data", data.toString());
        // Each save uses a loader id drawn at random from 0 to 9999.
        restartLoader(new Random().nextInt(10000), bundle, new RoomSetLoader(getContext(), this));
    }

    public void roomSetSuccess() {
        getView().roomSetSuccess();
    }
}
