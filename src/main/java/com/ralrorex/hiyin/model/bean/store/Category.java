/*
 * Store category entry with a code, a name and an int type, on top of the BaseHttpResponse fields.
 */
package com.ralrorex.hiyin.model.bean.store;

import com.module.tools.network.bean.BaseHttpResponse;

public class Category extends BaseHttpResponse {
    public String categoryCode;
    public String categoryName;
    public int categoryType;
}
