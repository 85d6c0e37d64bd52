/*
 * Binds each RoomListBean to a row of a ranked list. The first three positions get their own
 * backgrounds and every later row shares one. convert shows the owner's circular avatar, a theme
 * image, age, a sex icon, the room name, the nickname and the heart word. It also sets two taps:
 * the avatar opens UserInfoActivity for the user id, and the row asks RoomInManager to enter the
 * room. Exceptions during binding are caught and printed.
 */
package com.ralrorex.hiyin.module.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.List;

public class HomeHotRoomAdapter extends BaseQuickAdapter<RoomListBean, BaseViewHolder> {

    public HomeHotRoomAdapter(int layoutResId, @Nullable List<RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean data) {

        if (data == null) {
            return;
        }

        try {

            LinearLayout linearLayout = helper.getView(R.id.ll_item);
            // The background is picked by adapter position: 0, 1 and 2 take chat_friend_top_1, _2
            // and _3. Every position from 3 up takes shape_3459_r_40, so the fourth row (position
            // 3) gets the plain shape.
            linearLayout.setBackgroundResource(helper.getAdapterPosition() == 0 ? R.drawable.chat_friend_top_1 : helper.getAdapterPosition() == 1 ? R.drawable.chat_friend_top_2 : helper.getAdapterPosition() == 2 ? R.drawable.chat_friend_top_3 : R.drawable.shape_3459_r_40);


            // The circular iv_cover shows the owner's thumb icon URL, not the room cover, and on
            // an emulator the URL is rewritten with rule "200".
            String coverUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(data.getThumbIconUrl(), "200") : data.getThumbIconUrl();

            ImageLoad.loadImageCircle(mContext, coverUrl, (ImageView) helper.getView(R.id.iv_cover));
            //房间主题
            String labelUrl = TextUtils.isEmpty(data.getRoomTypeUrl()) ? data.getLabelUrl() : data.getRoomTypeUrl();

            // The room type URL is used when present and the label URL otherwise; when both are
            // empty, no theme image is loaded.
            if (!TextUtils.isEmpty(labelUrl)) {
                ImageLoad.loadImage(mContext, labelUrl, (ImageView) helper.getView(R.id.iv_theme), -1);
            }

            // Age is concatenated into a string so that setText does not treat the int as a
            // resource id.
            helper.setText(R.id.tv_home_age, data.getAge() + "");

            // A sex value of 2 picks the woman icon; every other value, including 0, picks the man
            // icon.
            ImageLoad.loadImage(mContext, data.getSex() == 2 ? R.mipmap.sex_woman_white_ic : R.mipmap.sex_man_white_ic, (ImageView) helper.getView(R.id.iv_sex));

            LinearLayout llSex = helper.getView(R.id.ll_home_sex);
            // The container is selected only when sex is 1; a value of 2 or any other value leaves
            // it unselected.
            llSex.setSelected(data.getSex() == 1);
            // The follow icon shows only for a positive room id, the same condition the row tap
            // checks before entering a room.
            if (data.getRoomId() > 0) {
                helper.getView(R.id.iv_follow).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_follow).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_room_name, data.getName());
            helper.setText(R.id.tv_nick_name, data.getNickName());
            helper.setText(R.id.tv_host_name, data.getHeartWord());


            // A tap on the avatar opens the profile with the id as a string, for example 10086
            // becomes "10086"; ids of 0 or below do nothing.
            helper.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null || data.getUserId() <= 0) {
                        return;
                    }
                    UserInfoActivity.start(mContext, String.valueOf(data.getUserId()));
                }
            });
            // A tap on the row enters the room through RoomInManager and passes null as the last
            // argument; room ids of 0 or below are ignored.
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if (data == null || data.getRoomId() <= 0) {
                        return;
                    }
                    RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, data.getRoomId(), null);
                }
            });

        } catch (Exception e) {
            // Only the message is printed; the row stays as far as binding got.
            System.out.println(e.getMessage());
        }
    }

}
