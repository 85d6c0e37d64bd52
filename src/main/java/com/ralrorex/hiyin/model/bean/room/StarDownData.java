/*
 * Star collection state: time values, a daily sign flag, a coin count, the collect stages and a
 * preview list of adornment items.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.ralrorex.hiyin.network.bean.CategoryDetailBean;

import java.util.List;

public class StarDownData {

    public int timeRange;
    public int countTime;
    public int dailySign;
    public int starCoin;
    public List<StarDownSignBean> collectList;
    public List<CategoryDetailBean.DataBean.ListBean> previewAdorn;

}
