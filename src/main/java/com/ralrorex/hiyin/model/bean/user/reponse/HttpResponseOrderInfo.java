/*
 * Decodes the data text into a list of OrderInfo, decrypting it with the signature when it does
 * not begin with "{" or "[", then parsing it through JsonUtil.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.OrderInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseOrderInfo extends BaseHttpResponse {

    public List<OrderInfo> dataBean;

    public List<OrderInfo> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The TypeToken subclass preserves List<OrderInfo> as a runtime generic type; each
            // call re-parses and replaces dataBean.
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<OrderInfo>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
