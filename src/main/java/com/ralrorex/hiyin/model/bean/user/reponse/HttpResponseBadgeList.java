/*
 * Parses the response's data text into an HttpResponseBgadList page object, decrypting it with the
 * signature first when it does not begin with "{" or "[".
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseBadgeList extends BaseHttpResponse {

    /**
     * Holds the last parsed page, whose WearBg entries are in its list field.
     */
    public HttpResponseBgadList dataBean;

    public HttpResponseBgadList getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<HttpResponseBgadList>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
