/*
 * Turns the answer's data string into a LabelBean of common labels: getDataBean decodes the
 * inherited data field, parses it and keeps the result in dataBean.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.LabelBean;

/**
 * Common labels (room types, ban reasons).
 */
public class HttpResponseCommLabel extends BaseHttpResponse {

    public LabelBean dataBean;

    public LabelBean getDataBean() {
        // With signature 0 or empty data nothing is parsed, and dataBean is returned as it last
        // stood.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<LabelBean>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
