/*
 * Response wrapper that decodes data into an HttpResponseFollowFansPages page of FollowFansBean
 * rows.
 */
package com.ralrorex.hiyin.model.bean.addressbook.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseFollowFans extends BaseHttpResponse {

    public HttpResponseFollowFansPages dataBean;

    public HttpResponseFollowFansPages getDataBean() {
        if (signature == 0L || TextUtils.isEmpty(data)) {
            return dataBean;
        }

        // Example: with a nonzero signature and data "{...}", the text is parsed as it is, while
        // data not starting with { or [ goes through AESEncoder.decrypt first.
        String src = data.startsWith("{") || data.startsWith("[")
                ? data : AESEncoder.decrypt(signature, data);
        dataBean = JsonUtil.getBean(src, new TypeToken<HttpResponseFollowFansPages>() {
        }.getType());

        return dataBean;
    }

}
