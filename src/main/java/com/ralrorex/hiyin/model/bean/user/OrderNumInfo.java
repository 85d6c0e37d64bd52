/*
 * Serializable order counts: a status string plus in-service and service-record ints.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class OrderNumInfo implements Serializable {
    public String orderStatus;
    public int inService;
    public int serviceRecord;
}
