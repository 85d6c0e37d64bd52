/*
 * Runs the fate-match screen: it loads the user's fate-match information when created. When match
 * is called, it asks the server to start a match and passes the user it returns to the view's
 * match animation. A UserBaseInfoBean may also arrive in the intent and is kept in the public
 * userData field. Replies switch to the view's UI thread before any parsing or view call.
 */
package com.ralrorex.hiyin.module.home.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.home.view.IViewPredestination;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.home.FateMatchResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class PredestinationPresenter extends ProgressPresenter<IViewPredestination> {
    /**
     * Set from the "userData" intent extra. It stays null when the extra is absent, and, being
     * public, it can be read directly by other classes.
     */
    public UserBaseInfoBean userData;

    public PredestinationPresenter(AppCompatActivity context, IViewPredestination iViewPredestination) {
        super(context, iViewPredestination);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // The cast expects the extra to be stored as a UserBaseInfoBean. A different Serializable
        // type under this key would throw ClassCastException.
        userData = (UserBaseInfoBean) intent.getSerializableExtra("userData");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getFateMatch();
    }

    /**
     * Loads fate-match data for the user from UserCache and passes it to refreshFateMatch, hiding
     * progress on both outcomes.
     */
    public void getFateMatch() {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.example/voiceApi/fateMatch/user", postObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        FateMatchResponse fateMatchResponse = HttpUtil.parseData(response, FateMatchResponse.class);
                        getView().refreshFateMatch(fateMatchResponse.getData());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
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
     * 缘分匹配
     */
    public void match() {
        // Reads the user id from shared preferences rather than UserCache, unlike getFateMatch.
        // The success path hands the matched user's data to showMatchAnimation without calling
        // hideProgress. Only the failure path hides progress, toasts the message and calls
        // setStartBtn.
        try {
            JsonObject postObject = new JsonObject();
            postObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

            HttpUtil.doPost("https://api.example/voiceApi/fateMatch/start", postObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String response) {
                    // The reply is dropped if the view or its activity has gone, so a match that
                    // finishes after the screen closes changes nothing.
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(response, HttpResponseUserBase.class);
                                getView().showMatchAnimation(httpResponseUserBase.getDataBean());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideProgress();
                                ToastUtil.show(message);
                                getView().setStartBtn();
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            // Only errors thrown while building or sending the request reach this catch, since the
            // callbacks run later.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {

    }
}
