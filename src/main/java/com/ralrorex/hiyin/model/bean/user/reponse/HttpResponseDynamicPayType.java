/*
 * Decodes the data text into a list of DynamicPayType, decrypting it with the signature when it
 * does not already look like JSON and parsing it through JsonUtil.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.DynamicPayType;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseDynamicPayType extends BaseHttpResponse {

    public List<DynamicPayType> dataBean;

    public List<DynamicPayType> getDataBean() {
        // Each qualifying call decrypts and parses afresh and overwrites dataBean, so reading the
        // public field directly reflects only the last call.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<DynamicPayType>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
