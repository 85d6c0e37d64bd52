/*
 * Fills the five @BindView fields of DynamicHotFragment from the layout that its
 * doInflateContentView passes to ButterKnife.bind, and empties them again on unbind. Every view
 * the fragment later uses for its grid, refresh layout and empty placeholder comes from here.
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

public class DynamicHotFragment_ViewBinding implements Unbinder {
    private DynamicHotFragment target;

    public DynamicHotFragment_ViewBinding(DynamicHotFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view class makes this lookup throw, with the quoted field name
        // in the message; the lines below behave the same way.
        target.mRvSquare = Utils.findRequiredViewAsType(source, R.id.rv_square, "field 'mRvSquare'", RecyclerView.class);
        target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DynamicHotFragment target = this.target;
        // Only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSquare = null;
        target.pageRefreshLayout = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.empty = null;
    }
}
