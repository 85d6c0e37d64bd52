/*
 * Pairs a poolType code with a billie value, both set once by the constructor.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketStarBillieInfo implements Serializable {

    public int poolType;
    public int billie;

    public SocketStarBillieInfo(int poolType, int billie) {
        this.poolType = poolType;
        this.billie = billie;
    }
}
