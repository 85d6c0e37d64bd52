/*
 * Stand-in for the QQ sign-in SDK, which no registry serves and which needs the QQ app: sign-in
 * completes for the local account named by the system properties hiyin.qq.openid and
 * hiyin.qq.token (nickname and avatar from hiyin.qq.nickname and hiyin.qq.figureurl), and fails
 * when they are not set.
 */
package com.tencent.tauth;

/**
 * A failed QQ request.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
