/*
 * Posts one page request for the followed-rooms list and delivers the parsed RoomListBeanResponse,
 * or the failure message, to the view on its activity's UI thread. The followed tab's id travels
 * as roomType, so this list shares the room endpoint with the category tabs.
 */
package com.ralrorex.hiyin.module.voice.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.voice.contract.VoiceRoomAttemptContract;

/**
 * Loads one page of the rooms the user follows (the '关注' tab's id as the list type).
 */
public class VoiceRoomAttemptPresenter implements VoiceRoomAttemptContract.Presenter {

    private VoiceRoomAttemptContract.View mView;

    public VoiceRoomAttemptPresenter(VoiceRoomAttemptContract.View view) {
        mView = view;
    }

    @Override
    public void roomList(String token, String userId, String id, int pageSize, int pageNum) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        // id is sent as roomType; the body otherwise matches the category tab's request field for
        // field.
        json.addProperty("roomType", id);
        json.addProperty("pageSize", pageSize);
        json.addProperty("pageNum", pageNum);
        HttpUtil.doPost("https://voice.host.example/voiceApi/room/getList", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String body) {
                // The result is handed to the UI thread only while the view and its activity
                // exist; otherwise it is dropped.
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.roomListSuccess(HttpUtil.parseData(body, RoomListBeanResponse.class));
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.roomListFail(message);
                        }
                    });
                }
            }
        });
    }
}
