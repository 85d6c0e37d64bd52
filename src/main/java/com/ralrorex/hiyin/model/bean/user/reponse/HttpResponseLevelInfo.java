/*
 * Builds a LevelInfo from the data text, sending text that does not start with "{" or "[" through
 * AESEncoder.decrypt with the signature before JsonUtil parses it.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.LevelInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseLevelInfo extends BaseHttpResponse {

    public LevelInfo dataBean;

    public LevelInfo getDataBean() {
        // A zero signature or empty data skips all decoding and returns dataBean as previously
        // set; otherwise dataBean is replaced on every call.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<LevelInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
