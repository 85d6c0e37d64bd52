/*
 * Fills each row of a room recommendation list from a RoomListBean: cover image, theme badge, room
 * name, heat count, owner nickname and round avatar. Tapping the row asks RoomInManager to enter
 * that room. BaseQuickAdapter calls convert once per bound row and supplies mContext. Any
 * exception during binding is caught and printed, so a bad entry leaves its row partly filled
 * instead of crashing the list.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.List;

public class RoomInRecommendAdapter extends BaseQuickAdapter<RoomListBean, BaseViewHolder> {
    public RoomInRecommendAdapter(int layoutResId, List<RoomListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, RoomListBean item) {
        // A null entry is skipped, so the recycled row keeps whatever it showed before.
        if (item == null) return;
        try {
            // 封面
            String coverUrl = "";
            // On an emulator the cover URL is passed through ChangeImgUrlRule with "200". On a
            // real device the raw URL is used.
            if(DeviceUtil.isEmulator()){
                coverUrl = ChangeImgUrlRule.ChangeUrlWithRule(item.getCoverUrl(),"200");
            }else {
                coverUrl = item.getCoverUrl();
            }
            ImageLoad.loadImage(mContext, coverUrl,((ImageView)holder.getView(R.id.iv_cover)));
            // The badge is cleared when there is no URL, because a recycled row would otherwise
            // keep the previous room's badge.
            if(!TextUtils.isEmpty(item.getRoomTypeUrl())) {
                ImageLoad.loadImage(mContext, item.getRoomTypeUrl(), ((ImageView) holder.getView(R.id.iv_theme)));
            } else {
                ((ImageView) holder.getView(R.id.iv_theme)).setImageDrawable(null);
            }
            holder.setText(R.id.tv_room_name, item.getName());

            // Appending "" turns the heat value into a String, so setText shows it as text.
            holder.setText(R.id.tv_number, item.getHeat()+"");
            holder.setText(R.id.tv_nick_name, item.getNickName());
            ImageLoad.loadImageCircle(mContext, item.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_head_portrait));

            // The lock icon is hidden for every row in this list.
            holder.getView(R.id.iv_lock).setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // call roomIn
                    if (item != null && item.getRoomId() != 0) {
                        int roomId = item.getRoomId();
                        // This runs on tap, after convert has returned, so the surrounding try
                        // does not cover it. mContext must be an Activity or the cast throws here.
                        RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
