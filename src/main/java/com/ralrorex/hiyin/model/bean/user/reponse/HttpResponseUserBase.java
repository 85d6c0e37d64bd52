/*
 * Turns the answer's data string into a UserBaseInfoBean with a user's base info, decoding and
 * parsing it anew on each getDataBean call and keeping the result in dataBean.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

/**
 * A user's base info.
 */
public class HttpResponseUserBase extends BaseHttpResponse {

    public UserBaseInfoBean dataBean;

    public UserBaseInfoBean getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // JSON text starting with { or [ is parsed directly; any other text is decrypted
            // first.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<UserBaseInfoBean>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
