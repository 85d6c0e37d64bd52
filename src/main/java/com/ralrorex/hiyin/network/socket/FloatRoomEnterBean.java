/*
 * Display settings for a floating room-entry banner, all public and all set together by one
 * constructor.
 */
package com.ralrorex.hiyin.network.socket;

public class FloatRoomEnterBean {
    //样式别名
    public String styleAlias;
    //样式地址
    public String styleUrl;
    //样式类型（0：中  1：左  2：右  3：never）
    public int styleType;
    //展示时间
    public int duration;
    //用户名图标
    public String iconName;
    //文本内容
    public String textName;
    //canvas不准确数据
    public int width = 7;
    /**
     * The constructor, the class's only one, overwrites the initial values 7 and 8, so they never
     * survive construction.
     */
    public int height = 8;

    public FloatRoomEnterBean(String styleAlias, String styleUrl, int styleType, int duration, String iconName, String textName,
                              int width, int height) {
        this.styleAlias = styleAlias;
        this.styleUrl = styleUrl;
        this.styleType = styleType;
        this.duration = duration;
        this.iconName = iconName;
        this.textName = textName;
        this.width = width;
        this.height = height;
    }
}
