/*
 * Parses a response's data into one Version record; when signature is 0 or data is empty it skips
 * parsing and returns the stored dataBean.
 */
package com.ralrorex.hiyin.model.bean.main.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.main.Version;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;

public class HttpResponseVersion extends BaseHttpResponse {
    private Version dataBean;

    public Version getDataBean() {
        if (signature == 0 || TextUtils.isEmpty(data)) {
            return dataBean;
        }
        Type type = new TypeToken<Version>(){}.getType();
        // There is no decryption here: data is handed to JsonUtil as it is.
        dataBean = JsonUtil.getBean(data, type);
        return dataBean;
    }
}
