/*
 * Turns the inherited data string into a list of music library entries, decrypting it first when
 * it is not plain JSON, and keeps the last parsed list in a field.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomMusicLibraryNativeBean extends BaseHttpResponse {
    private List<RoomMusicLibraryBean.DataBean.ListBean> dataBean;

    /**
     * Returns the cached list (null if never parsed) when signature is 0 or data is empty.
     * Otherwise it parses again on every call and replaces the cache, even when the parse yields
     * null.
     */
    public List<RoomMusicLibraryBean.DataBean.ListBean> getData() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return dataBean;
        }
        // plain JSON is used as is, anything else is encrypted
        if (!s.startsWith("[") && !s.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }
        dataBean = JsonUtil.getBean(s, new TypeToken<List<RoomMusicLibraryBean.DataBean.ListBean>>() {
        }.getType());
        return dataBean;
    }
}
