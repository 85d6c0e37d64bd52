/*
 * The constructor looks up five views of the nearby row under source and stores them in the
 * holder's fields: the avatar and sex icons, and the distance, add-friend and name TextViews.
 * unbind() nulls them all. findRequiredViewAsType throws, naming the field, when a view is missing
 * or has a different type, so the row layout must contain all five ids.
 */
package com.ralrorex.hiyin.module.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;

/**
 * Binds SquareAdapter.NearbyAdapter.NearbyViewHolder's views (ButterKnife's generated form, written by hand).
 */
public class SquareAdapter$NearbyAdapter$NearbyViewHolder_ViewBinding implements Unbinder {
    private SquareAdapter.NearbyAdapter.NearbyViewHolder target;

    public SquareAdapter$NearbyAdapter$NearbyViewHolder_ViewBinding(final SquareAdapter.NearbyAdapter.NearbyViewHolder target, View source) {
        this.target = target;
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'mTvAddFriend'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    public void unbind() {
        SquareAdapter.NearbyAdapter.NearbyViewHolder target = this.target;
        // A binding can be cleared only once; a second unbind() finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvIcon = null;
        target.mIvSex = null;
        target.mTvDistance = null;
        target.mTvAddFriend = null;
        target.mTvName = null;
    }
}
