/*
 * Adds to the base HTTP response a getter that turns its data string into a WeChat pay bean,
 * decrypting it first when it is not plain JSON.
 */
package com.ralrorex.hiyin.model.bean.order;

import android.text.TextUtils;

import com.ralrorex.hiyin.network.bean.WeChatPayBean;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class WeChatPayResponse extends BaseHttpResponse {

    private WeChatPayBean dataBean;

    public WeChatPayBean getData() {
        // With a zero signature or empty data nothing is parsed, and the bean from an earlier
        // call, or null, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String data = this.data;
            // plain JSON is parsed as is, anything else is encrypted
            if (!data.startsWith("{") && !data.startsWith("[")) {
                data = AESEncoder.decrypt(signature, this.data);
            }
            // Each qualifying call parses again and replaces the cached bean.
            dataBean = JsonUtil.getBean(data, WeChatPayBean.class);
        }
        return dataBean;
    }

}
