/*
 * A single-method listener through which a dialog reports the id of the clicked view along with a
 * data object.
 */
package com.ralrorex.hiyin.dialog;

/**
 * Dialog 回调监听接口
 */
public interface DialogCallBack {
    void onDialogViewClick(int vId, Object data);
}
