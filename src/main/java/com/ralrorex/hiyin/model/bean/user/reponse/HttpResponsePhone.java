/*
 * Converts the response data text into a CallPhoneInfo. Text starting with "{" or "[" is parsed
 * directly, and anything else is decrypted with the signature before JsonUtil parses it.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.CallPhoneInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponsePhone extends BaseHttpResponse {

    public CallPhoneInfo dataBean;

    public CallPhoneInfo getDataBean() {
        // With a zero signature or empty data nothing is parsed, and dataBean is returned as it
        // stands.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<CallPhoneInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
