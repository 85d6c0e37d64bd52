/*
 * Shows a grid of guard cards, each sized from the screen width so that three fit across. A
 * RankInfo with userId 0 stands for an empty slot: its name and day count are blank, and tapping
 * it opens GuardActivity for the userId given to the constructor. A real guard shows a day count
 * and a styled nickname, and tapping its avatar opens that guard's UserInfoActivity. Empty-slot
 * taps cast the Context to UserInfoActivity, so the adapter must be created with that activity as
 * its Context.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.module.mine.GuardActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuardListMineAdapter extends RecyclerView.Adapter<GuardListMineAdapter.GuardListHolder> {
    /**
     * Not the id of any row. It is only passed to GuardActivity.start when an empty slot is
     * tapped.
     */
    int userId;
    private List<RankInfo> mBeanList = new ArrayList<>();
    private Context mContext;

    public GuardListMineAdapter(Context mContext, List<RankInfo> mBeanList, int userId) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
        this.userId = userId;
    }

    @Override
    public GuardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guard_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(GuardListHolder holder, final int position) {
        if (!TextUtils.isEmpty(mBeanList.get(position).thumbIconUrl)) {
            ImageLoad.loadImageCircle(mContext, mBeanList.get(position).thumbIconUrl, holder.mIvIcon);
        } else {
            ImageLoad.clearMemoryView(holder.mIvIcon);
        }
        // Three cards per row with a 110:130 aspect ratio
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_bg.getLayoutParams();
        // Subtracts 44 dp from the screen width and splits the rest in three. On a 1080 px screen
        // where 44 dp is 132 px, (1080 - 132) / 3 gives 316 px. The height is then 316 * 130 /
        // 110.0 = 373.45, truncated to 373 px.
        layoutParams.width = (int) ((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(44.0F)) / 3.0);
        layoutParams.height = (int) (layoutParams.width * 130 / 110.0);
        holder.iv_bg.setLayoutParams(layoutParams);


        // Name, day count and vip style are set only for real guards, and empty slots have name and
        // day count cleared.
        if (mBeanList.get(position).userId != 0) {
            // guardDay is placed between a fixed prefix and suffix with no formatting.
            holder.tv_days.setText("已守护" + mBeanList.get(position).guardDay + "天");
            holder.tv_name.setText(mBeanList.get(position).nickName);
            StringUtils.setNickNameStyle(holder.tv_name,mBeanList.get(position).vip);
        } else {
            holder.tv_days.setText("");
            holder.tv_name.setText("");
        }
        // The avatar always reacts. A real guard opens that user's profile, and an empty slot
        // opens GuardActivity for the adapter's userId.
        holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBeanList.get(position).userId != 0) {
                    UserInfoActivity.start(mContext, mBeanList.get(position).userId + "");
                } else {
                    GuardActivity.start(((UserInfoActivity) mContext), userId);
                }

            }
        });
        // The card itself reacts only for empty slots, so on a real guard's card only a tap on the
        // avatar does anything.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBeanList.get(position).userId == 0) {
                    GuardActivity.start(((UserInfoActivity) mContext), userId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * ButterKnife.bind fills the four annotated fields, so each id must exist in item_guard_mine,
     * and iv_bg's layout params must be RelativeLayout params for the cast during binding.
     */
    class GuardListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_days)
        TextView tv_days;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public GuardListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
