/*
 * Converts the data text of the response into a BageNum, running text that does not look like JSON
 * through AESEncoder.decrypt with the signature before JsonUtil parses it.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.BageNum;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseBageNum extends BaseHttpResponse {

    public BageNum dataBean;

    public BageNum getDataBean() {
        // Without a nonzero signature and some data, the getter parses nothing and hands back
        // dataBean as it stands.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<BageNum>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
