/*
 * Lists the members of one auction relation. Each row shows the member's round avatar, a nickname
 * styled by VIP status, the relation's description and value text, and a CommIconsView built from
 * the member's profile levels. Tapping the avatar opens that member's UserInfoActivity. This
 * happens only when the list's userId matches the user_id stored in shared preferences.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.AuctionMicBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationListDetailAdapter extends RecyclerView.Adapter<RelationListDetailAdapter.GuardListHolder> {

    private Context mContext;
    /**
     * The constructor overwrites this with its list; a null list gives zero rows.
     */
    private List<AuctionMicBean> mBeanList = new ArrayList<>();
    /**
     * Id of the user whose relations are shown; on an avatar tap it is compared as text with the
     * stored user_id.
     */
    int userId;
    public RelationListDetailAdapter(Context context, List<AuctionMicBean> list, int userId) {
        this.mContext = context;
        this.mBeanList = list;
        this.userId = userId;
    }

    @NonNull
    @Override
    public GuardListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_relation_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuardListHolder holder, int position) {
        // userInfo is read with no null check, so every item must carry one or binding throws.
        // RelationListMineAdapter does check it.
        ImageLoad.loadImageCircle(mContext, mBeanList.get(position).userInfo.thumbIconUrl, holder.mIvIcon);
        holder.tv_name.setText(mBeanList.get(position).userInfo.nickName);
        StringUtils.setNickNameStyle(holder.tv_name, mBeanList.get(position).userInfo.vip);

        holder.tv_days.setText(mBeanList.get(position).auctionDesc);
        holder.tv_value.setText(mBeanList.get(position).auctionValue);
        // The last argument is always 0. The other six come from userInfo in this order: age, sex,
        // plutocratLevel, vip, wealthLevel, charmLevel.
        holder.icons.setIconData(mBeanList.get(position).userInfo.age, mBeanList.get(position).userInfo.sex, mBeanList.get(position).userInfo.plutocratLevel, mBeanList.get(position).userInfo.vip,mBeanList.get(position).userInfo.wealthLevel , mBeanList.get(position).userInfo.charmLevel , 0);

        holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner of this relation list may open the member's profile
                if (mBeanList.get(position).userId!=0){
                    // For example, userId 123 becomes "123" and must equal the stored string
                    // exactly.
                    if (String.valueOf(userId).equals(SharedPreferenceUtil.getString("user_id"))){
                        UserInfoActivity.start(mContext, mBeanList.get(position).userId+"");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class GuardListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView    mIvIcon;
        @BindView(R.id.tv_name)
        TextView     tv_name;
        @BindView(R.id.tv_days)
        TextView     tv_days;
        @BindView(R.id.tv_value)
        TextView     tv_value;
        @BindView(R.id.icons)
        CommIconsView icons;
        public GuardListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
