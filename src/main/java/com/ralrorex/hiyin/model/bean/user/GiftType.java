/*
 * Gift type entry with type, name and category, on top of BaseHttpResponse; the sample comment
 * shows 0 for both ints.
 */
package com.ralrorex.hiyin.model.bean.user;

import com.module.tools.network.bean.BaseHttpResponse;

public class GiftType extends BaseHttpResponse {
    /**
     * type : 0
     * name : 主页礼物
     * category : 0
     */

    public int type;
    public String name;
    public int category;
}
