/*
 * Carries two lists of seat status entries and the room id, kept here as a string.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;
import java.util.List;

public class AuctionBidderBean implements Serializable {

    public List<MicStatus> list;
    public List<MicStatus> seatList;
    public String roomId;

}
