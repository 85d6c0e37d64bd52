/*
 * Connects the single icon view of a participant row to its view holder, and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class PartakeListAdapter$ThemeViewHolder_ViewBinding implements Unbinder{

    private PartakeListAdapter.ThemeViewHolder target;

    public PartakeListAdapter$ThemeViewHolder_ViewBinding(PartakeListAdapter.ThemeViewHolder target,
        View source) {
    this.target = target;

        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);

    }

    @Override
    public void unbind() {
    PartakeListAdapter.ThemeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_icon = null;

    }
}
