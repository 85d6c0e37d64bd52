/*
 * Assigns a forward row's four views, found by id inside the row's item view, to its view holder,
 * and nulls them again in unbind. A missing id or a wrong view type makes the constructor throw
 * IllegalStateException.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

/**
 * Binds DynamicDetailActivity.ForwardAdapter.ForwardViewHolder's views (ButterKnife's generated form, written by hand).
 */
public class DynamicDetailActivity$ForwardAdapter$ForwardViewHolder_ViewBinding implements Unbinder {
    private DynamicDetailActivity.ForwardAdapter.ForwardViewHolder target;

    public DynamicDetailActivity$ForwardAdapter$ForwardViewHolder_ViewBinding(final DynamicDetailActivity.ForwardAdapter.ForwardViewHolder target, View source) {
        this.target = target;
        target.mIvForwardUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_forward_user_portrait, "field 'mIvForwardUserPortrait'", ImageView.class);
        // The icons id is looked up only under source, so each row gets its own CommIconsView even
        // though the activity layout uses the same id.
        target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
        target.mTvForwardName = Utils.findRequiredViewAsType(source, R.id.tv_forward_name, "field 'mTvForwardName'", TextView.class);
        target.mTvForwardTime = Utils.findRequiredViewAsType(source, R.id.tv_forward_time, "field 'mTvForwardTime'", TextView.class);
    }

    @Override
    public void unbind() {
        DynamicDetailActivity.ForwardAdapter.ForwardViewHolder target = this.target;
        // Calling unbind twice throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvForwardUserPortrait = null;
        target.icons = null;
        target.mTvForwardName = null;
        target.mTvForwardTime = null;
    }
}
