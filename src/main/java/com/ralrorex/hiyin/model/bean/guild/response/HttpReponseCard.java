/*
 * Turns a response's data string into a list of Bank objects. getDataBean returns the stored list
 * when signature is 0 or data is empty; otherwise it parses data, first passing it through
 * AESEncoder.decrypt unless the text already starts with a JSON bracket.
 */
package com.ralrorex.hiyin.model.bean.guild.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.guild.Bank;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;
import java.util.List;

public class HttpReponseCard extends BaseHttpResponse {
    public List<Bank> dataBean;
    public List<Bank> getDataBean () {
        if (signature == 0 || TextUtils.isEmpty(this.data)) {
            return dataBean;
        }
        Type type = new TypeToken<List<Bank>>(){}.getType();
        dataBean = JsonUtil.getBean(this.data.startsWith("{")||this.data.startsWith("[") ? this.data : AESEncoder.decrypt(signature, this.data), type);
        return dataBean;
    }
}
