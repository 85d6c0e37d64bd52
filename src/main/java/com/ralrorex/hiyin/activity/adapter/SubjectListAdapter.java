/*
 * Binds SubjectBean items in a BaseQuickAdapter list by loading each item's bgId image into the iv
 * view in convert.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.help.SubjectBean;

import java.util.List;

public class SubjectListAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    /**
     * Context used for image loading, supplied by the three-argument constructor.
     */
    Context mContext;

    public SubjectListAdapter(int layoutResId, List<SubjectBean> data) {
        super(layoutResId, data);
    }

    public SubjectListAdapter(Context context, int layoutResId, List<SubjectBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean item) {
        if (item == null) return;
        // The caller chooses the layout, so it must contain an ImageView with id iv.
        ImageLoad.loadImage(mContext, item.bgId, (ImageView) helper.getView(R.id.iv));
    }
}
