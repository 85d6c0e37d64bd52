/*
 * Badge entry with url, name, code and description, plus isWear and isGet ints and the
 * BaseHttpResponse fields.
 */
package com.ralrorex.hiyin.model.bean.user;

import com.module.tools.network.bean.BaseHttpResponse;

public class BadgeBean extends BaseHttpResponse {

    public String badgeUrl;
    public String badgeName;
    public String badgeCode;
    public String description;
    public int isWear;
    public int isGet;
}
