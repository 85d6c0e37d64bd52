/*
 * Decodes the data text into a CertifyInfo. Text already opening with "{" or "[" goes straight to
 * JsonUtil, and anything else is decrypted with the signature first.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.CertifyInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseCertifyInfo extends BaseHttpResponse {

    public CertifyInfo dataBean;

    public CertifyInfo getDataBean() {
        // Repeated calls repeat the decrypt and parse and overwrite dataBean; a zero signature or
        // empty data returns it untouched.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<CertifyInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
