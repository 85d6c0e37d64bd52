/*
 * Turns the response's data text into a list of BadgeBean. Plain JSON text is parsed directly, and
 * other text is decrypted with the signature before JsonUtil parses it.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.BadgeBean;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseBadge extends BaseHttpResponse {

    public List<BadgeBean> dataBean;

    public List<BadgeBean> getDataBean() {
        // Each call with a nonzero signature and non-empty data parses again and replaces
        // dataBean; otherwise the stored value, possibly null, comes back.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<BadgeBean>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
