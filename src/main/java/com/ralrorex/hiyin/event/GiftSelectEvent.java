package com.ralrorex.hiyin.event;

import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

/**
 * A gift was selected in the gift tab of the given type.
 */
public class GiftSelectEvent {
    public int type;
    public int number;
    public RoomGiftListBean.DataBean dataBean;

    public GiftSelectEvent(int type, int number, RoomGiftListBean.DataBean dataBean) {
        this.type = type;
        this.number = number;
        this.dataBean = dataBean;
    }
}
