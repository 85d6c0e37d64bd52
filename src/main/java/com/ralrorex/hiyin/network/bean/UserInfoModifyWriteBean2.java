/*
 * Pairs a text userId with a HeartVoice value in public fields.
 */
package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.user.HeartVoice;

public class UserInfoModifyWriteBean2 {
    public String userId;
    public HeartVoice heartVoice;
}
