/*
 * Parses the data text into an HttpResponsePaperHistory page, decrypting it with the signature
 * first unless it begins with "{" or "[".
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponsePaperHistoryList extends BaseHttpResponse {

    /**
     * Holds the last parsed page, whose list field carries the PaperHistoryInfo entries; it is
     * overwritten whenever the getter decodes again.
     */
    public HttpResponsePaperHistory dataBean;

    public HttpResponsePaperHistory getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<HttpResponsePaperHistory>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
