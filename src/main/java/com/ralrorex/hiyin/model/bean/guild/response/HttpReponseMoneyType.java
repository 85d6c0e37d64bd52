/*
 * Decodes a response's data into one MoneyType object, decrypting it through AESEncoder with
 * signature unless it already looks like a JSON object or array.
 */
package com.ralrorex.hiyin.model.bean.guild.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.guild.MoneyType;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;

public class HttpReponseMoneyType extends BaseHttpResponse {
    public MoneyType dataBean;
    public MoneyType getDataBean () {
        // dataBean is returned unparsed here, so it is null unless something set it earlier.
        if (signature == 0 || TextUtils.isEmpty(this.data)) {
            return dataBean;
        }
        Type type = new TypeToken<MoneyType>(){}.getType();
        dataBean = JsonUtil.getBean(this.data.startsWith("{")||this.data.startsWith("[") ? this.data : AESEncoder.decrypt(signature, this.data), type);
        return dataBean;
    }
}
