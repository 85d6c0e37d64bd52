/*
 * Shows purchasable store items as a single-selection list, one row per CategoryDetailBean entry.
 * Binding fills name, price, currency icon, label and duration, and marks the row at currentPos as
 * selected. Binding that selected row also asks a hosting DecorateActivity to show its preview. A
 * click moves currentPos and rebinds the old and new rows, which is how the preview follows the
 * selection. Icon animations start and stop as rows attach and detach, or on request through
 * string payloads; the public stopAnimation flag suppresses restarts.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.module.tools.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.CategoryDetailViewHolder> {

    private static final String TAG = "CategoryDetailAdapter";
    private Context mActivity;
    private List<CategoryDetailBean.DataBean.ListBean> mDetailListBean = new ArrayList<>();
    /**
     * Index of the selected row. It starts at the first item, and the click handler skips
     * refreshing the old row when this is -1.
     */
    public int currentPos = 0;
    public boolean stopAnimation;
    /**
     * Parsed with Integer.parseInt each time the selected row binds, so it must hold a decimal
     * integer or that bind throws NumberFormatException.
     */
    String tabPos;

    public CategoryDetailAdapter(Context activity, List<CategoryDetailBean.DataBean.ListBean> detailListBean,String tabPos) {
        this.mDetailListBean = detailListBean;
        this.mActivity = activity;
        this.tabPos = tabPos;
    }

    @Override
    public CategoryDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryDetailViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_category_detail_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryDetailViewHolder holder, int position, @NonNull List<Object> payloads) {


        try {
            // An empty payload list means a full rebind, which the base class routes to the
            // two-argument onBindViewHolder.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                for (Object payload : payloads) {
                    // Payloads are matched by their toString text, so callers pass "stopAnimation"
                    // or "startAnimation" through notifyItemChanged(position, payload); any other
                    // text is ignored.
                    String text = payload.toString();
                    if (text.equals("stopAnimation")) {
                        holder.mIvIcon.stopAnimation();
                    } else if (text.equals("startAnimation")) {
                        if (-1 < position && position < mDetailListBean.size()) {
                            int adapterPosition = holder.getAdapterPosition();
                            String picUrl = mDetailListBean.get(adapterPosition).getPicUrl();
                            holder.mIvIcon.setViewData(picUrl, 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onBindViewHolder(final CategoryDetailViewHolder holder, final int position) {
        CategoryDetailBean.DataBean.ListBean listBean = mDetailListBean.get(position);
        String picUrl = listBean.getPicUrl();
        holder.mIvIcon.setViewData(picUrl, 2);
        holder.tv_name.setText(listBean.getProductName());
        // Price and pay type come from the first entry of the first price group, so every item
        // needs at least one of each or binding throws IndexOutOfBoundsException.
        holder.mTvDiamond.setText(listBean.getPrices().get(0).getPriceList().get(0).getPrice() + "");
        if (TextUtils.isEmpty(listBean.getLabelUrl())) {
            holder.iv_label.setVisibility(View.GONE);
        } else {
            holder.iv_label.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mActivity,listBean.getLabelUrl(), holder.iv_label);
        }
        // Pay type 2 shows the diamond icon, 7 shows the star icon, and any other value shows the
        // gold icon.
        if (listBean.getPrices().get(0).getPriceList().get(0).getPayType() == 2) {
            ImageLoad.loadImage(mActivity,R.mipmap.ic_store_diamond, holder.tv_type);
        }else if (listBean.getPrices().get(0).getPriceList().get(0).getPayType() == 7) {
            ImageLoad.loadImage(mActivity,R.mipmap.star_down_ic, holder.tv_type);
        } else {
            ImageLoad.loadImage(mActivity,R.mipmap.ic_store_gold, holder.tv_type);
        }

        // Rebinding the selected row is what calls showStorePreview, so notifyItemChanged on
        // currentPos shows the preview again.
        if (currentPos == position) {
            holder.ll_item.setSelected(true);
            if (mActivity instanceof DecorateActivity) {
                ((DecorateActivity) mActivity).showStorePreview(mDetailListBean.get(position), Integer.parseInt(tabPos));
            }
        } else {
            holder.ll_item.setSelected(false);
        }

        // A time limit of -1 shows "永久" (permanent); any other value is shown as a day count, e.g.
        // 30 becomes "30天".
        holder.tv_left.setText(mDetailListBean.get(position).getPrices().get(0).getTimeLimit() == -1?"永久":mDetailListBean.get(position).getPrices().get(0).getTimeLimit()+"天");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing. Otherwise both rows
                // rebind, their selected states swap, and the new row's bind shows its preview.
                if (currentPos != position) {
                    int lastPos = currentPos;
                    currentPos = position;
                    if (lastPos != -1) {
                        notifyItemChanged(lastPos);
                    }
                    notifyItemChanged(currentPos);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDetailListBean == null ? 0 : mDetailListBean.size();
    }

    @Override
    public void onViewDetachedFromWindow(CategoryDetailViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only positions inside the list are handled; getAdapterPosition returns -1 while a holder
        // has no valid position.
        if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mDetailListBean.size()) {
            int position = holder.getAdapterPosition();
            String iconUrl = mDetailListBean.get(position).getPicUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                holder.mIvIcon.stopAnimation();
                Logger.d(TAG + ",onViewDetachedFromWindow==>stopAnimation" + holder.getAdapterPosition());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(CategoryDetailViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mDetailListBean.size()) {
            int position = holder.getAdapterPosition();
            String iconUrl = mDetailListBean.get(position).getPicUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                // With stopAnimation set, a row coming back on screen keeps its icon stopped.
                // Otherwise setViewData reloads the icon with the same arguments as in bind.
                if (stopAnimation) {
                    holder.mIvIcon.stopAnimation();
                    Logger.d(TAG + "onViewAttachedToWindow==>stopAnimation" + holder.getAdapterPosition());
                } else {
                    holder.mIvIcon.setViewData(iconUrl, 2);
                }
            }
        }
    }

    class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        SvgaAndImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_diamond)
        TextView mTvDiamond;
        @BindView(R.id.tv_type)
        ImageView tv_type;
        @BindView(R.id.iv_label)
        ImageView iv_label;
        @BindView(R.id.tv_left)
        TextView tv_left;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public CategoryDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
