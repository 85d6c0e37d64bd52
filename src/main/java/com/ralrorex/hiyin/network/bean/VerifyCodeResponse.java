/*
 * Parses a login response's data into a VerifyCodeLoginBean, whose phone and isSetPwd fields let
 * the caller decide between registering, setting a password, or going on. Plain JSON is parsed
 * directly; any other text is decrypted with signature first.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class VerifyCodeResponse extends BaseHttpResponse {

    private transient VerifyCodeLoginBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public VerifyCodeLoginBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, VerifyCodeLoginBean.class);
        }
        return dataBean;
    }
}
