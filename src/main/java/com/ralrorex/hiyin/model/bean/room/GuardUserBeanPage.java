/*
 * A paged response whose list field holds the guard users of one page.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class GuardUserBeanPage extends BaseHttpPageResponse {

    public List<GuardUserBean> list;

}
