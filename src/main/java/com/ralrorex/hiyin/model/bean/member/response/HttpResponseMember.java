/*
 * Decodes data into a MemberCenterBean on each call. data is parsed directly when it already looks
 * like JSON and decrypted with signature otherwise.
 */
package com.ralrorex.hiyin.model.bean.member.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.MemberCenterBean;

/**
 * Member center (also the shape of the member interests answer).
 */
public class HttpResponseMember extends BaseHttpResponse {

    public MemberCenterBean dataBean;

    public MemberCenterBean getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // Only a leading "{" or "[" marks data as unencrypted.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<MemberCenterBean>() {
            }.getType());
            return dataBean;
        }
        // Without a signature or data, whatever dataBean already holds comes back, possibly null.
        return dataBean;
    }
}
