/*
 * Turns data into a list of RoomBg and caches it in list. Data already starting with "{" or "[" is
 * parsed directly; other data is decrypted with signature first.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.room.RoomBg;

import java.util.List;

/**
 * Backgrounds available to a room.
 */
public class HttpResponseBg extends BaseHttpResponse {

    public List<RoomBg> list;

    public List<RoomBg> getList() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Each call with data and a signature parses anew and replaces list.
            list = JsonUtil.getBean(dataDecode, new TypeToken<List<RoomBg>>() {
            }.getType());
            return list;
        }
        // Otherwise the stored list comes back unchanged, null before any decode.
        return list;
    }
}
