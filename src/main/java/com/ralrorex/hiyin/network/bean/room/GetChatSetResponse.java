/*
 * Decodes the response data into a GetChatSetBean, either directly from JSON or after decrypting
 * with signature. With null or empty data, it returns the transient cache, which is null unless an
 * earlier call parsed something.
 */
package com.ralrorex.hiyin.network.bean.room;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.GetChatSetBean;

public class GetChatSetResponse extends BaseHttpResponse {

    private transient GetChatSetBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public GetChatSetBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, GetChatSetBean.class);
        }
        return dataBean;
    }
}
