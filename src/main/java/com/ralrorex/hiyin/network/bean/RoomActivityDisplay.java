package com.ralrorex.hiyin.network.bean;

public class RoomActivityDisplay {

    public int[]   placeList;//0自定义 1大陆 2新加坡 3印度 展示地区      可以有多个
    public String jumpUrl;
    /**
     * activityType is a String although its listed codes are numbers, so compare it as text.
     */
    public String  activityType;//1h5 2房间  3圈子

    public int    place;//	int	0自定义 1大陆 2新加坡 3印度 展示地区
    public String activityUrl;//	是	string	图片链接
    public String activityName;

}
