/*
 * Shows the user's decorations as a list that mixes header rows with selectable item rows, taken
 * from DecorateBean entries. Entries with an empty title bind as items showing name, term and an
 * in-use badge; entries with a title bind as headers. The row at currentPos is highlighted. Inside
 * a DecorateActivity, binding that row also sends it to the preview, together with the position of
 * the item in use. Clicks move currentPos and rebind both rows. Icon animations follow attach,
 * detach and string payloads, and the public stopAnimation flag suppresses restarts.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.Logger;

import java.util.List;

public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.DecorateIconViewHolder> {
    private static final String TAG = "DecorateAdapter";
    Context mActivity;
    List<DecorateBean.DataBean.ListBean> list;
    /**
     * Index of the highlighted row; rebinding that row is what sends the preview again.
     */
    public int currentPos = 0;
    public boolean stopAnimation;

    /**
     * Passed unchanged to showDecoratePreview.
     */
    int tabPos;

    public DecorateAdapter(Context activity, List<DecorateBean.DataBean.ListBean> list, int tabPos) {
        this.mActivity = activity;
        this.list = list;
        this.tabPos = tabPos;
    }

    @Override
    public DecorateIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DecorateIconViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_decorate_icon_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DecorateIconViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            // Empty payloads mean a full rebind, which the base class hands to the two-argument
            // overload. The payload texts "stopAnimation" and "startAnimation" affect only the
            // icon, and any exception is printed and swallowed.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                for (Object payload : payloads) {
                    String text = payload.toString();
                    if (text.equals("stopAnimation")) {
                        holder.mSvIcon.stopAnimation();
                    } else if (text.equals("startAnimation")) {
                        if (-1 < position && position < list.size()) {
                            int adapterPosition = holder.getAdapterPosition();
                            String picUrl = list.get(adapterPosition).getPicUrl();
                            holder.mSvIcon.setViewData(picUrl, 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onBindViewHolder(DecorateIconViewHolder holder, int position) {
        // Holders are reused across header and item rows, so all three optional views are hidden
        // first; each branch below then shows only its own.
        holder.tv_title.setVisibility(View.GONE);
        holder.ll_content.setVisibility(View.GONE);
        holder.mTvUsing.setVisibility(View.GONE);

        // The condition holds exactly when the title is empty, so such entries become item rows
        // and any non-empty title becomes a header row.
        if (TextUtils.isEmpty(list.get(position).getTitle()) && (TextUtils.isEmpty(list.get(position).getTitle()) || !list.get(position).getTitle().equals("temp"))) {
            holder.ll_content.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(list.get(position).getTitle()) && list.get(position).getTitle().equals("tempIcon")) {
                return;
            }
            holder.mTvName.setText(list.get(position).getProductName());
            holder.mTvTime.setText(list.get(position).getTermDescribe());
            // Product status 2 marks the item in use and shows the badge; the preview lookup below
            // uses the same test.
            if (list.get(position).getProductStatus() == 2) {
                holder.mTvUsing.setVisibility(View.VISIBLE);
            } else {
                holder.mTvUsing.setVisibility(View.GONE);
            }

            if (currentPos == position) {
                holder.ll_content.setSelected(true);
                if (mActivity instanceof DecorateActivity) {
                    // first item currently in use, or -1 if none or it is the selected one
                    int usingPos = -1;
                    for (int i = 0, size = list.size(); i < size; i++) {
                        if (list.get(i).getProductStatus() == 2) {
                            usingPos = i;
                            break;
                        }
                    }
                    // Example: with statuses [1, 2, 1] and row 2 selected, usingPos is 1; with row
                    // 1 selected, it is -1.
                    if (usingPos == position) {
                        usingPos = -1;
                    }
                    ((DecorateActivity) mActivity).showDecoratePreview(list.get(position), position, usingPos, tabPos);
                }
            } else {
                holder.ll_content.setSelected(false);
            }

        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            // The title "temp" gives a header row with empty text.
            if (list.get(position).getTitle().equals("temp")) {
                holder.tv_title.setText("");
            } else {
                holder.tv_title.setText(list.get(position).getTitle());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored when StringUtils.isNotFastClick() returns false, or when the
                // entry has no picture URL.
                if (!StringUtils.isNotFastClick() || TextUtils.isEmpty(list.get(position).getPicUrl())) {
                    return;
                }
                // Unlike the category list, clicking the row that is already selected still
                // rebinds it, so the preview is sent again.
                int lastPos = currentPos;
                currentPos = position;
                notifyItemChanged(lastPos);
                notifyItemChanged(currentPos);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(DecorateIconViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only positions inside the list are handled; getAdapterPosition returns -1 while a holder
        // has no valid position.
        if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < list.size()) {
            int position = holder.getAdapterPosition();
            String iconUrl = list.get(position).getPicUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                holder.mSvIcon.stopAnimation();
                Logger.d(TAG + ",onViewDetachedFromWindow==>stopAnimation" + holder.getAdapterPosition());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(DecorateIconViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < list.size()) {
            int position = holder.getAdapterPosition();
            String iconUrl = list.get(position).getPicUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                // With stopAnimation set, a row returning to the screen keeps its icon stopped.
                // Otherwise setViewData reloads the icon with the same arguments as a
                // "startAnimation" payload.
                if (stopAnimation) {
                    holder.mSvIcon.stopAnimation();
                    Logger.d(TAG + "onViewAttachedToWindow==>stopAnimation" + holder.getAdapterPosition());
                } else {
                    holder.mSvIcon.setViewData(iconUrl, 2);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Item ids are plain positions, so an id belongs to a slot, not to an entry, when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    class DecorateIconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_using)
        TextView mTvUsing;
        @BindView(R.id.sv_icon)
        SvgaAndImageView mSvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        public DecorateIconViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
