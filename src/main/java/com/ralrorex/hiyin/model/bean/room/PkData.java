/*
 * A PK round for a room: type, time and the competing users with their poll counts.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.util.List;

public class PkData {

    public int roomId;
    public int type;
    public int time;
    public List<PkUser> list;
}
