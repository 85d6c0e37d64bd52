/*
 * Serializable check-in state: the clocked day, gift url, count and name, a continuous count, type
 * and check ints, and an int array dayList.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class SignDateInfo implements Serializable {
    public String clockedDay;
    public String giftUrl;
    public String giftNum;
    public String giftName;
    public int userContinuousClock;
    public int type;
    public int check;
    public int[] dayList;
}
