/*
 * Holds a server response whose data string getData parses into a RoomCheckBean, decrypting it
 * first unless it already looks like JSON.
 */
package com.ralrorex.hiyin.network.bean.user;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.RoomCheckBean;

public class RoomCheckResponse extends BaseHttpResponse {

    private transient RoomCheckBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public RoomCheckBean getData() {
        if (!TextUtils.isEmpty(data)) {
            // Only the first character is tested: data such as {...} is parsed as it is, and
            // anything else goes through decryption.
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, RoomCheckBean.class);
        }
        return dataBean;
    }
}
