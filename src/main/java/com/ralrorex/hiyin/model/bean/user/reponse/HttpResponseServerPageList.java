package com.ralrorex.hiyin.model.bean.user.reponse;

import com.module.tools.network.bean.BaseHttpPageResponse;
import com.ralrorex.hiyin.model.bean.user.ServerOrder;

import java.util.List;

/**
 * One page of service orders; the paging fields come from BaseHttpPageResponse.
 */
public class HttpResponseServerPageList extends BaseHttpPageResponse {

    public List<ServerOrder> list;

}
