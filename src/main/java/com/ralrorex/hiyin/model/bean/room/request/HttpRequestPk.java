/*
 * PK request with int room and user ids, a time, a type code and two target user ids kept as
 * strings.
 */
package com.ralrorex.hiyin.model.bean.room.request;

public class HttpRequestPk {
    /**
     * Codes 1 and 2 here match the two values listed in the comment on type.
     */
    public static int PK_MEILI = 1;
    public static int PK_RENQI = 2;

    public int roomId;
    public int userId;
    public int time;
    //1.魅力pk 2.人气pk
    public int type;
    public String targetUserId1;
    public String targetUserId2;
}
