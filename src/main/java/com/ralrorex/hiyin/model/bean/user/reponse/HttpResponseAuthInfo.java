/*
 * Decodes the inherited data text into an AuthInfo. Text starting with "{" or "[" is parsed as is,
 * and anything else first goes through AESEncoder.decrypt with the signature.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.AuthInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseAuthInfo extends BaseHttpResponse {

    public AuthInfo dataBean;

    public AuthInfo getDataBean() {
        // A zero signature or empty data skips parsing and returns dataBean unchanged.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<AuthInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
