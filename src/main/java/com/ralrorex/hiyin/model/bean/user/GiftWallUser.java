/*
 * Gift wall response holding a rank number, GiftCollect counts and the collected gifts as
 * RoomGiftListBean.DataBean entries.
 */
package com.ralrorex.hiyin.model.bean.user;

import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class GiftWallUser extends BaseHttpResponse {
    public int ranksNum;
    public GiftCollect giftCollect;
    public List<RoomGiftListBean.DataBean> collectList;
}
