/*
 * Response for one category's products, decoded into a DataBean whose list holds each product's
 * display URLs, status flags and a nested price table. The payload is parsed as is when it starts
 * with a brace or bracket; otherwise the inherited signature and payload go to AESEncoder.decrypt
 * first. The decoded result sits in a transient field, and each call with a non-empty payload
 * parses again and replaces it. Attribute gives the preview layout that each product keeps as JSON
 * text in attribute4.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class CategoryDetailBean extends BaseHttpResponse {

    /**
     * Cache of the last decoded payload. It is transient, so Gson, which skips transient fields by
     * default, neither writes it nor fills it from raw JSON.
     */
    private transient DataBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public DataBean getData() {
        // An empty payload leaves the cache as it was, so the method returns whatever an earlier
        // call decoded, or null if no call decoded anything.
        if (!TextUtils.isEmpty(data)) {
            // Only the first character decides the path. A payload of {"list":[]} is parsed
            // directly, while a payload with leading whitespace or any other first character goes
            // to decryption.
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Each call builds fresh objects, so values changed through setters on an earlier
            // result are not in the new one. Code that edits items should keep the instance it
            // already holds.
            dataBean = JsonUtil.getBean(json, DataBean.class);
        }
        return dataBean;
    }

    public static class DataBean {

        /**
         * Has no initializer, so it stays null unless the parser finds a list in the JSON; callers
         * should check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** Layout of a decoration preview, read from a product's attribute4 JSON. */
        public static class Attribute {

            public String width;
            public String height;
            public String iconName;
            public String textName;
        }

        /**
         * One product. Only the category id, attribute4 and use status have setters, which lets
         * the caller change those on a received item without a refetch.
         */
        public static class ListBean {

            private int productId;
            private String productName;
            private String productCode;
            private int oneCategoryId;
            private String picUrl;
            private String previewPicUrl;
            private String labelUrl;
            /**
             * Raw JSON for the Attribute layout, kept as text; nothing in this class parses it.
             */
            private String attribute4;
            private int prettyNumber;
            private String productPrice;
            private int payType;
            private int timeLimit;
            private String timeDescribe;
            /** 1 while in use. */
            private int useStatus;
            private int soldStatus;
            private int gainStatus;
            /**
             * Price options, each pairing a time limit with its own list of price and pay-type
             * entries.
             */
            private List<PricesBean> prices;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductCode() {
                return productCode;
            }

            public int getOneCategoryId() {
                return oneCategoryId;
            }

            public void setOneCategoryId(int oneCategoryId) {
                this.oneCategoryId = oneCategoryId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPreviewPicUrl() {
                return previewPicUrl;
            }

            public String getLabelUrl() {
                return labelUrl;
            }

            public String getAttribute4() {
                return attribute4;
            }

            /**
             * Replaces the layout JSON whole; the new text is not checked or parsed here.
             */
            public void setAttribute4(String attribute4) {
                this.attribute4 = attribute4;
            }

            public int getPrettyNumber() {
                return prettyNumber;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public int getPayType() {
                return payType;
            }

            public int getTimeLimit() {
                return timeLimit;
            }

            public String getTimeDescribe() {
                return timeDescribe;
            }

            public int getUseStatus() {
                return useStatus;
            }

            /**
             * Changes the flag on this object only; other items and later getData results keep
             * their own values.
             */
            public void setUseStatus(int useStatus) {
                this.useStatus = useStatus;
            }

            public int getSoldStatus() {
                return soldStatus;
            }

            public int getGainStatus() {
                return gainStatus;
            }

            public List<PricesBean> getPrices() {
                return prices;
            }

            /**
             * One purchasable duration: its id and time limit, plus the prices offered for that
             * duration.
             */
            public static class PricesBean {

                private int priceId;
                private int timeLimit;
                private List<PriceListBean> priceList;

                public int getPriceId() {
                    return priceId;
                }

                public int getTimeLimit() {
                    return timeLimit;
                }

                public List<PriceListBean> getPriceList() {
                    return priceList;
                }

                /**
                 * A price, kept as a string, together with the pay type it belongs to.
                 */
                public static class PriceListBean {

                    private String price;
                    private int payType;

                    public String getPrice() {
                        return price;
                    }

                    public int getPayType() {
                        return payType;
                    }
                }
            }
        }
    }
}
