/*
 * Describes one auction option by code, name, type and description, with its list of timeout
 * choices.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;
import java.util.List;

public class AuctionSet implements Serializable {

    public String auctionCode;
    public String auctionName;
    public int auctionType;
    public String auctionDesc;
    public List<AuctionTimeOut> timeouts;

}
