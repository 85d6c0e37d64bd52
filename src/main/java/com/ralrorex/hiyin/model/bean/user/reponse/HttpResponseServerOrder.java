/*
 * Turns the data text into a ServerOrder, sending anything that does not open with "{" or "["
 * through AESEncoder.decrypt with the signature before JsonUtil parses it.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.ServerOrder;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseServerOrder extends BaseHttpResponse {

    public ServerOrder dataBean;

    public ServerOrder getDataBean() {
        // Parsing happens only for a nonzero signature and non-empty data; other calls return the
        // stored dataBean, which is null unless assigned earlier.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<ServerOrder>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
