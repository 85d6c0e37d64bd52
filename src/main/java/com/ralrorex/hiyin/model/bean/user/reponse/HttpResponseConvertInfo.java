/*
 * Produces a ConvertInfo from the response's data text, decrypting it with the signature unless it
 * already starts like a JSON object or array, then parsing it with JsonUtil.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseConvertInfo extends BaseHttpResponse {

    public ConvertInfo dataBean;

    public ConvertInfo getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // The first character decides the path: "{...}", for example, is parsed directly,
            // while any other text is handed to AESEncoder.decrypt.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<ConvertInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
