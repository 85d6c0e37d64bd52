/*
 * Binds four fields of the mine-dynamic fragment to views in its inflated layout and clears them
 * on unbind. Unlike the other dynamic bindings, it binds no refresh layout, and its empty
 * placeholder is a NestedScrollView.
 */
package com.ralrorex.hiyin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class DynamicMineFragment_ViewBinding implements Unbinder {
    private DynamicMineFragment target;

    public DynamicMineFragment_ViewBinding(DynamicMineFragment target, View source) {
        this.target = target;

        target.mRvSquare = Utils.findRequiredViewAsType(source, R.id.rv_square, "field 'mRvSquare'", RecyclerView.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        // The declared type here must match the layout's element, or the lookup throws with field
        // 'empty' named in the message.
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        DynamicMineFragment target = this.target;
        // Throws if these bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSquare = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.empty = null;
    }
}
