/*
 * Paged response body listing FollowFansBean rows; the paging fields come from
 * BaseHttpPageResponse.
 */
package com.ralrorex.hiyin.model.bean.addressbook.response;

import com.ralrorex.hiyin.model.bean.addressbook.FollowFansBean;
import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class HttpResponseFollowFansPages extends BaseHttpPageResponse {

    public List<FollowFansBean> list;

}
