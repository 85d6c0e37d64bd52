/*
 * Decodes a gift coupon list response. When the inherited signature is non-zero and data is
 * non-empty, getData passes data to AESEncoder.decrypt and parses the result as a list of
 * DataBean. There is no check for plain JSON here, so data is always decrypted first. Each
 * DataBean describes one coupon gift with its ids, name, count, owner and images.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomGiftCouponBean extends BaseHttpResponse {

    /**
     * Cached list that each getData call with a payload replaces; otherwise it is returned as last
     * set, which is null at first.
     */
    private List<DataBean> dataBean;

    public List<DataBean> getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // The TypeToken keeps the List<DataBean> element type for the parser, which a plain
            // class literal could not carry.
            dataBean = JsonUtil.getBean(AESEncoder.decrypt(signature, data), new TypeToken<List<DataBean>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public void setData(List<DataBean> dataBean) {
        this.dataBean = dataBean;
    }

    public static class DataBean {

        private int giftId;
        /**
         * giftCouponId is a String while giftId is an int.
         */
        private String giftCouponId;

        public String getGiftCouponId() {
            return giftCouponId;
        }

        public void setGiftCouponId(String giftCouponId) {
            this.giftCouponId = giftCouponId;
        }

        private String giftName;
        private int    num;
        private String userId;
        private String giftUrl;
        private String dynamicPicture;
        private int    charmValue;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getDynamicPicture() {
            return dynamicPicture;
        }

        public void setDynamicPicture(String dynamicPicture) {
            this.dynamicPicture = dynamicPicture;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }
    }
}
