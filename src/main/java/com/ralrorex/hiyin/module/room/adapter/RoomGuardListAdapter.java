/*
 * Lists a room's guards ranked by position, showing medal images for the first three and a number
 * for the rest, with name, sex, level and guard-level icons and the avatar. The avatar and the
 * invite, up-seat and down-seat buttons are registered as child click targets, so taps go to the
 * list's child click listener. Only when the current user is the room host does one seat button
 * appear, chosen by the entry's validAction.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.LevelView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.GuardUserBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;

import java.util.List;

public class RoomGuardListAdapter extends BaseQuickAdapter<GuardUserBean, BaseViewHolder> {

    public RoomGuardListAdapter(int layoutResId, List<GuardUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardUserBean item) {
        if (item == null)
            return;
        ImageView iv_rank_num = helper.getView(R.id.iv_rank_num);
        TextView tv_rank_num = helper.getView(R.id.tv_rank_num);
        ImageView iv_type = helper.getView(R.id.iv_type);
        ImageView iv_up_seat = helper.getView(R.id.iv_up_seat);
        ImageView iv_down_seat = helper.getView(R.id.iv_down_seat);
        ImageView iv_invite_seat = helper.getView(R.id.iv_invite_seat);

        // Every optional view is hidden first because rows are reused; the branches below then
        // show only what this entry needs.
        iv_up_seat.setVisibility(View.GONE);
        iv_down_seat.setVisibility(View.GONE);
        iv_invite_seat.setVisibility(View.GONE);
        iv_rank_num.setVisibility(View.GONE);
        tv_rank_num.setVisibility(View.GONE);

        if (helper.getAdapterPosition() < 3) {
            iv_rank_num.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, helper.getAdapterPosition() == 0 ? R.mipmap.guard_top_1_ic : helper.getAdapterPosition() == 1 ? R.mipmap.guard_top_2_ic : R.mipmap.guard_top_3_ic, iv_rank_num);
        } else {
            tv_rank_num.setVisibility(View.VISIBLE);
            // Numbers are one-based, so position 3 shows 4.
            tv_rank_num.setText(helper.getAdapterPosition() + 1 + "");
        }

        helper.setText(R.id.tv_name, item.nickName);
        StringUtils.setNickNameStyle((TextView)helper.getView(R.id.tv_name), item.vip);
        ImageLoad.loadImage(mContext, item.sex == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, (ImageView) helper.getView(R.id.iv_sex));
        LevelView level_view = ((LevelView) helper.getView(R.id.level_view));
        // The level view stays invisible, keeping its space, unless the level is above 0.
        level_view.setVisibility(View.INVISIBLE);
        if (item.level > 0) {
            level_view.setLevelView(item.level);
            level_view.setVisibility(View.VISIBLE);
        }
        if (item.guardLevel > 0) {
            // Guard levels 1, 2 and 3 each have their own badge; any level of 4 or more shares the
            // fourth badge.
            ImageLoad.loadImage(mContext, item.guardLevel == 1 ? R.drawable.fm_qt_ic : item.guardLevel == 2 ? R.drawable.fm_by_ic : item.guardLevel == 3 ? R.drawable.fm_hj_ic : R.drawable.fm_xy_ic, (ImageView) helper.getView(R.id.iv_type));
            iv_type.setVisibility(View.VISIBLE);
        } else
            iv_type.setVisibility(View.GONE);

        ImageLoad.loadImageCircle(mContext, item.thumbIconUrl, (ImageView) helper.getView(R.id.iv_thumb));

        // These are registered on every bind; the child click listener set on the adapter receives
        // the clicked view's id.
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.iv_invite_seat);
        helper.addOnClickListener(R.id.iv_up_seat);
        helper.addOnClickListener(R.id.iv_down_seat);
        if (NewRoomManager.getInstance().isHost(String.valueOf(UserCache.userId))) {
            // validAction 1 shows invite, 2 shows up-seat, 3 shows down-seat, and any other value
            // shows none.
            if (item.validAction == 1)
                iv_invite_seat.setVisibility(View.VISIBLE);
            else if (item.validAction == 2)
                iv_up_seat.setVisibility(View.VISIBLE);
            else if (item.validAction == 3)
                iv_down_seat.setVisibility(View.VISIBLE);
        }

    }
}
