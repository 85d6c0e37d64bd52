/*
 * Turns the inherited data string into a List<Category>, first decrypting it unless it already
 * looks like JSON.
 */
package com.ralrorex.hiyin.model.bean.store.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.store.Category;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseCategory extends BaseHttpResponse {
    private List<Category> dataBean;


    public List<Category> getDataBean() {

        // With signature 0 or empty data nothing is parsed, and the last stored list is returned,
        // which starts out null.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // A leading { or [ is taken as plain JSON; anything else goes through
            // AESEncoder.decrypt keyed by signature.
            String nData  = (data.startsWith("{") || data.startsWith("[")) ? data : AESEncoder.decrypt(signature, data);
            // The anonymous TypeToken keeps the element type that erasure would drop; each call
            // parses again and replaces dataBean.
            dataBean = JsonUtil.getBean(nData, new TypeToken<List<Category>>() {
            }.getType());
        }
        return dataBean;
    }
}
