/*
 * Shows member interests as a list whose rows are each a square icon loaded from the item's
 * iconUrl. The icon is sized to a quarter of the screen width after 50dp is taken off. A tap on a
 * row asks the host MemberActivity to open its pager at that row's index. The list and the
 * activity are held by reference from the constructor.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.ralrorex.hiyin.utils.StringUtils;

import java.util.List;

public class MemberInterstAdapter extends RecyclerView.Adapter<MemberInterstAdapter.MemberViewHolder> {

    private List<InterestListBean> mInterestList;
    Activity mActivity;
    /**
     * Set only by the three-argument constructor; with the two-argument one it stays 0.
     */
    int type;

    public MemberInterstAdapter(Activity activity, List<InterestListBean> interestList) {
        this.mInterestList = interestList;
        this.mActivity = activity;
    }

    public MemberInterstAdapter(Activity activity, List<InterestListBean> interestList, int type) {
        this.mInterestList = interestList;
        this.mActivity = activity;
        this.type = type;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MemberViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        ImageLoad.loadImage(mActivity, mInterestList.get(position).iconUrl, holder.mIvIcon, -1);
        ViewGroup.LayoutParams lp = holder.mIvIcon.getLayoutParams();
        // On a 1080px-wide screen where 50dp is 150px, the width is (1080 - 150) / 4 = 232 after
        // integer division. The height is then set to the same value, so the icon is square.
        lp.width = (ScreenUtils.getScreenWidth(mActivity) - PXUtil.dip2px(50)) / 4;
        lp.height = lp.width;
        holder.mIvIcon.setLayoutParams(lp);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) {
                    // The pager opens only when the host is a MemberActivity; under any other
                    // activity a tap does nothing.
                    if (mActivity instanceof MemberActivity){
                        ((MemberActivity) mActivity).showViewPager(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mInterestList == null ? 0 : mInterestList.size();
    }

    /**
     * ButterKnife fills the annotated fields from itemView in the constructor, so they are set
     * before onBindViewHolder reads them.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView  mTvName;
        @BindView(R.id.ll_item)
        LinearLayout  ll_item;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
