package com.ralrorex.hiyin.tools;

/**
 * Values must stay distinct so result handlers can tell the requests apart.
 */
public class CodeConstant {
    /**
     * 房间 请求码
     */
    public static final int REQUEST_CODE_ROOM = 1001;

    /**
     * 设置浮窗 请求码
     */
    public static final int REQUEST_CODE_OVERLAY = 1002;
    /**
     * 设置掉落浮窗 请求码
     */
    public static final int REQUEST_CODE_OVERLAY_FALL = 1003;

    /**
     * 设置红包浮窗 请求码
     */
    public static final int REQUEST_CODE_OVERLAY_REDPACKETL = 1004;
}
