/*
 * Binds star-reward sign-in items to fixed-size cells. The draw status picks the icon and decides
 * which of the claim button, title and star amount are visible. Both the strip and each cell are
 * sized from the screen width.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.StarDownSignBean;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

public class RoomStarDownSignAdapter extends BaseQuickAdapter<StarDownSignBean, BaseViewHolder> {


    public RoomStarDownSignAdapter(int layoutResId, @Nullable List<StarDownSignBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final StarDownSignBean item) {
        if (item == null) return;
        helper.setText(R.id.tv_time, item.title);
        ImageView ivSign = helper.getView(R.id.iv_sign);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvStar = helper.getView(R.id.tv_star);
        // Status 2 shows the lit icon and hides the star amount; status 1 shows the claim button
        // and hides the title; any other value shows the title and amount with the grey icon.
        ivSign.setImageResource(item.drawStatus == 2 ? R.mipmap.start_down_light_ic : R.mipmap.start_down_gray_ic);
        helper.getView(R.id.iv_sign_get).setVisibility(item.drawStatus == 1 ? View.VISIBLE : View.INVISIBLE);
        tvTime.setVisibility(item.drawStatus == 1 ? View.INVISIBLE : View.VISIBLE);
        tvStar.setVisibility(item.drawStatus == 2 ? View.INVISIBLE : View.VISIBLE);
        tvStar.setText("+" + item.starVal);
        LinearLayout llItem = helper.getView(R.id.ll_item);
        LinearLayout llStart = helper.getView(R.id.ll_start);
        ViewGroup.LayoutParams layoutParams = llStart.getLayoutParams();
        // The strip height is 200/750 of the screen width, for example 288px on a 1080px-wide
        // screen.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 200 / 750.0);
        llStart.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) llItem.getLayoutParams();
        // Six cells share the screen width minus 40dp, each less 10dp, at a 50:62 aspect ratio. If
        // dip2px gives 120 and 30, a 1080px screen yields cells 130px wide and 161px tall.
        layoutParams2.width = (int) (((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(40)) / 6.0) - PXUtil.dip2px(10));
        layoutParams2.height = (int) (layoutParams2.width * 62 / 50.0);

        llItem.setLayoutParams(layoutParams2);
        // Taps on the claim button reach the adapter's child-click listener, not its item-click
        // listener.
        helper.addOnClickListener(R.id.iv_sign_get);
    }


}
