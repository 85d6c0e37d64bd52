/*
 * Decodes the data text into a list of CouponInfo, passing text that does not look like JSON
 * through AESEncoder.decrypt with the signature and parsing the result with JsonUtil.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.CouponInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseCoupon extends BaseHttpResponse {

    public List<CouponInfo> dataBean;

    public List<CouponInfo> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The TypeToken subclass carries List<CouponInfo> as a full generic type, so the
            // element type reaches JsonUtil despite erasure.
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<CouponInfo>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
