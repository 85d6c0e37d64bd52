package com.ralrorex.hiyin.activity.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.CenterAudit;
import com.ralrorex.hiyin.model.loader.UserBaseInfoLoader;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;

/**
 * Presenter of the main screen: loads the signed-in user's details into UserCache and the
 * app-wide switches other screens read (isAudit, farmUrl, the user's settings).
 */
public class MainPresenter extends ProgressPresenter<IViewProgress<MainPresenter>> {

    /** The user's settings (teenager mode ...); null until loaded. */
    public static UserSetBean mUserSet;
    /** 1 while the app version is under store review. */
    public static int isAudit;
    /** Web page of the farm game opened from the Mine tab. */
    public static String farmUrl;

    public MainPresenter(AppCompatActivity context, IViewProgress<MainPresenter> view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getUserInfo();
        getAudit();
        getUserSet();
    }

    private void getUserInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        Bundle bundle = new Bundle();
        bundle.putString("data", object.toString());
        restartLoader(0, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    /** From UserBaseInfoLoader. */
    public void setUserInfo(UserBaseInfoBean bean) {
        UserCache.userInfo = bean;
        // The socket's IM login (on open) needs these details; when it opened first, log in now.
        WebSocketRoomAndChatClient ws = WsManagerRoomAndChat.getInstance().ws;
        if (ws != null && ws.isOpen()) {
            ChatRoomManager.login();
        }
    }

    private void getAudit() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://server.example/manageApi/centerService/isAudit", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                if (response == null || TextUtils.isEmpty(response.data)) {
                    return;
                }
                String data = response.data.startsWith("{") ? response.data : AESEncoder.decrypt(response.signature, response.data);
                CenterAudit audit = JsonUtil.getBean(data, CenterAudit.class);
                if (audit != null) {
                    isAudit = audit.isAudit;
                    farmUrl = audit.farmUrl;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** The user's settings (UserSetPresenter's request), into mUserSet. */
    private void getUserSet() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.backend.example/userApi/user/getUserSet", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                UserSetBean userSet = response == null ? null : JsonUtil.getBean(response.data, UserSetBean.class);
                if (userSet != null) {
                    mUserSet = userSet;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** Refreshes the unread count of messages about the user's own posts. */
    public void getUnreadMineMessage() {
    }
}
