/*
 * Turns the answer's data string into a TeenagerSet for the teens mode setting; getData decodes
 * and parses data on every call that has usable input and stores the result in dataBean.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.user.TeenagerSet;

/**
 * Teens mode setting.
 */
public class HttpResponseTeenagerSet extends BaseHttpResponse {

    public TeenagerSet dataBean;

    public TeenagerSet getData() {
        // Signature 0 or empty data leaves dataBean as it was.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<TeenagerSet>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
