/*
 * Wires the seven views of a CategoryDetailViewHolder to its fields, and later releases them. The
 * constructor looks up each view in the inflated item by resource id, casts it to the field's type
 * and assigns it. unbind drops the holder reference and then nulls every field, so it can run only
 * once per binding.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;

public class CategoryDetailAdapter$CategoryDetailViewHolder_ViewBinding implements Unbinder {
    private CategoryDetailAdapter.CategoryDetailViewHolder target;

    /**
     * Each lookup must find its id in the source view with the expected type; the quoted field
     * name only labels the failure when it doesn't.
     */
    public CategoryDetailAdapter$CategoryDetailViewHolder_ViewBinding(CategoryDetailAdapter.CategoryDetailViewHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", SvgaAndImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.mTvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'mTvDiamond'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", ImageView.class);
        target.iv_label = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'iv_label'", ImageView.class);
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CategoryDetailAdapter.CategoryDetailViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.tv_name = null;
        target.mTvDiamond = null;
        target.tv_type = null;
        target.iv_label = null;
        target.tv_left = null;
        target.ll_item = null;
    }
}
