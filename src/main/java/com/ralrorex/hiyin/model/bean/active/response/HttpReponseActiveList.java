/*
 * Response wrapper that turns the data string into a list of Active entries, decrypting it first
 * when it is not plain JSON.
 */
package com.ralrorex.hiyin.model.bean.active.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.active.Active;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpReponseActiveList extends BaseHttpResponse {

    public List<Active> dataBean;

    public List<Active> getDataBean() {
        // With no signature or no data there is nothing to decode, so the list already held,
        // possibly null, is returned unchanged.
        if (signature == 0L || TextUtils.isEmpty(data)) {
            return dataBean;
        }

        // plain JSON is used as is, anything else is AES-encrypted
        String src = data.startsWith("{") || data.startsWith("[")
                ? data : AESEncoder.decrypt(signature, data);
        dataBean = JsonUtil.getBean(src, new TypeToken<List<Active>>() {
        }.getType());

        return dataBean;
    }
}
