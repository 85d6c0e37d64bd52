package com.ralrorex.hiyin.network.bean.user;

import com.ralrorex.hiyin.network.bean.UploadFileBean;

/** Answer of a file upload; data is sent as plain JSON. */
public class UploadFileResponse {

    public int code;
    public String msg;
    public UploadFileBean data;
}
