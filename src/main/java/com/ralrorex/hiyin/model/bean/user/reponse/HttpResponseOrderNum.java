/*
 * Turns the response data into an OrderNumInfo, running text that does not look like JSON through
 * AESEncoder.decrypt with the signature and parsing the outcome with JsonUtil.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.OrderNumInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseOrderNum extends BaseHttpResponse {

    public OrderNumInfo dataBean;

    public OrderNumInfo getDataBean() {
        // If the signature is zero or data is empty, no decoding happens and the existing
        // dataBean, null by default, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<OrderNumInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
