/*
 * Decodes the inherited data text into a list of AuthPlayInfo. It decrypts the text with the
 * signature first unless it already opens with "{" or "[", then parses it through JsonUtil.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.AuthPlayInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseAuthPlay extends BaseHttpResponse {

    public List<AuthPlayInfo> dataBean;

    public List<AuthPlayInfo> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The anonymous TypeToken subclass keeps the List element type at runtime, which a
            // plain List.class would lose to erasure.
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<AuthPlayInfo>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
