/*
 * A plain holder of five public string fields and one int, with no logic.
 */
package com.ralrorex.hiyin.network.bean;

public class PayExtra {

    public String buyer_id;
    public String path_url;
    public String mer_app_id;
    public String wx_app_id;
    public String gh_ori_id;
    public int miniProgramType;
}
