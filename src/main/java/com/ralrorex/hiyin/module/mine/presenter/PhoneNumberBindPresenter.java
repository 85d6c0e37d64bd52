/*
 * Sends an SMS verification code for the phone-binding screen by posting the phone number and
 * reporting the outcome to the view on its UI thread. Both callbacks return early when the view or
 * its activity is gone, so a late reply after the screen closes is dropped.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.PhoneNumberBindContract;
import com.ralrorex.hiyin.network.bean.VerifyCodeBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;

public class PhoneNumberBindPresenter implements PhoneNumberBindContract.Presenter {

    private PhoneNumberBindContract.View mView;

    public PhoneNumberBindPresenter(PhoneNumberBindContract.View view) {
        this.mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        JsonObject object = new JsonObject();
        // The phone string is sent exactly as given; there is no formatting or validation before
        // the request.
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
                        // The whole parsed VerifyCodeBean is passed on, so the view can read any
                        // field the server returned.
                        VerifyCodeBean response = HttpUtil.parseData(result, VerifyCodeBean.class);
                        mView.sendVerifyCodeSuccess(response);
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
                        // Only the server message reaches the view; the numeric failure code is
                        // dropped.
                        mView.sendVerifyCodeFail(msg);
                    }
                });
            }
        });
    }
}
