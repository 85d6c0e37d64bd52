/*
 * Serializable wrapper for a list of auction options.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;
import java.util.List;

public class AuctionSetBean implements Serializable {

    public List<AuctionSet> list;

}
