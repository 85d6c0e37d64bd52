/*
 * Renders a level table as a flat grid in which every three adapter positions form one row.
 * Positions 0 to 2 are header cells with fixed captions and rounded top corners. From position 3
 * on, a row's first cell shows a level badge, the second the item's name and the third its worth.
 * The type chooses the wealth or the charm badge view, and the charm path also reads the cached
 * user's sex.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.LevelCharmView;
import com.ralrorex.hiyin.custom_view.LevelWorthView;
import com.ralrorex.hiyin.model.bean.user.WorthInfo;

import java.util.List;

public class WorthListAdapter extends BaseQuickAdapter<WorthInfo, BaseViewHolder> {
    //等级表的种类：财富值为1，其余为魅力值
    int type;

    public WorthListAdapter(int layoutResId, @Nullable List<WorthInfo> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorthInfo item) {
        // A null item returns before any reset, so the holder keeps whatever an earlier bind left
        // in it.
        if (item == null) return;


        LevelCharmView levelCharmView = helper.getView(R.id.level_charm_view);
        LevelWorthView levelWorthView = helper.getView(R.id.level_worth_view);

        // Each bind first hides both badge views and the text and paints the cell white, because
        // holders are reused; the branches below turn on only what their cell needs.
        helper.getView(R.id.level_charm_view).setVisibility(View.GONE);
        helper.getView(R.id.level_worth_view).setVisibility(View.GONE);
        helper.getView(R.id.tv_name).setVisibility(View.GONE);
        RelativeLayout rl_item = helper.getView(R.id.rl_item);
        rl_item.setBackgroundResource(R.color.white);

        if (helper.getAdapterPosition() < 3) {
            ((TextView) helper.getView(R.id.tv_name))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12sp));
            ((TextView) helper.getView(R.id.tv_name))
                    .setTextColor(Color.parseColor("#FF333333"));

            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.tv_name, "等级图标");
                rl_item.setBackgroundResource(R.drawable.shape_level_top_left_10);
            } else if (helper.getAdapterPosition() == 1) {
                // With type 1 the middle header is a wealth title; otherwise it is a charm title
                // ending in 男 when getSex() returns 1, and 女 for any other value.
                helper.setText(R.id.tv_name, type == 1 ? ("财富称号") : ("魅力称号-" + (UserCache.userInfo.getSex() == 1 ? "男" : "女")));
                rl_item.setBackgroundResource(R.color.bg_F6F6F6);
            } else if (helper.getAdapterPosition() == 2) {
                helper.setText(R.id.tv_name, "升级所需");
                rl_item.setBackgroundResource(R.drawable.shape_level_top_right_10);
            }

            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_name))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
            ((TextView) helper.getView(R.id.tv_name))
                    .setTextColor(Color.parseColor("#FF333333"));

            // Colour alternates by row: positions 3 to 5 are white, 6 to 8 grey, 9 to 11 white
            // again.
            if (helper.getAdapterPosition() % 6 == 3 || helper.getAdapterPosition() % 6 == 4 || helper.getAdapterPosition() % 6 == 5) {
                rl_item.setBackgroundResource(R.color.white);
            } else {
                rl_item.setBackgroundResource(R.color.bg_F6F6F6);
            }

            if (helper.getAdapterPosition() % 3 == 0) {
                if(type == 1){
                    levelWorthView.setVisibility(View.VISIBLE);
                }else {
                    levelCharmView.setVisibility(View.VISIBLE);
                }
                if (type == 1) {
                    // Level is position times ten over three in integer arithmetic: position 3
                    // gives 10, 6 gives 20, 9 gives 30.
                    levelWorthView.setLevelViewRang(helper.getAdapterPosition() * 10 / 3);
                } else {
                    levelCharmView.setLevelViewRang(helper.getAdapterPosition() * 10 / 3, UserCache.userInfo.getSex());
                }
                // The last three positions get the bottom-left corner, a grey middle and the
                // bottom-right corner, overriding the alternating colour; this lines up only when
                // the data size is a multiple of three.
                if (helper.getAdapterPosition() == mData.size() - 3) {
                    rl_item.setBackgroundResource(R.drawable.shape_level_bottom_left_10);
                }
            } else if (helper.getAdapterPosition() % 3 == 1) {
                helper.setText(R.id.tv_name, item.name);
                helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                if (helper.getAdapterPosition() == mData.size() - 2) {
                    rl_item.setBackgroundResource(R.color.bg_F6F6F6);
                }
            } else if (helper.getAdapterPosition() % 3 == 2) {
                helper.setText(R.id.tv_name, "" + item.worth);
                helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                if (helper.getAdapterPosition() == mData.size() - 1) {
                    rl_item.setBackgroundResource(R.drawable.shape_level_bottom_right_10);
                }
            }
        }
    }
}
