/*
 * Reads one answer's data string either as a single SignDateInfo (getDataBean, stored in dataBean)
 * or as a list of them (getDataBeanList, stored in dataBeanList), so the caller must pick the
 * getter that matches the answer's shape. Each getter decodes the inherited data afresh on every
 * call.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.user.SignDateInfo;

import java.util.List;

/**
 * Sign-in menu (getDataBean) or the gifts a sign-in gave (getDataBeanList). Use the getter that
 * matches the answer.
 */
public class HttpResponseSignDate extends BaseHttpResponse {

    public SignDateInfo dataBean;
    public List<SignDateInfo> dataBeanList;

    public SignDateInfo getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // A leading { or [ marks plain JSON; any other first character sends data through
            // AESEncoder.decrypt with signature.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<SignDateInfo>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public List<SignDateInfo> getDataBeanList() {
        // Writes only dataBeanList; with signature 0 or empty data it returns that field
        // untouched.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBeanList = JsonUtil.getBean(dataDecode, new TypeToken<List<SignDateInfo>>() {
            }.getType());
            return dataBeanList;
        }
        return dataBeanList;
    }
}
