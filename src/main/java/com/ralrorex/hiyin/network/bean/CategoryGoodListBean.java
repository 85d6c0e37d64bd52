/*
 * Response listing product categories, each with an id and a name. getData decodes the inherited
 * payload into a List<DataBean> and caches it in a transient field that each non-empty payload
 * overwrites.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class CategoryGoodListBean extends BaseHttpResponse {

    private transient List<DataBean> dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public List<DataBean> getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The anonymous TypeToken subclass captures List<DataBean> as a full Type; a plain
            // List class would lose the element type to erasure.
            dataBean = JsonUtil.getBean(json, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    public static class DataBean {

        private int id;
        private String categoryName;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
