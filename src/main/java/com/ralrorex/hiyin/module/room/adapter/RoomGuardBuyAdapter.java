/*
 * Lists guard purchase options with name, price, the left value and an icon. It highlights the row
 * at the position stored in select, which other code sets before refreshing.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.GuardType;

import java.util.List;

public class RoomGuardBuyAdapter extends BaseQuickAdapter<GuardType, BaseViewHolder> {

    public int select = 0;

    public RoomGuardBuyAdapter(int layoutResId, List<GuardType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardType item) {
        if (item == null)
            return;

        helper.setText(R.id.tv_name, item.name);
        // Shown as price, a slash, then left; for example, 100 and 30 give "100 / 30".
        helper.setText(R.id.tv_price, item.price + " / " + item.left);
        ImageLoad.loadImage(mContext, item.iconResId, (ImageView) helper.getView(R.id.iv_type));
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // The comparison uses the adapter position, so select indexes the displayed rows.
        if(select == helper.getAdapterPosition()){
            ll_item.setBackgroundResource(R.drawable.guard_item_s_bg);
        }else{
            ll_item.setBackgroundResource(R.drawable.guard_item_n_bg);
        }
    }
}
