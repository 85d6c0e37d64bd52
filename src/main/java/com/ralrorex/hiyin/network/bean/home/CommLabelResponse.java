/*
 * Turns the response data into a LabelBean: text that starts with { or [ is parsed directly, and
 * anything else is first decrypted with signature. Each call parses anew into the transient field,
 * so earlier results are not updated.
 */
package com.ralrorex.hiyin.network.bean.home;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.LabelBean;

public class CommLabelResponse extends BaseHttpResponse {

    private transient LabelBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public LabelBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, LabelBean.class);
        }
        return dataBean;
    }
}
