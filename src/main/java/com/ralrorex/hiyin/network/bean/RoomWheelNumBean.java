/*
 * Parses the inherited data string in either of two shapes. getData yields a DataBean with prices,
 * gift and fragment lists, reward rounds, winners, progress counters and links, and getDataRedeem
 * yields a RedeemGift list. Both decrypt with AESEncoder when the string does not start with '['
 * or '{', then parse with JsonUtil and store the result in their own cache field. That cached
 * value is returned unchanged when signature is 0 or data is empty.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomWheelNumBean extends BaseHttpResponse {
    private DataBean dataBean;
    /**
     * Package-private cache for getDataRedeem, separate from dataBean, so parsing one shape never
     * clears the other.
     */
    RedeemGift redeemGift;

    public DataBean getData() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return dataBean;
        }
        // plain JSON is used as is, anything else is encrypted
        if (!s.startsWith("[") && !s.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }
        dataBean = JsonUtil.getBean(s, new TypeToken<DataBean>() {}.getType());
        return dataBean;
    }

    public RedeemGift getDataRedeem() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return redeemGift;
        }
        if (!s.startsWith("[") && !s.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }
        redeemGift = JsonUtil.getBean(s, new TypeToken<RedeemGift>() {}.getType());
        return redeemGift;
    }

    public static class DataBean {
        /**
         * drawPrice : 单抽卡价格
         * sumPrice : 单抽卡*个数 总价格
         * giftList : 礼物集合   {@link RoomGiftListBean.DataBean}
         * giftBitmapUrl : 贴图url
         * musicProgress : 幸运值
         * maxMusicProgress : 幸运值最大值
         */

        public List<DataPrice> playTypeList;
        public List<RoomGiftListBean.DataBean> fragmentList;
        public List<RoomGiftListBean.DataBean> giftList;
        /**
         * nowReward : 轮询类型（3:碎片，1，普通）  {@link DataBeanReword}
         * nextReward : 轮询类型（3:碎片，1，普通）	 {@link DataBeanReword}
         * rewardInfo : 最大值最小值中奖礼物（动图显示）	 {@link DataBeanReword}
         */
        public DataBeanReword nowReward;
        public DataBeanReword nextReward;
        public DataBeanReword rewardInfo;
        //中奖轮询用户
        public UserBaseInfoBean winnerUser;
        public UserBaseInfoBean soonWinnerUser;

        public String descUrl;//抽奖规则说明
        public String activityUrl;//活动页面跳转地址
        public String ruleImg;//炼金说明图片

        public String junior;
        public int juniorProcess;
        public String senior;
        public int seniorProcess;
        public String ultimate;
        public String giftBitmapUrl;
        public int totalFragment;
        /**
         * Stored as supplied, not computed: with drawPrice 20 and ten draws, the note implies a
         * sumPrice of 200, but nothing here multiplies or checks it.
         */
        public int sumPrice;
        public int drawPrice;
        public int diamond;
        public int timeCount;
        public int timesProgress;
        //1:低档幸运炼金 2: 中档美妆炼金 3：豪华高档炼金
        public int drawEffect;
        public int drawsCount;
        public int buyStatus;//1为高级，2为终极
        public int userId;
        public int userDiamond;
        public int drawsUnitPrice;
        /**
         * Both are raw ints. If a caller shows them as a share, 30 of 120 gives 25%, and a maximum
         * of 0 has to be guarded there, since nothing here divides.
         */
        public int musicProgress;
        public int maxMusicProgress;
    }

    public static class DataBeanReword {
        public int fragmentNum;
        public int rewardNum;
        public RoomGiftListBean.DataBean giftInfo;
        public int timeCount;
        /**
         * timeCount is int while maxTimeCount is long, so putting the maximum into an int needs a
         * cast that drops the high bits of values above 2147483647.
         */
        public long maxTimeCount;
    }

    public static class DataPrice {
        public String amountStr;
        public int amountNum;
        public int amountVal;
        public int playType;
    }

    public static class RedeemGift {
        public List<RoomGiftListBean.DataBean> redeemGiftList;
    }

}
