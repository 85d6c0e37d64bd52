/*
 * Finds the fragment's refresh layout and recycler view by id inside the given root view and
 * assigns them to its fields, then nulls them on unbind. Each lookup throws, naming the field, if
 * the view is absent or has the wrong type.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftBulletinFragment_ViewBinding implements Unbinder {
    private GiftBulletinFragment target;


    public GiftBulletinFragment_ViewBinding(GiftBulletinFragment target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        GiftBulletinFragment target = this.target;
        // A second unbind throws IllegalStateException, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.rv_data = null;
    }
}
