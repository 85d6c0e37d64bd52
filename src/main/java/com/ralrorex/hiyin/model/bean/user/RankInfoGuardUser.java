/*
 * Guard count plus the guard users as a RankInfo list.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.util.List;

public class RankInfoGuardUser {
    public int                guardNum;
    public List<RankInfo> guardList;
}
