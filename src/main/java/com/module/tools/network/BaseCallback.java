/*
 * Turns OkHttp callbacks into onSuccess(json) and onFailure(msg). Transport failures and non-200
 * replies become a message in Chinese or English, picked by the stored language and by network
 * availability, and are reported to AppCrashReport. A 200 body is parsed into BaseHttpResponse.
 * Code 0 passes the raw JSON to onSuccess, code 1010 handles an expired login, and any other code
 * goes to onFailure.
 */
package com.module.tools.network;

import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.AppCrashReport;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp3 请求返回基类
 */
public abstract class BaseCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        // Any stored language value containing "zh" selects the Chinese text; every other value
        // selects English.
        String language = SharedPreferenceUtil.getString("key_language");
        if (!NetWorkUtil.isNetworkAvailable()) {
            onFailure(language.contains("zh") ? "网络连接失败" : "Network connection failed");
        } else {
            onFailure(language.contains("zh") ? "网络异常,稍后再试" : "The network is abnormal. Please try again later");
        }
        AppCrashReport.reportNativeCrash(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only status 200 counts; for example, a 201 or 204 reply is treated as a failure.
        if (response.code() != 200 || response.body() == null) {
            Logger.d("onResponse===>" + response.code());
            String language = SharedPreferenceUtil.getString("key_language");
            if (!NetWorkUtil.isNetworkAvailable()) {
                onFailure(language.contains("zh") ? "网络连接失败" : "Network connection failed");
            } else {
                onFailure(language.contains("zh") ? "网络异常,稍后再试" : "The network is abnormal. Please try again later");
            }
            AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("接口返回异常: ## " + response.code() + " ## " + response));
            // The body is not read on this path, so it is closed here to release the connection.
            if (response.body() != null) response.body().close();
            return;
        }

        // string() reads the body once and closes it, so the same raw JSON string is what
        // onSuccess later receives.
        String json = response.body().string();

        BaseHttpResponse baseBean = JsonUtil.getBean(json, BaseHttpResponse.class);
        // An unparsable body is reported and passed to onFailure.
        if (baseBean == null) {
            AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("接口返回异常: ## " + json + " ## " + response));
            String language = SharedPreferenceUtil.getString("key_language");
            onFailure(language.contains("zh") ? "网络异常,稍后再试" : "The network is abnormal. Please try again later");
            return;
        }

        if (baseBean.code == 0) {//服务器返回状态为0才算请求成功
            // The decrypted data is used only for logging; onSuccess still gets the undecrypted
            // JSON.
            Logger.d("onResponse===>" + AESEncoder.decrypt(baseBean.signature, baseBean.data));
            ToastUtil.countError = 0;// 重置失败次数
            onSuccess(json);
        } else if (baseBean.code == 1010) {
            Logger.d("onResponse===>" + baseBean.msg + ",code=" + baseBean.code);
            // Only a login that is still the stored one is told and signed out, not one replaced since the request.
            if (HttpUtil.isStoredLogin(call.request().header("token"))) {
                ToastUtil.show(baseBean.msg);
                HttpUtil.callback.loginInvalid();
            }
        } else {
            // The code is appended only if the message has no "("; for example, msg "Bad input"
            // with code 2001 gives "Bad input(2001)", while "Bad input(x)" is passed unchanged.
            if (!baseBean.msg.contains("("))
                onFailure(baseBean.msg + "(" + baseBean.code + ")");
            else
                onFailure(baseBean.msg);
            Logger.d("onResponse===>" + baseBean.msg + "," + baseBean.code);
        }
    }

    public abstract void onSuccess(String json);

    public abstract void onFailure(String msg);
}
