/*
 * Shows one family's details and lets the user apply to join it or accept an invitation to it,
 * with both gated on the isAuthentication flag from the user's bind list. id is a public field the
 * caller sets, because doGetArgsFromIntent reads nothing and every family request sends it as
 * familyId. accountBind runs first. If isAuthentication is 0, the view shows an authentication
 * dialog. Otherwise accountBind calls joinGuild or joinGuildAction(1), depending on inType.
 * Results return to IViewFamilyInfoFr on the activity's UI thread, with progress hidden first.
 */
package com.ralrorex.hiyin.module.family.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.FinishGuideViewEvent;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.module.family.view.IViewFamilyInfoFr;
import com.ralrorex.hiyin.network.bean.user.BindListResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class FamilyInfoFrPresenter extends ProgressPresenter<IViewFamilyInfoFr> {

    /**
     * Must be assigned before any request; a null id is sent as JSON null familyId.
     */
    public String id;

    /**
     * Construction method
     */
    public FamilyInfoFrPresenter(AppCompatActivity context, IViewFamilyInfoFr view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }

    /**
     * 获取公会信息
     */
    public void getGuildInfo() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        HttpUtil.doPost("https://api.example/userApi/family/details/info", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo reponseGuildInfo = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                        getView().setGuildInfo(reponseGuildInfo.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 申请加入
     */
    public void joinGuild() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        HttpUtil.doPost("https://api.example/userApi/family/join", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // A join application only toasts; the details are not reloaded and the
                        // screen stays open.
                        ToastUtil.show("申请加入成功,等待审核");
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public void joinGuildAction(int action){
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        // action is passed through as invitationAction; only the value 1 is treated specially on
        // success.
        paramJson.addProperty("invitationAction", action);
        HttpUtil.doPost("https://api.example/userApi/family/invitation/action", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        // For action 1 the activity is recreated and a FinishGuideViewEvent is
                        // posted; any other action reloads the details with getGuildInfo, which
                        // issues a second request.
                        if(action==1){
                            getView().getActivity_().recreate();
                            EventBus.getDefault().post(new FinishGuideViewEvent());
                        } else {
                            getGuildInfo();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public void accountBind(int inType) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/account/bindList", json.toString(), new BaseCallback() {

            @Override
            public void onSuccess(final String data) {
                // Unlike the other callbacks here, this one checks getContext, the activity given
                // to the constructor, rather than the view's activity, and skips the UI work when
                // it is null.
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            BindListResponse bindListResponse = HttpUtil.parseData(data, BindListResponse.class);
                            // An isAuthentication of 0 stops the flow at the dialog. Any other
                            // value continues: inType 1 applies to join, and any other inType
                            // accepts an invitation. For example, inType 2 with isAuthentication 1
                            // calls joinGuildAction(1), which on success recreates the activity.
                            if (bindListResponse.getData().getIsAuthentication() == 0) {
                                getView().showAuthenticationDialog();
                            } else {
                                if(inType == 1) {
                                    joinGuild();
                                } else {
                                    joinGuildAction(1);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }
}
