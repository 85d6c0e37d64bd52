/*
 * Parses the response data text into an HttpResponseServerPageList, decrypting it with the
 * signature first unless it already starts with "{" or "[".
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseServerList extends BaseHttpResponse {

    public HttpResponseServerPageList dataBean;

    public HttpResponseServerPageList getDataBean() {
        // A zero signature or empty data returns dataBean without decoding; otherwise each call
        // parses again and overwrites it.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<HttpResponseServerPageList>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
