/*
 * Decodes the response data into a GetActivityBean: JSON beginning with { or [ is parsed as is,
 * and other text is decrypted with signature. Every call with non-empty data replaces the cached
 * object with a new one.
 */
package com.ralrorex.hiyin.network.bean.home;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.GetActivityBean;

public class GetActivityResponse extends BaseHttpResponse {

    private transient GetActivityBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public GetActivityBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, GetActivityBean.class);
        }
        return dataBean;
    }
}
