/*
 * Turns an OkHttp response whose JSON body has code and msg fields into one of two outcomes: code
 * 0 passes the raw body to onSuccess, while other codes, non-200 statuses and transport errors go
 * to onFailure(code, msg). A 1010 code goes to neither and may fire the shared login-invalid
 * callback. Subclasses supply both abstract methods, which run on OkHttp's callback thread.
 */
package com.module.tools.network;

import com.module.tools.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class UploadCallback implements Callback {
    public final int NETWORKCODE = 10000;
    public final int IOEXCEPCODE = 10001;

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(IOEXCEPCODE, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int serverCode = response.code();
        if (serverCode == 200 && response.body() != null) {

            // If the body isn't JSON or has no code field, -10001 stays and reaches onFailure with
            // an empty msg.
            int code = -10001;
            String msg = "";
            String bodyStr = response.body().string();
            try {
                JSONObject jb = new JSONObject(bodyStr);
                code = jb.getInt("code");
                msg = jb.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (code == 0) {
                Logger.d("onResponse===>" + bodyStr);
                onSuccess(bodyStr);
            }else if (code == 1010) {
                // The sign-out fires only while the token this request sent is still the stored
                // login.
                if (HttpUtil.isStoredLogin(call.request().header("token"))) {
                    HttpUtil.callback.loginInvalid();
                }
            } else {
                onFailure(code, msg);
                Logger.d("onResponse===>" + code + "," + msg);
            }
        } else {
            Logger.d("onResponse===>" + serverCode);
            if (response.body() != null) {
                response.body().close();
            }
            // An offline device reports NETWORKCODE; otherwise the HTTP status itself is the code.
            if (!NetWorkUtil.isNetworkAvailable()) {
                onFailure(NETWORKCODE, "网络连接失败");
            } else {
                onFailure(serverCode, "网络异常,稍后再试");
            }
        }

    }

    public abstract void onSuccess(String resultStr);

    public abstract void onFailure(int code, String msg);

}
