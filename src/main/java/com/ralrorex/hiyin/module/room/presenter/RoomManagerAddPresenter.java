/*
 * Sends role changes and paged room-user list requests for RoomManagerAddContract.View and reports
 * each outcome back to it. Every callback switches to the UI thread of the view's activity before
 * calling the view. The contract's list call without a key goes through the overload with a null
 * key, which leaves key out of the request.
 */
package com.ralrorex.hiyin.module.room.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.module.room.contract.RoomManagerAddContract;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;

/**
 * Lists the room's users (optionally filtered by a search key) for the owner to pick managers
 * from, and adds or removes a manager.
 */
public class RoomManagerAddPresenter implements RoomManagerAddContract.Presenter {

    private RoomManagerAddContract.View mView;

    public RoomManagerAddPresenter(RoomManagerAddContract.View view) {
        this.mView = view;
    }

    @Override
    public void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean request) {
        // The request bean serves as the JSON body and, on success, is handed back to the view so
        // it knows which change took effect.
        HttpUtil.doPost("https://voice.example/voiceApi/room/role", JsonUtil.getJson(request), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerAddDeleteSuccess(request);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerAddDeleteFail(message);
                    }
                });
            }
        });
    }

    @Override
    public void roomUserList(String token, String roomId, int type, int pageNum, int pageSize) {
        // A null key means no search filter.
        roomUserList(token, roomId, type, null, pageNum, pageSize);
    }

    /**
     * As above, with only the users whose nickname or id contains key.
     */
    public void roomUserList(String token, String roomId, int type, String key, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("type", type);
        // Only null leaves out the filter; an empty string is still sent as key.
        if (key != null) {
            jsonObject.addProperty("key", key);
        }
        // pageNum and pageSize go out unchanged, so counting pages is up to the caller.
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/getRoomUserList", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // parseData runs on the UI thread, and its result goes to the view as it
                        // is.
                        mView.roomUserListSuccess(HttpUtil.parseData(result, RoomUserListBean.class));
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
