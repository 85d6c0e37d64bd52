/*
 * Fetches one page of a room's user list for the contract view and delivers either the parsed bean
 * or the failure message on the UI thread. The only state is the view passed in at construction.
 * The token parameter is not part of the posted body.
 */
package com.ralrorex.hiyin.module.room.presenter;

import com.ralrorex.hiyin.module.room.contract.RoomUpMcContract;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;

public class RoomUpMcPresenter implements RoomUpMcContract.Presenter {

    private RoomUpMcContract.View mView;

    public RoomUpMcPresenter(RoomUpMcContract.View view) {
        this.mView = view;
    }

    @Override
    public void roomUserList(String token, String roomId, int type, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/getRoomUserList", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // There is no null check here, so the view and its activity must still exist when
                // the reply arrives.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomUserListBean userListBean = HttpUtil.parseData(result, RoomUserListBean.class);
                        mView.roomUserListSuccess(userListBean);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomUserListFail(message);
                    }
                });
            }
        });
    }
}
