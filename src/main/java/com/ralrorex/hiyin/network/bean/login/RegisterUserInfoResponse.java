/*
 * Turns the response data into a RegisterInfoBean. JSON that starts with { or [ is read as is, and
 * other text is decrypted with signature first. Every call with data parses again and replaces the
 * cached object.
 */
package com.ralrorex.hiyin.network.bean.login;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;

public class RegisterUserInfoResponse extends BaseHttpResponse {

    private transient RegisterInfoBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public RegisterInfoBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, RegisterInfoBean.class);
        }
        return dataBean;
    }
}
