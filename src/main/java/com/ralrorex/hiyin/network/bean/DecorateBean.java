/*
 * Response listing decoration categories, each with a name and its items. getData decodes the
 * inherited payload into a List<DataBean>, parsing text that begins with a brace or bracket
 * directly and decrypting the rest with the signature. A TypeToken keeps the list's element type.
 * Each item carries names, picture and preview URLs, a term text, a layout JSON in attribute4 and
 * a status code; the category id, attribute4 and status can also be set.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class DecorateBean extends BaseHttpResponse {

    /**
     * Transient cache. Each non-empty payload decodes again, so a later call returns new items
     * without status changes made on the old ones.
     */
    private transient List<DataBean> dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public List<DataBean> getData() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The anonymous TypeToken subclass records List<DataBean> as a full generic Type for
            // the parser.
            dataBean = JsonUtil.getBean(json, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    public static class DataBean {

        private String categoryName;
        private List<ListBean> list;

        public String getCategoryName() {
            return categoryName;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One decoration item. Its fields come from deserialization, except the three with setters
         * that the caller may change in place.
         */
        public static class ListBean {

            private int id;
            private int oneCategoryId;
            private String productName;
            private String title;
            private String picUrl;
            private String previewPicUrl;
            private String attribute4;
            private String termDescribe;
            /** 2 while in use. */
            private int productStatus;

            public int getId() {
                return id;
            }

            public int getOneCategoryId() {
                return oneCategoryId;
            }

            /**
             * Changes the category id on this item only; the item stays in the list of the
             * DataBean it came from.
             */
            public void setOneCategoryId(int oneCategoryId) {
                this.oneCategoryId = oneCategoryId;
            }

            public String getProductName() {
                return productName;
            }

            public String getTitle() {
                return title;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPreviewPicUrl() {
                return previewPicUrl;
            }

            public String getAttribute4() {
                return attribute4;
            }

            /**
             * Replaces the raw layout JSON; nothing here parses or checks it.
             */
            public void setAttribute4(String attribute4) {
                this.attribute4 = attribute4;
            }

            public String getTermDescribe() {
                return termDescribe;
            }

            public int getProductStatus() {
                return productStatus;
            }

            /**
             * Changes one item only. Setting 2 on a newly chosen item does not clear 2 from
             * another item, so callers must reset the others themselves.
             */
            public void setProductStatus(int productStatus) {
                this.productStatus = productStatus;
            }
        }
    }
}
