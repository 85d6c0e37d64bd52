/*
 * Response wrapper that decodes its data string into a list of CrashRecord entries, using the same
 * signature and plain-JSON checks as the other response wrappers.
 */
package com.ralrorex.hiyin.model.bean.active.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.active.CrashRecord;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpReponseCraRecord extends BaseHttpResponse {

    public List<CrashRecord> dataBean;

    public List<CrashRecord> getDataBean() {
        if (signature == 0L || TextUtils.isEmpty(data)) {
            return dataBean;
        }

        String src = data.startsWith("{") || data.startsWith("[")
                ? data : AESEncoder.decrypt(signature, data);
        // The anonymous TypeToken subclass keeps the List<CrashRecord> type argument so parsing
        // yields typed records; each call parses again and overwrites dataBean.
        dataBean = JsonUtil.getBean(src, new TypeToken<List<CrashRecord>>() {
        }.getType());

        return dataBean;
    }

}
