package com.ralrorex.hiyin.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/** Answer to a verification-code request; data carries the message to show. */
public class VerifyCodeBean extends BaseHttpResponse {

    public String getData() {
        return data;
    }
}
