/*
 * Parses data into a list of ChatEnjoyBean, using a TypeToken so Gson keeps the element type.
 * Encrypted text is first decrypted with signature; text starting with "{" or "[" is used
 * unchanged.
 */
package com.ralrorex.hiyin.model.bean.message.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;

import java.util.List;

/**
 * Emoticon categories (category 0) or the emoticons of one category.
 */
public class HttpReponseChatEnjoy extends BaseHttpResponse {

    public List<ChatEnjoyBean> dataBean;

    public List<ChatEnjoyBean> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // The decision rests only on the first character of data.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<ChatEnjoyBean>>() {
            }.getType());
            return dataBean;
        }
        // When signature is 0 or data is empty, the cached list is returned untouched, null if
        // never filled.
        return dataBean;
    }
}
