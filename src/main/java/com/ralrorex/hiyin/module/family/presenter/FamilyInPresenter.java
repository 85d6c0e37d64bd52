/*
 * Lists and handles pending requests to join or leave a family, choosing endpoints and field names
 * from the public type field. Callers assign id and type directly, because doGetArgsFromIntent
 * reads nothing. getIn fetches the request list for the view. joinAction answers one entry,
 * removes its row by position once the server accepts, and posts refresh events when the action
 * value is 1.
 */
package com.ralrorex.hiyin.module.family.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.RefreshGuideDataEvent;
import com.ralrorex.hiyin.event.RefreshGuideMemberEvent;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuild;
import com.ralrorex.hiyin.module.family.view.IViewFamilyIn;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class FamilyInPresenter extends ProgressPresenter<IViewFamilyIn> {
    public String id;
    /**
     * type should be 1 (join) or 2 (quit): getIn picks the quit list only for 2, while joinAction
     * picks the join endpoint only for 1, so other values send them to different kinds of request.
     */
    public int type;

    /**
     * Construction method
     */
    public FamilyInPresenter(AppCompatActivity context, IViewFamilyIn view) {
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
     * 获取加入或退出申请列表
     */
    public void getIn() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        // Type 2 selects the quit list; any other value selects the join list.
        HttpUtil.doPost("https://api.example" + (type==2 ? "/userApi/family/quit/info" : "/userApi/family/join/info"), paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuild reponseGuild = HttpUtil.parseData(data, HttpReponseGuild.class);
                        getView().refreshInvite(reponseGuild.getDataBean());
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

    public void joinAction(int joinAction, int joinUserId, int position){
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        // For joins the two arguments go as joinUserId and joinAction; otherwise the same values
        // are sent as quitUserId and quitStatus.
        if(type==1) {
            paramJson.addProperty("joinUserId", joinUserId);
            paramJson.addProperty("joinAction", joinAction);
        } else {
            paramJson.addProperty("quitUserId", joinUserId);
            paramJson.addProperty("quitStatus", joinAction);
        }
        HttpUtil.doPost("https://api.example" + (type==1 ? "/userApi/family/join/action" : "/userApi/family/quit/action"), paramJson.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        // position is the row index given at call time; the row is removed only
                        // after success, so a failed request leaves the list unchanged.
                        getView().removeData(position);
                        // Action 1 with type 1 posts a member refresh; action 1 with type 2 posts
                        // both a data refresh and a member refresh; any other combination posts
                        // nothing.
                        if(joinAction==1 && type==1){
                            EventBus.getDefault().post(new RefreshGuideMemberEvent());
                        } else if(joinAction==1 && type==2){
                            EventBus.getDefault().post(new RefreshGuideDataEvent());
                            EventBus.getDefault().post(new RefreshGuideMemberEvent());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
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
}
