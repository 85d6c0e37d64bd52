/*
 * Fetches the user's friend, follow and fan counts as soon as onCreate runs and hands them to the
 * view as tab titles. Both answers are posted to the activity's UI thread before refreshTab is
 * called; a failure also toasts the server's message.
 */
package com.ralrorex.hiyin.module.message.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.view.IViewAddressMain;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Loads how many friends, follows and fans the user has, for the contacts page's tab titles; the
 * page is built once the first counts arrive, or with "-" for each count when the request fails.
 */
public class AddressMainPresenter extends ProgressPresenter<IViewAddressMain> {

    public static final String FANS_FOLLOW = HttpUtil.HOST_VOICE + "/userApi/friend/getFansFollow";

    public AddressMainPresenter(AppCompatActivity context, IViewAddressMain view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getFansFollow();
    }

    /**
     * Posts only the cached user id; the answer's data object must hold friendNum, followNum and
     * fansNum.
     */
    public void getFansFollow() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        HttpUtil.doPost(FANS_FOLLOW, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // data is parsed before switching threads and kept final so the runnable can
                // capture it.
                final JsonObject data = JsonUtil.getBean(response.data, JsonObject.class);
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order must match the view's tabs: friends, follows, fans.
                        getView().refreshTab(new String[]{data.get("friendNum").getAsString(),
                                data.get("followNum").getAsString(), data.get("fansNum").getAsString()});
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One placeholder per tab keeps the array as long as on success.
                        getView().refreshTab(new String[]{"-", "-", "-"});
                    }
                });
            }
        });
    }
}
