// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

/**
 * What a route answers: the {code, msg, data} of the app's responses. data is any object Gson can
 * write, or a String sent as its own text. By default data travels encrypted with a signature, as
 * HttpUtil.doPost and the response beans decode it; plain() sends it as a JSON value instead, the
 * way UploadCallback's callers read it.
 */
public class Reply {

    public static final int OK = 0;
    public static final int FAIL = 1;
    public static final int LOGIN_INVALID = 1010;

    public final int code;
    public final String msg;
    public final Object data;
    boolean plain;

    Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "成功", data);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data);
    }

    public static Reply fail(String msg) {
        return new Reply(FAIL, msg, null);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    public static Reply loginInvalid() {
        return new Reply(LOGIN_INVALID, "登录失效，请重新登录", null);
    }

    /** Sends data unencrypted, as a JSON value. */
    public Reply plain() {
        plain = true;
        return this;
    }
}
