/*
 * Parses a response whose data is a list of themes, each with an id and a url. It also exposes the
 * inherited code and msg through getters. The list is decoded the same way as in the other
 * response types: plain JSON is used as is, and anything else is decrypted with signature first.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomThemeBean extends BaseHttpResponse {

    private transient List<DataBean> dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public List<DataBean> getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The anonymous TypeToken subclass keeps the element type List<DataBean> at runtime;
            // with List.class alone, Gson would produce untyped maps instead of DataBean objects.
            dataBean = JsonUtil.getBean(json, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** A room kind (theme): 40 and 42 chat rooms, 77 auction room. */
    public static class DataBean {

        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }
    }
}
