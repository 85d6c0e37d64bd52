/*
 * Puts three views of PaperHistoryActivity into its fields, taking them from a source view that
 * defaults to the window's decor view, and clears those fields on unbind. Every lookup is
 * required, so a layout that lacks one of these ids, or holds a view of another type there, fails
 * as soon as the binding is built.
 */
package com.ralrorex.hiyin.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaperHistoryActivity_ViewBinding implements Unbinder {
    private PaperHistoryActivity target;

    public PaperHistoryActivity_ViewBinding(PaperHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaperHistoryActivity_ViewBinding(PaperHistoryActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ry_data = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ry_data'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PaperHistoryActivity target = this.target;
        // The target is nulled right after this check, so only the first unbind succeeds and any
        // later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ry_data = null;
        target.mRefreshLayout = null;
    }
}
