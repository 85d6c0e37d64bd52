/*
 * Loads the country and region dialling codes for the area picker as soon as the presenter is
 * created. onCreate calls super first and then getPhoneArea. That method posts an empty JSON
 * object, then either gives the parsed data bean to refreshPhone or toasts the failure message.
 */
package com.ralrorex.hiyin.module.login.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.model.bean.active.response.HttpReponsePhoneArea;
import com.ralrorex.hiyin.module.login.view.IViewPhoneArea;

/**
 * 国家/地区区号: loads the hot areas and all areas by letter when the screen opens.
 */
public class PhoneAreaPresenter extends ProgressPresenter<IViewPhoneArea> {

    public PhoneAreaPresenter(AppCompatActivity context, IViewPhoneArea view) {
        super(context, view);
    }

    /**
     * The screen takes no intent arguments.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getPhoneArea();
    }

    public void getPhoneArea() {
        // The request body is an empty JSON object, "{}", so the server gets no filter.
        HttpUtil.doPost("https://api.backend.example/userApi/login/areaCode", new JsonObject().toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Unlike the login presenters, there is no finishing check here; getContext() is
                // used directly to reach the UI thread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpReponsePhoneArea response = HttpUtil.parseData(result, HttpReponsePhoneArea.class);
                        getView().refreshPhone(response.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
