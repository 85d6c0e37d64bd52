/*
 * Connects the fields of NearbyAdapter.NearbyViewHolder to the views inside a row and later
 * releases them. The constructor looks each view up by id under source and stores it in the
 * holder, cast to its type. unbind sets those fields back to null.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class NearbyAdapter$NearbyViewHolder_ViewBinding implements Unbinder {
    private NearbyAdapter.NearbyViewHolder target;

    @UiThread
    public NearbyAdapter$NearbyViewHolder_ViewBinding(NearbyAdapter.NearbyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the row
        // layout, so item_nearby must contain all five ids.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'mTvAddFriend'", TextView.class);
    }

    @Override
    public void unbind() {
        NearbyAdapter.NearbyViewHolder target = this.target;
        // A second unbind throws, since target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mTvDistance = null;
        target.mTvAddFriend = null;
    }
}
