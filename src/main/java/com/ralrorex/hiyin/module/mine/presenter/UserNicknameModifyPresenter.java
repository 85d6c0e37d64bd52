/*
 * Sends two user-related POST requests and passes their results to a contract view: one fetches a
 * stranger's detail record, the other submits a friend nickname change. Each request goes to
 * HttpUtil with an anonymous callback. Every callback first checks that the view and its activity
 * are still present, so a response that arrives after the screen is gone is dropped. Success
 * results are passed to the view inside a runnable posted to the activity's UI thread. The view
 * passed to the constructor is the only state the two methods share.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.UserNicknameModifyContract;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class UserNicknameModifyPresenter implements UserNicknameModifyContract.Presenter {

    /**
     * Set once in the constructor and never null-checked there; the callbacks check it before each
     * use instead.
     */
    private UserNicknameModifyContract.View mView;

    public UserNicknameModifyPresenter(UserNicknameModifyContract.View view) {
        this.mView = view;
    }

    @Override
    public void getStranger(String token,String userId,String toUserId) {
        JsonObject object = new JsonObject();
        // userId goes into the JSON as a number while toUserId stays a string. Integer.parseInt
        // throws NumberFormatException for input such as "12a" or null, so nothing is sent in that
        // case.
        object.addProperty("userId",Integer.parseInt(userId) );
        object.addProperty("toUserId" ,toUserId);

        HttpUtil.doPost("https://api.server.example/userApi/user/getStrangerDetail",
                object.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String json) {
                        if (null != mView && null != mView.getActivity()) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The response is parsed inside the UI-thread runnable, and
                                    // only its data part reaches the view.
                                    StrangerResponse bean = HttpUtil.parseData(json, StrangerResponse.class);
                                    mView.getStrangerListSuccess(bean.getData());
                                }
                            });
                        }
                    }
                    @Override
                    public void onFailure(int code, final String message) {
                        if (null != mView && null != mView.getActivity()) {
                            // The failure message goes straight to the view from the callback,
                            // without being posted to the UI thread as the success result is.
                            mView.getStrangerListFail(message);
                        }
                    }
                });
    }
    @Override
    public void modifyNickname(String token, ModifyNicknameWriteBean modifyNickname) {
        // The request body is the whole ModifyNicknameWriteBean serialized by JsonUtil, so the
        // bean's fields decide what the server receives.
        HttpUtil.doPost("https://api.server.example/userApi/friend/updateFriend",
                JsonUtil.getJson(modifyNickname), new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String json) {
                        if (null != mView && null != mView.getActivity()) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success carries no payload; the response json is not read at
                                    // all.
                                    mView.modifyNicknameSuccess();
                                }
                            });
                        }
                    }
                    @Override
                    public void onFailure(int code, final String message) {
                        if (null != mView && null != mView.getActivity()) {
                            // Unlike getStranger's failure path, the message here is posted to the
                            // UI thread before the view sees it.
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.modifyNicknameFail(message);
                                }
                            });
                        }
                    }
                });
    }
}
