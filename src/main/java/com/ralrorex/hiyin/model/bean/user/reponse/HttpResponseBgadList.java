/*
 * Page response whose list carries WearBg items; HttpResponseBadgeList parses its decoded data
 * into this type.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import com.ralrorex.hiyin.model.bean.user.WearBg;
import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class HttpResponseBgadList extends BaseHttpPageResponse {

    public List<WearBg> list;

}
