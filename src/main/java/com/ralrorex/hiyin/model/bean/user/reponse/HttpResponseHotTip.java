/*
 * Returns the response's data text as a plain string, decrypting it with the signature unless it
 * starts with "{" or "[", with no JSON parsing.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.module.tools.network.AESEncoder;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseHotTip extends BaseHttpResponse {

    public String dataBean;

    public String getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // Text such as "[1,2]" comes back unchanged.
            dataBean = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            return dataBean;
        }
        return dataBean;
    }
}
