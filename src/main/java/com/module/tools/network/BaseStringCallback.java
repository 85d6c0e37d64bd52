/*
 * Turns OkHttp callbacks into onSuccess(json) and onFailure(code, msg), where the code says what
 * kind of failure it was. NETWORKCODE means the device is offline. IOEXCEPCODE covers a transport
 * exception while online and a body that does not parse. A non-200 reply while online passes on
 * its HTTP status, and a parsed reply passes on the server's own code. Server code 0 sends the raw
 * JSON to onSuccess, and code 1010 handles an expired login without calling onFailure.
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

public abstract class BaseStringCallback implements Callback {

    /**
     * Codes this class assigns itself when there is no server code to pass on; they are final
     * instance fields, so each callback object has its own copy.
     */
    public final int NETWORKCODE = 10000;
    public final int IOEXCEPCODE = 10001;

    @Override
    public void onFailure(Call call, IOException e) {
        // Any stored language value containing "zh" selects the Chinese text; every other value
        // selects English.
        String language = SharedPreferenceUtil.getString("key_language");
        if (!NetWorkUtil.isNetworkAvailable()) {
            onFailure(NETWORKCODE, language.contains("zh") ? "网络连接失败" : "Network connection failed");
        } else {
            onFailure(IOEXCEPCODE, language.contains("zh") ? "网络异常,稍后再试" : "The network is abnormal. Please try again later");
        }
        AppCrashReport.reportNativeCrash(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() != 200 || response.body() == null) {
            Logger.d("onResponse===>" + response.code());
            String language = SharedPreferenceUtil.getString("key_language");
            if (!NetWorkUtil.isNetworkAvailable()) {
                onFailure(NETWORKCODE, language.contains("zh") ? "网络连接失败" : "Network connection failed");
            } else {
                // While online, the HTTP status itself is the failure code; for example, a 500
                // reply calls onFailure(500, ...).
                onFailure(response.code(), language.contains("zh") ? "网络异常,稍后再试" : "The network is abnormal. Please try again later");
            }
            AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("接口返回异常: ## " + response.code() + " ## " + response));
            // The body is unread on this path, so it is closed to release the connection.
            if (response.body() != null) response.body().close();
            return;
        }

        // The body can be read only once, so this string is both parsed below and passed unchanged
        // to onSuccess.
        String json = response.body().string();

        BaseHttpResponse baseBean = HttpUtil.parseData(json, BaseHttpResponse.class);
        // An unparsable body is reported and passed to onFailure with IOEXCEPCODE.
        if (baseBean == null) {
            AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("接口返回异常: ## " + json + " ## " + response));
            String language = SharedPreferenceUtil.getString("key_language");
            onFailure(IOEXCEPCODE, language.contains("zh") ? "网络异常,稍后再试" : "The network is abnormal. Please try again later");
            return;
        }

        if (baseBean.code == 0) {//服务器返回状态为0才算请求成功

            // Logs the data field as received, with no decryption step.
            Logger.d("onResponse===>" + baseBean.data);
            ToastUtil.countError = 0;// 重置失败次数
            onSuccess(json);

        } else if (baseBean.code == 1010) {
            // Login is no longer valid: a login still stored is told and signed out; onFailure is not called.
            if (HttpUtil.isStoredLogin(call.request().header("token"))) {
                ToastUtil.show(baseBean.msg);
                HttpUtil.callback.loginInvalid();
            }
            Logger.d("onResponse===>" + baseBean.code + "," + baseBean.msg);
        } else {
            // The server code goes in the separate code argument and the message is passed
            // unchanged, with no "(code)" suffix added.
            onFailure(baseBean.code, baseBean.msg);
            Logger.d("onResponse===>" + baseBean.code + "," + baseBean.msg);
        }
    }

    public abstract void onSuccess(String json);

    public abstract void onFailure(int code, String msg);
}
