/*
 * Stand-in for the QQ sign-in SDK, which no registry serves and which needs the QQ app: sign-in
 * completes for the local account named by the system properties hiyin.qq.openid and
 * hiyin.qq.token (nickname and avatar from hiyin.qq.nickname and hiyin.qq.figureurl), and fails
 * when they are not set.
 */
package com.tencent.tauth;

/**
 * Result of a QQ request; onComplete gets the response JSONObject.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
