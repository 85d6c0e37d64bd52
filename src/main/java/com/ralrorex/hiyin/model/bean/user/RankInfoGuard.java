/*
 * Guard ranking result with an isGuard flag, a plain RankInfo list and a paged RankInfoPages
 * guardList.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.util.List;

public class RankInfoGuard {
    public int isGuard;
    public List<RankInfo> list;
    public RankInfoPages guardList;
}
