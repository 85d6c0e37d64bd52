/*
 * Response wrapper with two decoders over the same data string: getDataBean reads it as a
 * PhoneAreaList, and getDataBeanLabel reads it as a list of RegisterLabelBean. Both skip decoding
 * when the signature is zero or data is empty, and otherwise parse plain JSON directly or decrypt
 * it with the signature first. The caller picks the getter that matches the payload's shape.
 */
package com.ralrorex.hiyin.model.bean.active.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.active.PhoneAreaList;
import com.ralrorex.hiyin.model.bean.active.RegisterLabelBean;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * 国家list
 */

public class HttpReponsePhoneArea extends BaseHttpResponse {

    public PhoneAreaList dataBean;

    public List<RegisterLabelBean> registerLabelBean;

    public PhoneAreaList getDataBean() {
        if (signature == 0L || TextUtils.isEmpty(data)) {
            return dataBean;
        }

        String src = data.startsWith("{") || data.startsWith("[")
                ? data : AESEncoder.decrypt(signature, data);
        dataBean = JsonUtil.getBean(src, new TypeToken<PhoneAreaList>() {
        }.getType());

        return dataBean;
    }

    /**
     * Stores its result in registerLabelBean, separate from dataBean, so calling one getter never
     * replaces the other getter's value.
     */
    public List<RegisterLabelBean> getDataBeanLabel() {
        if (signature == 0L || TextUtils.isEmpty(data)) {
            return registerLabelBean;
        }

        String src = data.startsWith("{") || data.startsWith("[")
                ? data : AESEncoder.decrypt(signature, data);
        registerLabelBean = JsonUtil.getBean(src, new TypeToken<List<RegisterLabelBean>>() {
        }.getType());

        return registerLabelBean;
    }
}
