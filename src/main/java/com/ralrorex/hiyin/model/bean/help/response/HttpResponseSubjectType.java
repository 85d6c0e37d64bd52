/*
 * Decodes a response's data into a list of SubjectType labels and keeps the result in a private
 * field that can only be reached through getDataBean.
 */
package com.ralrorex.hiyin.model.bean.help.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.help.SubjectType;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;
import java.util.List;

public class HttpResponseSubjectType extends BaseHttpResponse {

    private List<SubjectType> dataBean;

    public List<SubjectType> getDataBean() {
        if (signature == 0 || TextUtils.isEmpty(this.data)) {
            return dataBean;
        }
        Type type = new TypeToken<List<SubjectType>>() {
        }.getType();
        // Each call with a nonzero signature and non-empty data reparses and replaces dataBean; a
        // JSON array such as [{...}] is parsed as it is.
        dataBean = JsonUtil.getBean(this.data.startsWith("{") || this.data.startsWith("[") ? this.data : AESEncoder.decrypt(signature, this.data), type);
        return dataBean;
    }
}
