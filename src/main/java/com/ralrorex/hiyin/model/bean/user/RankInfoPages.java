/*
 * Paged RankInfo list that adds list to the BaseHttpPageResponse fields.
 */
package com.ralrorex.hiyin.model.bean.user;

import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class RankInfoPages extends BaseHttpPageResponse {
    public List<RankInfo> list;
}
