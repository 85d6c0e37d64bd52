/*
 * Lists payment channels as selectable rows. Each TradeType's type code picks the row's icon and
 * label prefix, and tradeIndex is appended unless it is 0. selectMoneyIndex starts at 0, so the
 * first row is selected before any tap. A tap moves the selection and refreshes only the old and
 * new rows. No listener is told of the change, so outside code reads the choice from the public
 * selectMoneyIndex.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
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
import com.ralrorex.hiyin.model.bean.user.TradeType;

import java.util.List;

public class RechargeTypeAdapter extends RecyclerView.Adapter<RechargeTypeAdapter.CategoryDetailViewHolder> {
    List<TradeType> mDetailListBean;
    Context mContext;
    /**
     * Starts at 0, so the first channel shows as chosen as soon as the list binds.
     */
    public int selectMoneyIndex=0;
    public RechargeTypeAdapter(Context context, List<TradeType> detailListBean) {
        mDetailListBean = detailListBean;
        mContext = context;
    }

    @Override
    public CategoryDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category_crash_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder( CategoryDetailViewHolder categoryDetailViewHolder, int i) {
        int type=mDetailListBean.get(i).type;
        // Codes 3 and 4 share one icon and differ only in their label. A code outside 1 to 4
        // leaves the icon and text as the recycled holder last had them.
        if (type==1){
            categoryDetailViewHolder.iv_type.setImageResource(R.mipmap.wechat_pay);
            // A tradeIndex of 0 adds nothing, so a type 1 entry with index 0 shows the bare
            // prefix, and one with index 2 shows the prefix followed by 2.
            categoryDetailViewHolder.tv_type.setText("通道"+(mDetailListBean.get(i).tradeIndex==0?"":mDetailListBean.get(i).tradeIndex));
        }else if (type==2){
            categoryDetailViewHolder.iv_type.setImageResource(R.mipmap.ali_pay);
            categoryDetailViewHolder.tv_type.setText("支付宝"+(mDetailListBean.get(i).tradeIndex==0?"":mDetailListBean.get(i).tradeIndex));
        }else if (type==3){
            categoryDetailViewHolder.iv_type.setImageResource(R.mipmap.union_pay_ic);
            categoryDetailViewHolder.tv_type.setText("银联"+(mDetailListBean.get(i).tradeIndex==0?"":mDetailListBean.get(i).tradeIndex));
        }else if (type==4){
            categoryDetailViewHolder.iv_type.setImageResource(R.mipmap.union_pay_ic);
            categoryDetailViewHolder.tv_type.setText("快捷"+(mDetailListBean.get(i).tradeIndex==0?"":mDetailListBean.get(i).tradeIndex));
        }
        if (i==selectMoneyIndex){
            categoryDetailViewHolder.iv_gou.setVisibility(View.VISIBLE);
            categoryDetailViewHolder.ll_item.setSelected(true);
        }else {
            categoryDetailViewHolder.iv_gou.setVisibility(View.GONE);
            categoryDetailViewHolder.ll_item.setSelected(false);
        }

        categoryDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMoneyIndex!=i){
                   // Keeps the old position so that only that row and the new one are redrawn, not
                   // the whole list.
                   int pre=selectMoneyIndex;
                    selectMoneyIndex=i;
                    notifyItemChanged(pre);
                    notifyItemChanged(selectMoneyIndex);
                }
            }
        });

        // Sets the tick and background on every bind, because a recycled holder keeps the state of
        // the last row it showed.
        if (selectMoneyIndex==i){
            categoryDetailViewHolder.ll_item.setSelected(true);
            categoryDetailViewHolder.iv_gou.setVisibility(View.VISIBLE);
        }else {
            categoryDetailViewHolder.ll_item.setSelected(false);
            categoryDetailViewHolder.iv_gou.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow( CategoryDetailViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled( CategoryDetailViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDetailListBean == null ? 0 : mDetailListBean.size();
    }

    /**
     * These fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class.
     */
    class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_type)
        ImageView iv_type;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.ll_item)
        RelativeLayout ll_item;
        @BindView(R.id.iv_gou)
        ImageView iv_gou;
        public CategoryDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
