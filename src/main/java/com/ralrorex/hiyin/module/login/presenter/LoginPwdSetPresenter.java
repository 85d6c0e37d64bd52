/*
 * Saves a new password, then either completes a pending login or closes the screen.
 * doGetArgsFromIntent must run first: it fills bean, type and pwdType, which setPwd reads both
 * when building the request and again when the reply arrives. On success with type 1 and a bean,
 * the token and user id are written to shared preferences, and getBaseUserInfo fetches the
 * profile; its callback gives the profile to the view and jumps to main. Any other success
 * finishes the activity.
 */
package com.ralrorex.hiyin.module.login.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.login.view.IViewLoginPwdSet;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;

/**
 * 设置密码. type 1 comes from a login that is not finished yet: once the password is saved, the
 * login is stored and completed with the base user info. Other types (3: from the diamond
 * transfer) only save the password; pwdType 1 is the transfer password, 0 the login password.
 */
public class LoginPwdSetPresenter extends ProgressPresenter<IViewLoginPwdSet> {

    /**
     * Login result carried in from the previous screen; may be null. When it is null, token and
     * userId are left out of the request and the screen just finishes on success.
     */
    public VerifyCodeLoginBean bean;
    public String phone;
    public int type;
    public String jumpData;
    public int pwdType;

    public LoginPwdSetPresenter(AppCompatActivity context, IViewLoginPwdSet view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        bean = (VerifyCodeLoginBean) intent.getSerializableExtra("bean");
        phone = intent.getStringExtra("phone");
        // type defaults to 1 and pwdType to 0 when the extras are missing, so a bare intent is
        // treated as an unfinished login that sets the login password.
        type = intent.getIntExtra("type", 1);
        jumpData = intent.getStringExtra("jumpData");
        pwdType = intent.getIntExtra("pwdType", 0);
    }

    /**
     * Runs the work on the UI thread only while the activity exists and is not finishing;
     * otherwise the result is discarded.
     */
    private void onUi(Runnable runnable) {
        if (getContext() != null && !getContext().isFinishing()) {
            getContext().runOnUiThread(runnable);
        }
    }

    public void setPwd(String password) {
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        object.addProperty("pwdType", pwdType);
        // Token and userId are sent only when the login bean exists; without it the body carries
        // just password and pwdType.
        if (bean != null) {
            object.addProperty("token", bean.getToken());
            object.addProperty("userId", bean.getUserId());
        }
        getView().showProgress();
        HttpUtil.doPost("https://api.backend.example/userApi/account/setPwd", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("设置成功");
                        // Both conditions are needed: type 1 with a null bean would have no token
                        // or user id to store.
                        if (type == 1 && bean != null) {
                            // Stored before the base info is fetched, so the login stays saved
                            // even if that later fetch fails.
                            SharedPreferenceUtil.saveString("login_token", bean.getToken());
                            SharedPreferenceUtil.saveString("user_id", bean.getUserId());
                            getBaseUserInfo(bean.getUserId());
                        } else {
                            getContext().finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * userId must be a decimal integer string. Integer.parseInt throws NumberFormatException
     * otherwise, before any request is sent.
     */
    private void getBaseUserInfo(String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        HttpUtil.doPost("https://api.backend.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseUserBase response = HttpUtil.parseData(result, HttpResponseUserBase.class);
                        getView().getBaseUserInfoSuccess(response.getDataBean());
                        getView().jumpToMain();
                    }
                });
            }

            // On failure only a toast is shown. The token already saved stays in place and the
            // screen does not move on.
            @Override
            public void onFailure(final String message) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
