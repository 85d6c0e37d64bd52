/*
 * Decodes the response data into a UserBaseInfoBean: plain JSON is parsed directly, and any other
 * text is decrypted with signature first. The result is cached in a transient field and replaced
 * on every call while data is non-empty.
 */
package com.ralrorex.hiyin.network.bean.login;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

public class BaseUserInfoResponse extends BaseHttpResponse {

    private transient UserBaseInfoBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public UserBaseInfoBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, UserBaseInfoBean.class);
        }
        return dataBean;
    }
}
