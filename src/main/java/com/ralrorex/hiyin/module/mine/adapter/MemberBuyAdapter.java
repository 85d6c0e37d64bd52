/*
 * Supplies VipCategory items to a BaseQuickAdapter, which inflates each row from the layout id
 * passed to the constructor.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.model.bean.member.VipCategory;

import java.util.List;

public class MemberBuyAdapter extends BaseQuickAdapter<VipCategory, BaseViewHolder> {

    /**
     * Public index that starts at 0; callers can read or set it directly.
     */
    public int select = 0;

    public MemberBuyAdapter(int layoutId, List<VipCategory> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCategory item) {}

}
