/*
 * Fills one row per SquareMengBean with the nickname, the signature (blank when null) and the
 * avatar, which Glide loads from the thumbnail URL. The avatar and chat views are only registered
 * as child-click targets; what a tap on them does is decided by whoever sets the adapter's
 * child-click listener.
 */
package com.ralrorex.hiyin.module.dynamic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.SquareMengBean;

import java.util.List;

/**
 * The newbie square (萌新广场): one newcomer a row, with avatar (opens the profile) and a chat
 * button (greets them).
 */
public class MengListAdapter extends BaseQuickAdapter<SquareMengBean, BaseViewHolder> {

    public MengListAdapter(int layoutResId, List<SquareMengBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareMengBean item) {
        helper.setText(R.id.tv_name, item.nickName);
        helper.setText(R.id.tv_signature, item.signature == null ? "" : item.signature);
        ImageView icon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.thumbIconUrl).into(icon);
        helper.addOnClickListener(R.id.iv_icon);
        helper.addOnClickListener(R.id.iv_chat);
    }
}
