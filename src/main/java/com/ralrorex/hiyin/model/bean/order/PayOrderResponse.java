/*
 * Adds to the base HTTP response a getter that turns its data string into a member pay order bean,
 * decrypting it first when it is not plain JSON.
 */
package com.ralrorex.hiyin.model.bean.order;

import android.text.TextUtils;

import com.ralrorex.hiyin.network.bean.MemberPayOrderBean;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class PayOrderResponse extends BaseHttpResponse {

    private MemberPayOrderBean dataBean;

    public MemberPayOrderBean getData() {
        // Parsing happens only with a nonzero signature and non-empty data; otherwise the bean
        // from an earlier call, or null if none, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String data = this.data;
            // plain JSON is parsed as is, anything else is encrypted
            if (!data.startsWith("{") && !data.startsWith("[")) {
                // The signature is handed to the decryptor along with the encrypted text.
                data = AESEncoder.decrypt(signature, data);
            }
            // Each qualifying call parses again and overwrites the cached bean.
            dataBean = JsonUtil.getBean(data, MemberPayOrderBean.class);
        }
        return dataBean;
    }

}
