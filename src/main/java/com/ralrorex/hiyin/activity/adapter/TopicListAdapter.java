/*
 * Lists topics in a RecyclerView, one card per ListBean from the caller's list, showing an icon, a
 * '#'-prefixed name, a description and a join count. Holders get their views through ButterKnife.
 * Bind fills each holder from the bean at the given position, and tapping a row opens
 * TopicDetailActivity for that topic when the fast-click check passes.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.voice.TopicDetailActivity;
import com.ralrorex.hiyin.network.bean.TopicListWithPageBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.PXUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicListViewHolder> {

    /**
     * The empty ArrayList is replaced by the constructor's argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<TopicListWithPageBean.ListBean> mBeanList = new ArrayList<>();
    private Activity mContext;

    public TopicListAdapter(Activity mContext, List<TopicListWithPageBean.ListBean> mBeanList) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
    }

    @Override
    public TopicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicListViewHolder holder, final int position) {
        String url = mBeanList.get(position).getUrl();
        ImageLoad.loadImage(mContext, url, holder.mIvIcon);
        holder.mTvTopicName.setText("#" + mBeanList.get(position).getTopicName());
        // Radius and elevation are set on every bind, overriding whatever the layout gives the
        // card.
        holder.mCardView.setRadius(PXUtil.dip2px(10));
        holder.mCardView.setCardElevation(0);
        holder.mTvTopicContent.setText(mBeanList.get(position).getDescription());
        // The join count is followed by a fixed Chinese suffix label.
        holder.mTvTopicNumber.setText(mBeanList.get(position).getJoinNum() + "人参与");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when StringUtils.isNotFastClick returns true.
                if (StringUtils.isNotFastClick()) {
                    // Reads mBeanList at the position captured when the row was bound, and passes
                    // the topic id as a string along with the name.
                    TopicDetailActivity.start(mContext, String.valueOf(mBeanList.get(position).getTopicId()), mBeanList.get(position).getTopicName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class TopicListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView mCardView;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_topic_name)
        TextView mTvTopicName;
        @BindView(R.id.tv_topic_content)
        TextView mTvTopicContent;
        @BindView(R.id.tv_topic_number)
        TextView mTvTopicNumber;

        public TopicListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
