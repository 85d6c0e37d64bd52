/*
 * Wires the six views of a DecorateIconViewHolder to its fields by resource id, and releases them
 * on unbind. The constructor casts each view it finds to the field's type and fails if one is
 * absent. unbind clears the holder reference first and then nulls each field, so a later unbind
 * throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;

public class DecorateAdapter$DecorateIconViewHolder_ViewBinding implements Unbinder {
    private DecorateAdapter.DecorateIconViewHolder target;

    public DecorateAdapter$DecorateIconViewHolder_ViewBinding(DecorateAdapter.DecorateIconViewHolder target, View source) {
        this.target = target;

        // Lookups are scoped to source, the inflated item view, so ids that also appear in other
        // item layouts do not clash.
        target.mTvUsing = Utils.findRequiredViewAsType(source, R.id.tv_using, "field 'mTvUsing'", TextView.class);
        target.mSvIcon = Utils.findRequiredViewAsType(source, R.id.sv_icon, "field 'mSvIcon'", SvgaAndImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DecorateAdapter.DecorateIconViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUsing = null;
        target.mSvIcon = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.tv_title = null;
        target.ll_content = null;
    }
}
