/*
 * Report request holding a user id, a ReportMsg payload, a room id and an int report type.
 */
package com.ralrorex.hiyin.model.bean.room.request;

import com.ralrorex.hiyin.model.bean.room.ReportMsg;

public class HttpRequestGameReport {
    public int userId;
    public ReportMsg reportMsg;
    public String roomId;
    public int reportType;
}
