/*
 * Request body that pairs a room id with an array of user ids, both set once by the constructor.
 */
package com.ralrorex.hiyin.model.bean.room.request;

public class HttpRequestCharmChean {

    public String roomId;
    public String[] userIds;

    public HttpRequestCharmChean(String roomId, String[] userIds) {
        this.roomId = roomId;
        this.userIds = userIds;
    }
}
