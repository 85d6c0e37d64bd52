/*
 * A plain holder of a single public int room id.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomCheckBean {

    public int roomId;
}
