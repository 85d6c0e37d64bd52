/*
 * MsgNotifyPresenter and PrivacySetPresenter subclass it. Each passes its view, plus that view's
 * four callbacks as method references, so both screens share the same requests. getUserSet posts
 * the userId, and modifyUserSet posts the whole settings bean. Both parse the answer into a
 * UserSetBean and deliver it on the UI thread through MinePost.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.network.bean.UserSetWriteBean;

import java.util.function.Consumer;

/**
 * Reads the user's settings and writes them back whole; a write answers with the settings as they
 * now are. The notification and privacy screens share it, each through its own contract.
 */
public class UserSetPresenter {

    /**
     * Used only by MinePost to find the activity that answers are posted to.
     */
    private final IBaseView mView;
    private final Consumer<UserSetBean> mGot;
    private final Consumer<String> mGetFail;
    private final Consumer<UserSetBean> mModified;
    private final Consumer<String> mModifyFail;

    /**
     * Package-private, so only subclasses in this package can pick the four callbacks.
     */
    UserSetPresenter(IBaseView view, Consumer<UserSetBean> got, Consumer<String> getFail,
                     Consumer<UserSetBean> modified, Consumer<String> modifyFail) {
        mView = view;
        mGot = got;
        mGetFail = getFail;
        mModified = modified;
        mModifyFail = modifyFail;
    }

    public void getUserSet(String token, String userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        MinePost.post(mView, "https://api.backend.example/userApi/user/getUserSet", object.toString(), new MinePost.Answer() {
            @Override
            public void data(String data) {
                // Each callback runs on the UI thread; a get answer goes to mGot, and a write
                // answer goes to mModified.
                mGot.accept(JsonUtil.getBean(data, UserSetBean.class));
            }

            @Override
            public void fail(String message) {
                mGetFail.accept(message);
            }
        });
    }

    public void modifyUserSet(String token, UserSetWriteBean userSetWriteBean) {
        // The settings are sent whole, so any field left unset in the bean is sent as well.
        MinePost.post(mView, "https://api.backend.example/userApi/user/modifyUserSet", JsonUtil.getJson(userSetWriteBean), new MinePost.Answer() {
            @Override
            public void data(String data) {
                mModified.accept(JsonUtil.getBean(data, UserSetBean.class));
            }

            @Override
            public void fail(String message) {
                mModifyFail.accept(message);
            }
        });
    }
}
