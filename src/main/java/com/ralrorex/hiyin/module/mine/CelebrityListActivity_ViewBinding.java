/*
 * Binds CelebrityListActivity's title, list, empty view and refresh layout to its fields by id,
 * with no click handlers. unbind nulls all four fields and throws if it is called a second time.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CelebrityListActivity_ViewBinding implements Unbinder {

    private CelebrityListActivity target;

    /**
     * Looks the views up in the window's decor view, so the activity's content view must already
     * be set.
     */
    public CelebrityListActivity_ViewBinding(CelebrityListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CelebrityListActivity_ViewBinding(CelebrityListActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is missing or the
        // view has a different type, so the layout must contain all four views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CelebrityListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rv = null;
        target.empty = null;
        target.page_refreshLayout = null;
    }
}
