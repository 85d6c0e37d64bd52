/*
 * Parses the inherited data string in three shapes: a bare list of DataBean, a paged DataPage, and
 * a DataLucky object whose turntables list is returned. Each method decrypts with AESEncoder when
 * the string does not start with '[' or '{', then parses with JsonUtil. The dataBean field acts as
 * a cache: getData and setData write it, and getDataLucky reads it as its fallback. The outer bean
 * and DataBean are both Serializable.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class RoomWheelListBean extends BaseHttpResponse implements Serializable {
    private List<DataBean> dataBean;
    private List<DataBean> dataBeanLucky;

    /**
     * Returns bean.turntables and drops giftInfo. When signature is 0, data is empty or parsing
     * yields null, it returns the dataBean cache instead, which this method never updates.
     */
    public List<DataBean> getDataLucky() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return dataBean;
        }
        // plain JSON is used as is, anything else is encrypted
        if (!s.startsWith("[") && !s.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }
        DataLucky bean = JsonUtil.getBean(s, new TypeToken<DataLucky>() {}.getType());
        if (bean != null) {
            return bean.turntables;
        }
        return dataBean;
    }

    public List<DataBean> getData() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return dataBean;
        }
        if (!s.startsWith("[") && !s.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }
        dataBean = JsonUtil.getBean(s, new TypeToken<List<DataBean>>() {}.getType());
        return dataBean;
    }

    /**
     * Returns null on missing input and keeps nothing, so each call parses again.
     */
    public DataPage getDataPage() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return null;
        }
        if (!s.startsWith("[") && !s.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }
        return JsonUtil.getBean(s, new TypeToken<DataPage>() {}.getType());
    }

    public void setData(List<DataBean> list) {
        dataBean = list;
    }

    /**
     * Java serialization of this class also writes userInfo, which then has to be Serializable as
     * well.
     */
    public static class DataBean implements Serializable {
        /**
         * giftUrl : 礼物图片
         * giftNum : 礼物数量
         * drawNum : 单抽概率
         * fragmentNum : 碎片ID
         * nickName : 昵称
         * sex : 性别
         * charmLevel : 魅力等级
         * plutocratLevel : 土豪等级
         * thumbIconUrl : 头像
         * ctime : 中奖时间
         * createTime : 创建时间
         */
        public int number;
        public String giftName;
        public String giftCode;
        public String drawNum;
        public String fragmentNum;
        public String nickName;
        public String thumbIconUrl;
        public String ctime;
        public String createTime;
        public String giftNums;
        public int giftType;
        public String userId;
        public String giftNum;
        public String giftUrl;
        public String giftPrice;
        public String ruleImg;

        public int age;
        public int sex;
        public int life;
        public int vip;
        public int plutocratLevel;
        public int wealthLevel;

        /**
         * Starts false in every new instance; no method in this class changes it.
         */
        public boolean hasShowAnimation = false;
        public String visitorTime;
        public int charmLevel;
        public int isAppoint;
        public int type;

        public UserInfo userInfo;
    }

    public static class DataPage {
        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;

        public List<DataBean> list;
    }

    /**
     * turntables is the list getDataLucky hands back; giftInfo is parsed but no method here
     * returns it.
     */
    public static class DataLucky {
        public List<DataBean> giftInfo;

        public List<DataBean> turntables;
    }
}
