/*
 * One timeout choice, linked to its auction by code, with a limit and a sort position.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;

public class AuctionTimeOut implements Serializable {

    public String auctionCode;
    public String timeoutDesc;
    public int timeoutId;
    public int timeoutLimit;
    public int timeoutSort;

}
