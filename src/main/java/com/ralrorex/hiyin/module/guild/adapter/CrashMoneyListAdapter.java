/*
 * Binds each MoneyType to a row showing its money followed by 元. It marks the row at selectPos as
 * selected so the row layout can style it.
 */
package com.ralrorex.hiyin.module.guild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.guild.MoneyType;

import java.util.List;

/**
 * The withdraw amounts (in yuan); the row at selectPos is the one chosen.
 */
public class CrashMoneyListAdapter extends BaseQuickAdapter<MoneyType, BaseViewHolder> {

    /**
     * Set by the owner. Changing it affects only rows bound afterwards, so the owner must notify
     * the adapter to move the highlight. It starts at 0, the first row.
     */
    public int selectPos;

    public CrashMoneyListAdapter(int layoutId, List<MoneyType> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyType item) {
        helper.setText(R.id.tv_money, item.money + "元");
        helper.itemView.setSelected(helper.getAdapterPosition() == selectPos);
    }
}
