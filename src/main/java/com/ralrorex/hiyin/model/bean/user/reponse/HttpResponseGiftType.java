/*
 * Converts the response data text into a list of GiftType. Text opening with "{" or "[" is parsed
 * as is, and other text is decrypted with the signature first.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.GiftType;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseGiftType extends BaseHttpResponse {

    public List<GiftType> dataBean;

    public List<GiftType> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // An anonymous TypeToken subclass is needed so the generic List<GiftType> type
            // survives erasure when handed to JsonUtil.
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<GiftType>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
