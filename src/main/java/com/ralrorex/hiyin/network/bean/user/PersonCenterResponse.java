/*
 * Holds a server response whose inherited data string becomes a PersonCenterBean on each getData
 * call, decrypted with signature first unless it starts with { or [.
 */
package com.ralrorex.hiyin.network.bean.user;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;

public class PersonCenterResponse extends BaseHttpResponse {

    private transient PersonCenterBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public PersonCenterBean getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, PersonCenterBean.class);
        }
        // With empty data, the bean from an earlier decode is returned, or null if no decode has
        // run.
        return dataBean;
    }
}
