package com.ralrorex.hiyin.model.bean.member;

import java.io.Serializable;
import java.util.List;

/**
 * A membership (or plutocrat) level: code is the level, url its badge. refillPeriod 1 means the
 * user may renew it; threshold is the recharge needed (plutocrat levels), isFirst 1 means it is
 * granted at once rather than next month.
 */
public class VipCategory implements Serializable {
    public int code;
    public String name;
    public String url;
    public int refillPeriod;
    public int threshold;
    public int isFirst;
    public List<Combo> comboList;
    public List<InterestListBean> interestList;
}
