/*
 * Groups a long time value with a list of SquareMengBean user entries.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

public class SquareMeng {
    public long time;
    public List<SquareMengBean> drainageList;
}
