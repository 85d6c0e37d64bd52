/*
 * Decodes the response data into a SquareMeng, either directly or after decrypting with signature.
 * Unlike the other response types, it does not reset on empty data: the transient field then keeps
 * its last value, which is null on a new object.
 */
package com.ralrorex.hiyin.network.bean.home;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.SquareMeng;

public class SquareResponse extends BaseHttpResponse {

    private transient SquareMeng dataMeng;

    /** Decodes data into the drainage ("meng") block of the square. */
    public SquareMeng getDataMeng() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataMeng = JsonUtil.getBean(json, SquareMeng.class);
        }
        return dataMeng;
    }
}
