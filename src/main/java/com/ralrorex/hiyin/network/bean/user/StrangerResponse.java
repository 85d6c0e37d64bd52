/*
 * Holds a server response whose data string getData parses into a StrangerBean, decrypting it
 * first unless it begins with { or [.
 */
package com.ralrorex.hiyin.network.bean.user;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.StrangerBean;

public class StrangerResponse extends BaseHttpResponse {

    private transient StrangerBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public StrangerBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Every call with non-empty data decodes again and replaces the earlier bean instead
            // of reusing it.
            dataBean = JsonUtil.getBean(json, StrangerBean.class);
        }
        return dataBean;
    }
}
