package com.ralrorex.hiyin.base;

/**
 * App-wide constants: the app's link scheme, the web pages opened in BrowserActivity and the
 * one-tap number sign-in secret.
 */
public class Constant {

    /** Scheme of in-app links, e.g. hiyin://hybrid/page/mine/wallet. */
    public static final String SCHEME_APP = "hiyin";

    /** Web pages (H5). */
    public static final String VOICE_H5_SOURCE = "https://h5.voiceapp.example";
    /** 在线客服 (customer-service robot). */
    public static final String HTTP_ROBOT = VOICE_H5_SOURCE + "/robot";
    /** 交易明细 (room transactions). */
    public static final String HTTP_VOICE_TRANSACTION = VOICE_H5_SOURCE + "/transaction";
    /** 房间明细. */
    public static final String ROOMCHECK = VOICE_H5_SOURCE + "/room/check";
    /** 幸运礼物说明. */
    public static final String ROOMLUCKYURL = VOICE_H5_SOURCE + "/room/lucky";
    /** 钱包对账; callers add "/diamond?signature=...&data=..." or the signed query. */
    public static final String WALLET_ACCOUNT_CHECK = VOICE_H5_SOURCE + "/wallet/check";
    /** 主播行为规范. */
    public static final String XINWEIRULEURL = VOICE_H5_SOURCE + "/rule/anchor";
    /** 用户行为规范. */
    public static final String XINWEIRULEURLUSER = VOICE_H5_SOURCE + "/rule/user";
    /** 主播招募. */
    public static final String ZHAOMUURL = VOICE_H5_SOURCE + "/recruit";

    /** Secret of the one-tap number sign-in SDK (mobile.auth.gatewayauth). */
    public static final String secretId = "gateway-auth-secret";
}
