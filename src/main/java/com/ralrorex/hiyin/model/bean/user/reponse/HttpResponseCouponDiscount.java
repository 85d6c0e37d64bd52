/*
 * Turns the response's data text into a CouponDiscount, decrypting it with the signature first
 * unless the text already begins with "{" or "[".
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.CouponDiscount;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseCouponDiscount extends BaseHttpResponse {

    public CouponDiscount dataBean;

    public CouponDiscount getDataBean() {
        // Only a nonzero signature together with non-empty data triggers parsing; any other case
        // returns the current dataBean, which stays null if nothing assigned it.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<CouponDiscount>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
