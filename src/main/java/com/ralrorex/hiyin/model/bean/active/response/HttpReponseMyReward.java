/*
 * Response wrapper that decodes data into one MyReward object; a payload starting with { or [ is
 * parsed directly, and any other payload is decrypted with the signature first.
 */
package com.ralrorex.hiyin.model.bean.active.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.active.MyReward;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpReponseMyReward extends BaseHttpResponse {

    public MyReward dataBean;

    public MyReward getDataBean() {
        // A zero signature or empty data skips decoding and returns the current field as it is.
        if (signature == 0L || TextUtils.isEmpty(data)) {
            return dataBean;
        }

        String src = data.startsWith("{") || data.startsWith("[")
                ? data : AESEncoder.decrypt(signature, data);
        dataBean = JsonUtil.getBean(src, new TypeToken<MyReward>() {
        }.getType());

        return dataBean;
    }

}
