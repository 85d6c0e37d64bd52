/*
 * Serializable play order record covering both parties, the skill, order number and count, times
 * as strings, amounts and status codes. serviceStatus and serviceType use separate code sets, each
 * listed beside its field.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class PlayOrderInfo implements Serializable {
    public int recordId;
    public int userId;
    public String nickName;
    public String thumbUrl;
    public String skillUrl;
    public String playUserId;
    public int sex;
    public String skillName;
    public String skillType;
    public int orderTime;
    public String orderNo;
    public int orderNum;
    public String ctime;
    public String startTime;
    public String endTime;
    public int orderAmount;
    public int payAmount;
    public int payStatus;
    public int serviceStatus;//服务状态：待确认-1；进行中-2；已完成-3；退款中-4；已退款-5；已取消-0
    public int serviceType;//状态类型：0交易成功；1交易失败；2审核中
    public String receiveTime;
}
