package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.user.UserInfo;

import java.util.List;

/** Voice-match pool: how many are matching and who. */
public class FateMatch {

    public int matchNum;
    public List<UserInfo> matchUserList;
}
