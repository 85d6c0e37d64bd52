package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.MsgNotifyContract;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.network.bean.UserSetWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;

/**
 * 新消息通知: reads the user's settings and writes them back whole; a write answers with the settings
 * as they now are.
 */
public class MsgNotifyPresenter implements MsgNotifyContract.Presenter {

    private MsgNotifyContract.View mView;

    public MsgNotifyPresenter(MsgNotifyContract.View view) {
        mView = view;
    }

    @Override
    public void getUserSet(String token, String userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        MinePost.post(mView, "https://api.backend.example/userApi/user/getUserSet", object.toString(), new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.getUserSetSuccess(JsonUtil.getBean(data, UserSetBean.class));
            }

            @Override
            public void fail(String message) {
                mView.getUserSetFail(message);
            }
        });
    }

    @Override
    public void modifyUserSet(String token, UserSetWriteBean userSetWriteBean) {
        MinePost.post(mView, "https://api.backend.example/userApi/user/modifyUserSet", JsonUtil.getJson(userSetWriteBean), new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.modifyUserSetSuccess(JsonUtil.getBean(data, UserSetBean.class));
            }

            @Override
            public void fail(String message) {
                mView.modifyUserSetFail(message);
            }
        });
    }
}
