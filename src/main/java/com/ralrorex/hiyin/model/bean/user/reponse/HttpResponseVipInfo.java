/*
 * Turns the answer's data string into a VipInfo holding the user's VIP privileges; getDataBean
 * decodes and parses data on each call and caches the result in dataBean.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.user.VipInfo;

/**
 * The user's VIP privileges.
 */
public class HttpResponseVipInfo extends BaseHttpResponse {

    public VipInfo dataBean;

    public VipInfo getDataBean() {
        // With signature 0 or empty data the cached dataBean is returned as is.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<VipInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
