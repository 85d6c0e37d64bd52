/*
 * Shows pretty numbers as rows: store items with a price or sold state, or the user's own items
 * with a time description, chosen by the public type field. Binding a row first hides its optional
 * sections, then fills them from the bean at that position. A tap moves currentPos and rebinds the
 * old and new rows. Binding the selected row is what asks a DecorateActivity host to show a
 * preview, passing tabPos parsed as an integer.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.content.Context;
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
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrettyListAdapter extends RecyclerView.Adapter<PrettyListAdapter.CategoryDetailViewHolder> {

    private Context mActivity;
    private List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<CategoryDetailBean.DataBean.ListBean>();

    /**
     * Index of the highlighted row, starting at the first row. A value of -1 means no row is
     * highlighted, and it is skipped when the old row is refreshed on a tap.
     */
    public int currentPos = 0;

    /**
     * Keeps the caller's list reference, so later changes to that list show once the adapter is
     * notified. tabPos must hold a decimal integer, since it is parsed whenever the selected row
     * binds inside a DecorateActivity.
     */
    public PrettyListAdapter(Context mActivity, List<CategoryDetailBean.DataBean.ListBean> mDetailListBean, String tabPos) {
        this.mDetailListBean = mDetailListBean;
        this.mActivity = mActivity;
        this.tabPos = tabPos;
    }

    @NonNull
    @Override
    public CategoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryDetailViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_pretty_store, parent, false));
    }

    public boolean stopAnimation;

    String tabPos;

    /**
     * 1 selects the store layout. Any other value takes the owned layout with the time
     * description; only 2 also gets the in-use preview and status.
     */
    public int type;

    @Override
    public void onBindViewHolder(@NonNull final CategoryDetailViewHolder holder, final int position) {

        // Rows are recycled, so every optional section is hidden first and only the ones this bean
        // needs are shown again.
        holder.ll_sold.setVisibility(View.GONE);
        holder.ll_price.setVisibility(View.GONE);
        holder.ll_time_desc.setVisibility(View.GONE);
        holder.tv_left.setVisibility(View.GONE);

        CategoryDetailBean.DataBean.ListBean bean = mDetailListBean.get(position);
        holder.tv_pretty.setText(bean.getPrettyNumber() + "");
        StringUtils.setNickNameStylePretty(holder.tv_pretty);

        if (type == 1) {
            holder.tv_left.setVisibility(View.VISIBLE);
            // The price shows when the item is unsold (status 0) or already owned (gain status 1).
            // Otherwise the sold section shows, with the sold label for status 1 and the
            // not-for-sale label for any other status.
            if (bean.getSoldStatus() == 0 || mDetailListBean.get(position).getGainStatus() == 1) {
                //在售
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.mTvDiamond.setText(bean.getProductPrice() + "");
                // Pay types 2 and 7 each get their own currency icon; every other pay type gets
                // the gold icon.
                if (bean.getPayType() == 2) {
                    ImageLoad.loadImage(mActivity, R.mipmap.ic_store_diamond, holder.tv_type);
                } else if (bean.getPayType() == 7) {
                    ImageLoad.loadImage(mActivity, R.mipmap.star_down_ic, holder.tv_type);
                } else {
                    ImageLoad.loadImage(mActivity, R.mipmap.ic_store_gold, holder.tv_type);
                }
            } else {
                holder.ll_sold.setVisibility(View.VISIBLE);
                holder.tv_sold.setText(bean.getSoldStatus() == 1 ? "已售出" : "不可售出");
            }

        } else {
            holder.tv_left.setVisibility(View.GONE);
            //我的佩戴！
            holder.ll_time_desc.setVisibility(View.VISIBLE);
            holder.tv_time_desc.setText(bean.getTimeDescribe());

        }

        if (currentPos == position) {

            holder.ll_item.setSelected(true);

            if (mActivity instanceof DecorateActivity) {
                if (type == 2) {//我的佩戴
                    if (mActivity instanceof DecorateActivity) {
                        // Finds the first row marked in use. It stays -1 if no row is, and becomes
                        // -1 when that row is the one being previewed. For example, with index 3
                        // in use, selecting row 1 passes 3 and selecting row 3 passes -1.
                        int usedPos = -1;
                        for (int i = 0; i < mDetailListBean.size(); i++) {
                            if (mDetailListBean.get(i).getUseStatus() == 1) {
                                usedPos = i;
                                break;
                            }
                        }

                        if (usedPos==position){
                            usedPos=-1;
                        }

                        ((DecorateActivity) mActivity).showPrettyMinePreview(mDetailListBean.get(position), position, usedPos, Integer.parseInt(tabPos));
                    }
                } else {//商店定制儿
                    if (mActivity instanceof DecorateActivity)
                        ((DecorateActivity) mActivity).showPrettyPreview(mDetailListBean.get(position), Integer.parseInt(tabPos));
                }
            }

        } else {
            holder.ll_item.setSelected(false);
        }

        // A time limit of -1 reads as permanent; any other value shows as that many days, so 30
        // becomes 30 followed by the day unit.
        holder.tv_left.setText(mDetailListBean.get(position).getTimeLimit() == -1 ? "永久" : mDetailListBean.get(position).getTimeLimit() + "天");

        if (type == 1 && mDetailListBean.get(position).getGainStatus() == 1) {
            holder.tv_status.setText("已拥有");
            holder.tv_status.setVisibility(View.VISIBLE);
        } else if (type == 2 && mDetailListBean.get(position).getUseStatus() == 1) {
            holder.tv_status.setText("使用中");
            holder.tv_status.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the status slot's space in the row.
            holder.tv_status.setVisibility(View.INVISIBLE);
        }

        /**
         * item的点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected row does nothing. Moving from 2 to 5 rebinds row 2
                // unselected and row 5 selected, and that rebind of row 5 triggers the preview.
                // position is the index captured at bind time.
                if (currentPos != position) {
                    int preCurrentPos = currentPos;
                    currentPos = position;
                    if (preCurrentPos!=-1)
                    notifyItemChanged(preCurrentPos);
                    notifyItemChanged(currentPos);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDetailListBean == null ? 0 : mDetailListBean.size();
    }

    class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pretty)
        TextView tv_pretty;
        @BindView(R.id.tv_diamond)
        TextView mTvDiamond;
        @BindView(R.id.tv_type)
        ImageView tv_type;
        @BindView(R.id.tv_left)
        TextView tv_left;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time_desc)
        TextView tv_time_desc;
        @BindView(R.id.tv_sold)
        TextView tv_sold;
        @BindView(R.id.ll_sold)
        LinearLayout ll_sold;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;
        @BindView(R.id.ll_time_desc)
        LinearLayout ll_time_desc;

        public CategoryDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
