/*
 * Binds one RoomListBean to each row of a room list through BaseQuickAdapter. convert fills the
 * cover images, theme, owner avatar, lock icon, id, name, heat and owner nickname, and attaches a
 * click that asks RoomInManager to enter the room. Image URLs go through ChangeImgUrlRule only
 * when DeviceUtil reports an emulator. Any exception thrown while binding is caught and printed,
 * and the row keeps whatever had been set before the failure.
 */
package com.ralrorex.hiyin.module.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

import java.util.List;

/**
 * 历史频道列表
 */
public class FootRoomAdapter extends BaseQuickAdapter<RoomListBean, BaseViewHolder> {

    /**
     * Passes the row layout and the initial list straight to BaseQuickAdapter.
     */
    public FootRoomAdapter(int layoutResId, @Nullable List<RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean data) {

        // A null item is skipped, so a recycled holder keeps the views of the item it showed last.
        if (data == null) {
            return;
        }

        try {
            // On an emulator both URLs are rewritten with the rule argument "200"; on a device the
            // raw URLs are used.
            String coverUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(data.getCoverUrl(), "200") : data.getCoverUrl();
            String roomUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(data.getRoomUrl(), "200") : data.getRoomUrl();

            ImageLoad.loadImage(mContext, coverUrl, (ImageView) helper.getView(R.id.iv_cover));
            // The second cover is hidden when the room URL is null or empty, so a recycled row
            // that showed one does not keep it visible.
            if (!TextUtils.isEmpty(roomUrl)) {
                helper.getView(R.id.iv_cover2).setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mContext, roomUrl, (ImageView) helper.getView(R.id.iv_cover2));
            } else {
                helper.getView(R.id.iv_cover2).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getRoomTypeUrl())) {
                ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), (ImageView) helper.getView(R.id.iv_theme));
            }
            ImageLoad.loadImageCircle(mContext, data.getThumbIconUrl(), (ImageView) helper.getView(R.id.iv_head_portrait));
            CardView cardView = helper.getView(R.id.card_view);
            cardView.setRadius(PXUtil.dip2px(10));//设置图片圆角的半径大小
            cardView.setCardElevation(0);//设置阴影部分大小
            // Only an isLock value of 1 shows the lock icon; every other value hides it.
            helper.getView(R.id.iv_lock).setVisibility(data.getIsLock() == 1 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_mine_party_id, "ID：" + data.getRoomId());
            helper.setText(R.id.tv_room_name, data.getName());
            // Heat is turned into text by concatenation, for example 1520 becomes "1520", because
            // passing a bare int to setText would be read as a string resource id.
            helper.setText(R.id.tv_number, data.getHeat() + "");
            helper.setText(R.id.tv_name, data.getNickName());
            // The style for the vip value is applied after the nickname text has been set on the
            // same view.
            StringUtils.setNickNameStyle(helper.getView(R.id.tv_name), data.getVip());

            ImageView imageViewTint = helper.getView(R.id.iv_number);
            // The hot icon is decoded from resources and tinted with the fixed colour #FF7487CD on
            // every bind, then wrapped as a drawable for iv_number.
            Bitmap bitmap = ImageLoad.getAlphaBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.hot_ic), Color.parseColor("#FF7487CD"));
            Drawable drawableColor = new BitmapDrawable(mContext.getResources(), bitmap);
            imageViewTint.setImageDrawable(drawableColor);

            // A new listener replaces the previous one on every bind, so each tap uses the item of
            // the current binding.
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A room id of 0 makes the tap do nothing.
                    if (data == null || data.getRoomId() == 0) {
                        return;
                    }

                    // mContext must be an Activity, or this cast throws when the row is tapped.
                    // The try in convert does not cover the click.
                    RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, data.getRoomId(), null);
                }
            });

        } catch (Exception e) {
            // Only the exception message is printed to standard output.
            System.out.println(e.getMessage());
        }
    }

}
