/*
 * Request body holding an action code, a user id and an optional array of selected ids; the
 * two-argument constructor leaves selectList null.
 */
package com.ralrorex.hiyin.model.bean.user.request;

public class FootPrinterDel {

    public int action;
    public int userId;
    public int[] selectList;

    public FootPrinterDel(int action, int userId, int[] selectList) {
        this.action = action;
        this.userId = userId;
        this.selectList = selectList;
    }

    public FootPrinterDel(int action, int userId) {
        this.action = action;
        this.userId = userId;
    }
}
