/*
 * Turns the response's data string into a BarrageBean. Text starting with "{" or "[" is parsed as
 * it is; anything else is first decrypted using signature.
 */
package com.ralrorex.hiyin.model.bean.dynamic.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;

/**
 * The hot chat hall's barrage.
 */
public class HttpResponseBarrage extends BaseHttpResponse {

    public BarrageBean dataBean;

    public BarrageBean getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // Plain JSON is recognised by its first character alone.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<BarrageBean>() {
            }.getType());
            return dataBean;
        }
        // With signature 0 or empty data, the previously decoded bean is returned, or null if none
        // was ever decoded.
        return dataBean;
    }
}
