/*
 * Binds a list of contribution entries to the rows of a ranking list, one row per entry in list
 * order, so the shown rank is the position plus one. Each bind fills the avatar, icon strip,
 * nickname and value. It then sets the row height, bottom margin and background from the position
 * and the public type field, and attaches an avatar click that starts UserInfoActivity. The list
 * is held by reference, so callers who change it must notify the adapter themselves.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.PXUtil;

import java.util.List;

/**
 * 房间-房间状态-贡献榜
 */
public class RoomRankStatusAdapter extends RecyclerView.Adapter<RoomRankStatusAdapter.RoomContributeViewHolder> {


    private Context mActivity;
    private List<RoomContributeBean.DataBean> mBeanList;
    /**
     * Read on every bind; a value of 3 switches the first three rows to the top-rank styling, so
     * set it before the list is shown or notify the adapter after changing it.
     */
    public int type;
    public int currentGuildMember;

    public RoomRankStatusAdapter(Context context, List<RoomContributeBean.DataBean> RoomContributes) {
        this.mBeanList = RoomContributes;
        this.mActivity = context;
    }

    @NonNull
    @Override
    public RoomContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_contribute_room_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomContributeViewHolder holder, final int position) {
        // The avatar load is skipped when the URL is empty, and the avatar is cleared instead.
        if (!TextUtils.isEmpty(mBeanList.get(position).getThumbIconUrl())) {
            ImageLoad.loadImageCircle(mActivity, mBeanList.get(position).getThumbIconUrl(), holder.mIvIconTop);
        } else {
            ImageLoad.clearMemoryView(holder.mIvIconTop);
        }
        holder.mTvRank.setText(String.valueOf(position + 1));
        // Ranks 1 to 3 (positions 0 to 2) get the dark text colour, and every later rank gets the
        // light grey one.
        holder.mTvRank.setTextColor(Color.parseColor(position < 3 ? "#333333" : "#cccccc"));
        holder.icons_top.setIconData(mBeanList.get(position).getAge(), mBeanList.get(position).getSex(),
                mBeanList.get(position).getPlutocratLevel(), mBeanList.get(position).getVip(),
                mBeanList.get(position).getWealthLevel(), mBeanList.get(position).getCharmLevel(), mBeanList.get(position).getIsAuthentication());
        holder.mTvContributeNumberTop.setText(mBeanList.get(position).getCharmValueEN());
        holder.mTvNameTop.setText(mBeanList.get(position).getNickName());

        StringUtils.setNickNameStyle(holder.mTvNameTop, mBeanList.get(position).getVip());
        // Hidden on each bind because rows are recycled; only the first row under type 3 turns it
        // back on below.
        holder.iv_top_vip_icon.setVisibility(View.INVISIBLE);


        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        // Height and margin are reset to 60dp and 10dp before the special cases, so a recycled row
        // that was once the 85dp first row does not keep that size.
        p.height = PXUtil.dip2px(60);
        p.bottomMargin = PXUtil.dip2px(10);
        // With type 3, position 0 gets an 85dp row with no bottom margin, the third background and
        // the VIP icon, while positions 1 and 2 get the second background at the default size. For
        // any other type, only position 0 gets the second background and the rest are white.
        if (type == 3 && position < 3) {//type 3 的前三名
            switch (position) {
                case 0: {
                    p.height = PXUtil.dip2px(85);
                    p.bottomMargin = PXUtil.dip2px(0);
                    holder.rl_content.setBackgroundResource(R.drawable.room_rank_top_bg_3);
                    holder.iv_top_vip_icon.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    holder.rl_content.setBackgroundResource(R.drawable.room_rank_top_bg_2);
                    break;
            }
        } else {
            if (position == 0) {
                holder.rl_content.setBackgroundResource(R.drawable.room_rank_top_bg_2);
            } else {
                holder.rl_content.setBackgroundResource(R.color.white);
            }
        }
        holder.rl_item.setLayoutParams(p);
        holder.mIvIconTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBeanList.get(position).isMysteryMan()) {//神秘人
                    return;
                }
                // The target id is giveUserId unless that is 0, in which case userId is used; for
                // example, giveUserId 0 and userId 42 start the activity with "42".
                UserInfoActivity.start(mActivity, (mBeanList.get(position).getGiveUserId() == 0 ? mBeanList.get(position).getUserId() : mBeanList.get(position).getGiveUserId()) + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class RoomContributeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.iv_icon_top)
        ImageView mIvIconTop;
        @BindView(R.id.iv_top_vip_icon)
        ImageView iv_top_vip_icon;
        @BindView(R.id.tv_name_top)
        TextView mTvNameTop;
        @BindView(R.id.tv_contribute_number_top)
        TextView mTvContributeNumberTop;
        @BindView(R.id.ll_vip)
        LinearLayout ll_vip;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.icons_top)
        CommIconsView icons_top;


        public RoomContributeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
