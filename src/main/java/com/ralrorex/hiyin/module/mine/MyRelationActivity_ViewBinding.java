/*
 * Looks up the four views of MyRelationActivity's layout into its fields and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the other
 * searches any given root. A missing or wrongly typed id throws during construction.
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

public class MyRelationActivity_ViewBinding implements Unbinder {
    private MyRelationActivity target;

    public MyRelationActivity_ViewBinding(MyRelationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyRelationActivity_ViewBinding(MyRelationActivity target, View source) {
        this.target = target;

        target.rv_relation = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'rv_relation'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyRelationActivity target = this.target;
        // A second unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_relation = null;
        target.mRefreshLayout = null;
        target.tv_title = null;
        target.empty = null;
    }
}
