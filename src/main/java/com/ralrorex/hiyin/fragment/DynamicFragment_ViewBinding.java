/*
 * Connects the dynamic fragment's five view fields to views found by id in its inflated layout,
 * and clears them on unbind. The constructor must run before the fragment reads any of those
 * fields. unbind() nulls each one, so the fragment drops its references to the views.
 */
package com.ralrorex.hiyin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or the view is of a different class, and the
        // message names the field.
        target.mRvSquare = Utils.findRequiredViewAsType(source, R.id.rv_square, "field 'mRvSquare'", RecyclerView.class);
        target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        // This guards against a second unbind, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSquare = null;
        target.pageRefreshLayout = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.empty = null;
    }
}
