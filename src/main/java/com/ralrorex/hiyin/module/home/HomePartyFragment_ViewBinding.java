/*
 * Binds HomePartyFragment's views. The constructor looks up six views in source and stores each in
 * the matching field of the target. unbind clears those fields and drops the target, so it can run
 * only once.
 */
package com.ralrorex.hiyin.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePartyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null means the bindings are already cleared.
     */
    private HomePartyFragment target;

    public HomePartyFragment_ViewBinding(HomePartyFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is missing from
        // source or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.rv_data_voice_room2 = Utils.findRequiredViewAsType(source, R.id.ry_fm_hot, "field 'rv_data_voice_room2'", RecyclerView.class);
        target.party_home = Utils.findRequiredViewAsType(source, R.id.party_home, "field 'party_home'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        HomePartyFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to views from the destroyed
        // layout.
        target.mRefreshLayout = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.empty = null;
        target.rv_data_voice_room2 = null;
        target.party_home = null;
    }
}
