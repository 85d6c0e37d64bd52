package com.ralrorex.hiyin.network.bean;

import java.util.List;

/** The relations of one auction kind. */
public class AuctionRelation {

    public String auctionName;
    public List<AuctionMicBean> list;
}
