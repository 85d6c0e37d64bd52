/*
 * Fetches level data for the view. levelList gets level progress for an explicit user id, and
 * levelInfo gets member-center level info for the cached current user at a given level type.
 * Before posting to the UI thread, both callbacks check that the view and its activity are
 * non-null, so a response that arrives after the view is gone is dropped. Both paths hide the
 * progress indicator on success and on failure; neither method shows the indicator itself.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseLevelInfo;
import com.ralrorex.hiyin.module.mine.view.IViewLevelInfo;
import com.ralrorex.hiyin.network.bean.LevelListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class LevelInfoPresenter extends ProgressPresenter<IViewLevelInfo> {

    public LevelInfoPresenter(AppCompatActivity activity, IViewLevelInfo view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    /**
     * 获取等级信息
     */
    public void levelList(String userId){
        JsonObject object = new JsonObject();
        // The id is sent as a JSON number, so "123" becomes 123. A null or non-numeric string
        // makes parseInt throw before any request is sent.
        object.addProperty("userId", Integer.parseInt(userId));
        HttpUtil.doPost("https://api.app.example/userApi/level/bar", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // This null check means the callback does nothing once the view or its activity is
                // unavailable, so progress is not hidden and no toast appears.
                if(getView()!=null && getView().getActivity_() !=null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is hidden before parsing, so the indicator goes away even
                            // if parsing or levelListSuccess throws.
                            getView().hideProgress();
                            // This path parses the whole body with JsonUtil.getBean and reads
                            // getData, while levelInfo uses HttpUtil.parseData and getDataBean, so
                            // the two responses are unwrapped differently.
                            LevelListBean bean = JsonUtil.getBean(result, LevelListBean.class);
                            getView().levelListSuccess(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if(getView()!=null && getView().getActivity_() !=null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.show(message);
                            getView().hideProgress();
                        }
                    });
                }
            }
        });
    }

    /**
     * 会员中心等级
     */
    public void  levelInfo(int levelType){
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("levelType",levelType);
        HttpUtil.doPost("https://api.app.example/userApi/level/v2/info", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if(getView()!=null && getView().getActivity_() !=null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            HttpResponseLevelInfo bean = HttpUtil.parseData(result, HttpResponseLevelInfo.class);
                            getView().levelInfoSuccess(bean.getDataBean());
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if(getView()!=null && getView().getActivity_() !=null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The toast is shown before progress is hidden, and both run on the UI
                            // thread.
                            ToastUtil.show(message);
                            getView().hideProgress();
                        }
                    });
                }
            }
        });
    }
}
