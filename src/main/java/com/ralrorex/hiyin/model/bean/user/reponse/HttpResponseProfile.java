/*
 * Response whose own data field, a list of UserInfo, hides the inherited data field within this
 * class.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseProfile extends BaseHttpResponse {

    public List<UserInfo> data;

}
