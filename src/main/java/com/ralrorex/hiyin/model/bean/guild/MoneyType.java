package com.ralrorex.hiyin.model.bean.guild;

/**
 * Withdraw amounts: the server sends amountList; each option shown is a MoneyType of one money
 * amount (in yuan; it costs money * 10 coins).
 */
public class MoneyType {
    public int money;
    public int[] amountList;

    public MoneyType(int money) {
        this.money = money;
    }
}
