/*
 * Parses a response's data as an AccessAudit object with no decryption step, unlike the guild
 * responses, which call AESEncoder.
 */
package com.ralrorex.hiyin.model.bean.main.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.main.AccessAudit;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;

public class HttpResponseAcessAudit extends BaseHttpResponse {

    private AccessAudit dataBean;

    public AccessAudit getDataBean() {
        if (signature == 0 || TextUtils.isEmpty(data)) {
            return dataBean;
        }
        Type type = new TypeToken<AccessAudit>() {
        }.getType();
        // data must already be JSON here; any other text reaches JsonUtil unchanged.
        dataBean = JsonUtil.getBean(data, type);
        return dataBean;
    }
}
