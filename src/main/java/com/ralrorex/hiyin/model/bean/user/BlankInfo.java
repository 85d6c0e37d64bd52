/*
 * Serializable bank card record that ConvertInfo nests as its bankInfo field.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BlankInfo implements Serializable {
    public String bankNo;
    public String trueName;
    public String bankName;
    /*
    * fromArea: 地区
    * bigBankLogo:大logo
    * littleBankLogo:小logo
    * */
    public String fromArea;
    public String bigBankLogo;
    public String littleBankLogo;
}
