/*
 * Fills each row of a recommended-friend list from a UserInfo: round avatar, optional signature,
 * nickname, an age and sex icon strip, and a horizontal list of hobby tags. Tapping the row opens
 * UserInfoActivity for that user. convert runs once per bound row, and the tag list needs mContext
 * to be an AppCompatActivity. Binding errors are caught and only their message is printed.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.login.adapter.RegisterLabelEditAdapter;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.List;

public class RoomInRecommendFriendAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public RoomInRecommendFriendAdapter(int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        if (item == null) return;
        try {
            String thumbUrl = "";
            // This is the same emulator rule as for room covers, here with "100". Real devices
            // load thumbIconUrl unchanged.
            if(DeviceUtil.isEmulator()){
                thumbUrl = ChangeImgUrlRule.ChangeUrlWithRule(item.thumbIconUrl,"100");
            }else {
                thumbUrl = item.thumbIconUrl;
            }
            ImageLoad.loadImageCircle(mContext, thumbUrl, (ImageView) holder.getView(R.id.iv_head_portrait));
            // The signature is hidden when it is null or empty. The else branch makes it visible
            // again because rows are recycled and may still be hidden from an earlier user.
            if (TextUtils.isEmpty(item.signature)) {
                holder.getView(R.id.tv_sign).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_sign, TextUtils.isEmpty(item.signature)?"":item.signature);
            }
            holder.setText(R.id.tv_nick_name, item.nickName);
            ((CommIconsView)holder.getView(R.id.icons)).setIconData(item.age, item.sex, 0, 0, 0, 0, 0);
            RecyclerView recyclerView = holder.getView(R.id.ry_label);
            // The tag list is hidden when hobbiesTags is null or empty. Otherwise a new horizontal
            // LinearLayoutManager and label adapter are built on every bind.
            if(item.hobbiesTags != null && item.hobbiesTags.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // If mContext is not an AppCompatActivity, this cast throws and the catch ends the
                // bind. The click listener below is then never set for this row.
                RegisterLabelEditAdapter registerLabelEditAdapter = new RegisterLabelEditAdapter((AppCompatActivity) mContext, item.hobbiesTags);
                recyclerView.setAdapter(registerLabelEditAdapter);
            }else{
                recyclerView.setVisibility(View.GONE);
            }

            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // to User info
                    if (item != null && item.userId != null && !item.userId.equals("0")) {
                        String userId = item.userId;
                        UserInfoActivity.start(mContext, userId);
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
