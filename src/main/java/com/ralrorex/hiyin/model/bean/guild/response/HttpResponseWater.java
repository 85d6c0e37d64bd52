/*
 * Decodes a response's data into a list of Water entries. The first character picks the path: text
 * such as [{...}] goes straight to JsonUtil, while any other non-empty text is decrypted first,
 * with signature as the extra argument.
 */
package com.ralrorex.hiyin.model.bean.guild.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.guild.Water;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;
import java.util.List;

public class HttpResponseWater extends BaseHttpResponse {
    public List<Water> dataBean;
    public List<Water> getDataBean () {
        if (signature == 0 || TextUtils.isEmpty(this.data)) {
            return dataBean;
        }
        Type type = new TypeToken<List<Water>>(){}.getType();
        dataBean = JsonUtil.getBean(this.data.startsWith("{")||this.data.startsWith("[") ? this.data : AESEncoder.decrypt(signature, this.data), type);
        return dataBean;
    }
}
