/*
 * Shows recharge products as selectable rows, each with its product name and the first price of
 * its first price group. Tapping a row stores its position in selectMoneyIndex and rebinds every
 * row, so only that row shows its tick and selected background. If the context is a
 * WalletActivity, the tap also passes that row's price text to it. selectMoneyIndex starts at -1,
 * so no row is selected until the first tap.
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
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.CategoryDetailViewHolder> {
    List<CategoryDetailBean.DataBean.ListBean> mDetailListBean;
    Context mContext;
    /**
     * Position of the chosen row. -1 matches no position, so all rows start unselected. The field
     * is public, so outside code can read or change it.
     */
    public int selectMoneyIndex=-1;
    public RechargeAdapter(Context context, List<CategoryDetailBean.DataBean.ListBean> detailListBean) {
        mDetailListBean = detailListBean;
        mContext = context;
    }

    @Override
    public CategoryDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category_crash, viewGroup, false));
    }

    @Override
    public void onBindViewHolder( CategoryDetailViewHolder categoryDetailViewHolder, int i) {
        String name = mDetailListBean.get(i).getProductName();
        // Strips every occurrence of "珊瑚" from the product name before showing it.
        categoryDetailViewHolder.mTvDiamondNumber.setText(name.replace("珊瑚",""));
        // Reads the first entry of the first price list of the first price group, so a product
        // with an empty prices or price list throws here.
        categoryDetailViewHolder.mTvMoney.setText("￥" + mDetailListBean.get(i).getPrices().get(0).getPriceList().get(0).getPrice());
        //重新设置item的高度
        ViewGroup.LayoutParams layoutParams = categoryDetailViewHolder.ll_item.getLayoutParams();
        // Rows are 65dp when the list holds fewer than 7 products and the device is not an
        // emulator, and 55dp otherwise; for example, 6 products on a phone give 65dp and 8
        // products give 55dp.
        layoutParams.height = PXUtil.dip2px((mDetailListBean.size()<7&&!DeviceUtil.isEmulator()) ?65: 55);
        categoryDetailViewHolder.ll_item.setLayoutParams(layoutParams);


        categoryDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing, so WalletActivity is not
                // given the same price again.
                if (selectMoneyIndex!=i){
                    selectMoneyIndex=i;
                    // Rebinds every row, so the previously chosen row drops its tick and the new
                    // one shows it.
                    notifyDataSetChanged();
                    if (mContext instanceof WalletActivity){
                        ((WalletActivity)mContext).setMoney(mDetailListBean.get(i).getPrices().get(0).getPriceList().get(0).getPrice()+"");
                    }
                }
            }
        });

        // Runs on every bind, because a recycled holder keeps the selected state and tick
        // visibility of whichever row used it before.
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
        @BindView(R.id.tv_diamond_number)
        TextView mTvDiamondNumber;

        @BindView(R.id.tv_money)
        TextView mTvMoney;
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
