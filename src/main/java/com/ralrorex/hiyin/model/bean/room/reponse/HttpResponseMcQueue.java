/*
 * Turns the answer's data string into the room's mic queue, a list of McQueue, each time
 * getDataBean is called; the parsed list also stays in dataBean.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.room.McQueue;

import java.util.List;

/**
 * The room's mic queue.
 */
public class HttpResponseMcQueue extends BaseHttpResponse {

    public List<McQueue> dataBean;

    public List<McQueue> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // Text starting with { or [ is taken as plain JSON; anything else, such as data
            // beginning with a letter, goes through AESEncoder.decrypt with signature first.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<McQueue>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
