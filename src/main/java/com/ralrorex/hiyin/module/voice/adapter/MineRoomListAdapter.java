/*
 * Fills the owner's room cards in a BaseQuickAdapter list. The caller supplies the item layout,
 * and convert sizes the card and its two text rows to one width, loads the images, sets the texts
 * and installs a click handler that enters the room through RoomInManager. The whole bind runs
 * inside one try block, so a failure partway leaves the remaining views as they were.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

/**
 * Room cards that show cover, overlay, theme, heat, owner nickname, avatar, sex and lock icons.
 */
public class MineRoomListAdapter extends BaseQuickAdapter<RoomListBean, BaseViewHolder> {
    /**
     * The layout must contain every id that convert looks up, or the lookup fails inside the try
     * block and is only printed.
     */
    public MineRoomListAdapter(int layoutResId, List<RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean data) {
        // A null bean leaves the recycled views untouched.
        if(data == null){
            return;
        }
        // Any exception, such as a layout-params cast failing, is caught below and printed; the
        // steps after it are skipped.
        try {

            // The theme icon loads only when a theme URL is present.
            if (!TextUtils.isEmpty(data.getRoomTypeUrl())) {
                ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), (ImageView) helper.getView(R.id.iv_theme));
            }

            CardView card_view = helper.getView(R.id.card_view);
            LinearLayout ll_desc = helper.getView(R.id.ll_desc);
            LinearLayout ll_name = helper.getView(R.id.ll_name);
            card_view.setRadius(PXUtil.dip2px(10));
            card_view.setCardElevation(0);

            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) card_view.getLayoutParams();
            // The card is a third of the screen width less 45dp, and its height keeps a 110:80
            // ratio; at 1080px and density 3 the width is (1080 - 135) / 3.0 = 315px and the
            // height is 315 / 110.0 * 80 = 229px.
            cardParams.width = (int) ((ScreenUtils.getScreenWidth(mContext) - com.module.tools.util.PXUtil.dip2px(45)) / 3.0);
            cardParams.height = (int) ((cardParams.width / 110.0) * 80);
            card_view.setLayoutParams(cardParams);

            // The description and name rows take the card's width so their text lines up under it.
            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) ll_desc.getLayoutParams();
            descParams.width = cardParams.width;
            ll_desc.setLayoutParams(descParams);

            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) ll_name.getLayoutParams();
            nameParams.width = cardParams.width;
            ll_name.setLayoutParams(nameParams);

            helper.setText(R.id.tv_room_name, data.getName());
            helper.setText(R.id.tv_number, data.getHeat() + "");
            helper.setText(R.id.tv_nick_name, data.getNickName());
            // The nickname style depends on the owner's VIP value.
            StringUtils.setNickNameStyle((TextView) helper.getView(R.id.tv_nick_name),data.getVip());
            ImageLoad.loadImageCircle(mContext, data.getThumbIconUrl(), (ImageView) helper.getView(R.id.iv_thumb));

            // Sex 1 shows the male icon, and any other value shows the female icon.
            ImageLoad.loadImage(mContext, data.getSex() == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, (ImageView) helper.getView(R.id.iv_sex));

            String url = data.getCoverUrl();
            String url2 = data.getRoomUrl();
            // On an emulator both URLs are rewritten with rule argument "200" before loading and
            // before the empty check.
            if (DeviceUtil.isEmulator()) {
                url = ChangeImgUrlRule.ChangeUrlWithRule(url, "200");
                url2 = ChangeImgUrlRule.ChangeUrlWithRule(url2, "200");
            }
            ImageLoad.loadImage(mContext, url, (ImageView) helper.getView(R.id.iv_cover));
            if (!TextUtils.isEmpty(url2)) {
                helper.getView(R.id.iv_cover2).setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mContext, url2, (ImageView) helper.getView(R.id.iv_cover2));
            } else {
                helper.getView(R.id.iv_cover2).setVisibility(View.GONE);
            }

            // The lock icon shows only when isLock is exactly 1.
            if (data.getIsLock() == 1) {
                helper.getView(R.id.iv_lock).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_lock).setVisibility(View.GONE);
            }
            // The new marker is hidden on every card in this list.
            helper.getView(R.id.iv_new).setVisibility(View.GONE);
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A room id of 0 means there is nothing to enter; mContext, inherited from the
                    // base adapter, is cast to Activity, so the list must be hosted in one.
                    if (data == null || data.getRoomId() == 0) {
                        return;
                    }
                    final int roomId = data.getRoomId();
                    RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
                }
            });
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }
}
