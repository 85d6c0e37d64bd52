/*
 * Parses the response data text into an OpenGiftData, decrypting it with the signature first
 * unless it already begins like a JSON object or array.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.OpenGiftData;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseOpenGiftData extends BaseHttpResponse {

    public OpenGiftData dataBean;

    public OpenGiftData getDataBean() {
        // Decoding needs both a nonzero signature and non-empty data; failing either just returns
        // the stored dataBean.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<OpenGiftData>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
