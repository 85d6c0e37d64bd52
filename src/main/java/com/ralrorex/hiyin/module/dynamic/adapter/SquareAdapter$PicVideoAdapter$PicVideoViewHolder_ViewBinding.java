/*
 * The constructor looks up the picture-or-video cell's views under source and stores them in the
 * holder's fields: the preview image, its CardView, the delete icon and the button icon. unbind()
 * nulls them all. findRequiredViewAsType throws, naming the field, when a view is missing or has a
 * different type, so the cell layout needs all four ids.
 */
package com.ralrorex.hiyin.module.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;

/**
 * Binds SquareAdapter.PicVideoAdapter.PicVideoViewHolder's views (ButterKnife's generated form, written by hand).
 */
public class SquareAdapter$PicVideoAdapter$PicVideoViewHolder_ViewBinding implements Unbinder {
    private SquareAdapter.PicVideoAdapter.PicVideoViewHolder target;

    public SquareAdapter$PicVideoAdapter$PicVideoViewHolder_ViewBinding(final SquareAdapter.PicVideoAdapter.PicVideoViewHolder target, View source) {
        this.target = target;
        target.mIvPicVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_pic_video_icon, "field 'mIvPicVideoIcon'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mIvButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_button_icon, "field 'mIvButtonIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SquareAdapter.PicVideoAdapter.PicVideoViewHolder target = this.target;
        // A binding can be cleared only once; a second unbind() finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvPicVideoIcon = null;
        target.mCardView = null;
        target.mIvDelete = null;
        target.mIvButtonIcon = null;
    }
}
