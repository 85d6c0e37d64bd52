/*
 * Holds a server response whose inherited data string is parsed into a BindListBean on each
 * getData call, after decryption unless it already looks like JSON.
 */
package com.ralrorex.hiyin.network.bean.user;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.BindListBean;

public class BindListResponse extends BaseHttpResponse {

    /**
     * Transient, so it stays out when the response itself is serialized.
     */
    private transient BindListBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public BindListBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, BindListBean.class);
        }
        return dataBean;
    }
}
