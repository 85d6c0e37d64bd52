/*
 * A plain holder of eight public int fields and a wallList string array, with no logic.
 */
package com.ralrorex.hiyin.network.bean;

public class PaperNumber {

    public int userSendNum;
    public int userReceiveNum;
    public int fateMatchNum;
    public int totalBattlePaper;
    public int totalNum;
    public int receiveNum;
    public int sendNum;
    public int sex;

    public String []wallList;
}
