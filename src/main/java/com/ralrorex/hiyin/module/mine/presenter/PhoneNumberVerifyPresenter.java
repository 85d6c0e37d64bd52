/*
 * Drives phone verification and account binding. sendVerifyCode posts a phone number to request an
 * SMS code, and accountBind posts the filled-in AccountBindWriteBean. Each callback returns early
 * when the view or its activity is gone, and otherwise reports success or the failure message on
 * the activity's UI thread. The view is expected to call accountBind after the user has received
 * and entered the code, since the bind body carries whatever the view put into the bean.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.PhoneNumberVerifyContract;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class PhoneNumberVerifyPresenter implements PhoneNumberVerifyContract.Presenter {

    /**
     * The single view reference shared by both request flows; it is set in the constructor.
     */
    private PhoneNumberVerifyContract.View mView;

    public PhoneNumberVerifyPresenter(PhoneNumberVerifyContract.View view) {
        this.mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);

        HttpUtil.doPost("https://server.example/userApi/login/sendSMS", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success reply body is not parsed here; the view is only told that
                        // the send succeeded.
                        mView.sendVerifyCodeSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the message reaches the view; the numeric code is not passed on.
                        mView.sendVerifyCodeFail(msg);
                    }
                });
            }
        });
    }

    @Override
    public void accountBind(String token, AccountBindWriteBean accountBindWriteBean) {
        // The request body is the bean serialized by JsonUtil.getJson, so its field names define
        // the JSON keys the server receives.
        HttpUtil.doPost("https://server.example/userApi/account/bind", JsonUtil.getJson(accountBindWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success carries no data, because the reply body is not parsed.
                        mView.accountBindSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A bind failure passes only the server message to accountBindFail; the
                        // code parameter stays unused in this path.
                        mView.accountBindFail(message);
                    }
                });
            }
        });
    }

}
