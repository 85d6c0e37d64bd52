/*
 * Parsed from a payment response, callers read either the WeChat request fields or the url and
 * form through getters; jump_scheme has a setter but no getter.
 */
package com.ralrorex.hiyin.network.bean;

import com.google.gson.annotations.SerializedName;

/** Payment parameters: the WeChat pay request, or a URL / form to open. */
public class WeChatPayBean {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String paySign;
    private String url;
    private String form;
    private String jump_scheme;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getUrl() {
        return url;
    }

    public String getForm() {
        return form;
    }

    public void setJump_scheme(String jump_scheme) {
        this.jump_scheme = jump_scheme;
    }

    /**
     * package is a Java keyword, so the field is named packageX and this annotation maps it to the
     * JSON key package.
     */
    @SerializedName("package")
    private String packageX;

    public String getPackageX() {
        return packageX;
    }
}
