/*
 * Red packet details: life and number counts, an image URL, reward code and product name.
 */
package com.ralrorex.hiyin.model.bean.room;

public class RedPacketBean {

        public int life;
        public int number;
        public String picUrl;
        public String rewardCode;
        public String productName;
}
