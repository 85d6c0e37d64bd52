/*
 * Parses a response's data into a list of BusinessEntry items and returns the stored list
 * unchanged when signature is 0 or data is empty.
 */
package com.ralrorex.hiyin.model.bean.main.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.main.BusinessEntry;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;
import java.util.List;

public class HttpResponseBusinessEntry extends BaseHttpResponse {

    private List<BusinessEntry> dataBean;

    public List<BusinessEntry> getDataBean() {
        if (signature == 0 || TextUtils.isEmpty(data)) {
            return dataBean;
        }
        Type type = new TypeToken<List<BusinessEntry>>() {
        }.getType();
        // data goes straight to JsonUtil, so it must already be a JSON array for the list type to
        // match.
        dataBean = JsonUtil.getBean(data, type);
        return dataBean;
    }
}
