/*
 * Offers two readings of the response data, each decrypting it with the signature first unless it
 * begins with "{" or "[". getDataBean cuts the text into a String array by plain string handling,
 * while getDataBeanList parses it through JsonUtil into a list of TradeType.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.TradeType;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRechargePlay extends BaseHttpResponse {

    public String[] dataBean;
    public List<TradeType> dataBeanList;

    public String[] getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Drops two characters from each end, removes every quote, then splits on commas. For
            // example, ["a","b"] becomes a","b, then a,b, then the array {a, b}. Text shorter than
            // four characters makes substring throw StringIndexOutOfBoundsException.
            dataDecode = dataDecode.substring(2, dataDecode.length() - 2).replaceAll("\"", "");
            dataBean = dataDecode.split(",");
            return dataBean;
        }
        return dataBean;
    }

    public List<TradeType> getDataBeanList() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBeanList = JsonUtil.getBean(dataDecode, new TypeToken<List<TradeType>>() {
            }.getType());
            return dataBeanList;
        }
        return dataBeanList;
    }
}
