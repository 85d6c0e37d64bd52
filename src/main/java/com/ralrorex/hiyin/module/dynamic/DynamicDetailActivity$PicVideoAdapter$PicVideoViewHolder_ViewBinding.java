/*
 * Assigns a picture or video tile's four views, found by id in the tile's item view, to its view
 * holder; unbind nulls them again and throws if it is called a second time.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;

/**
 * Binds DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder's views (ButterKnife's generated form, written by hand).
 */
public class DynamicDetailActivity$PicVideoAdapter$PicVideoViewHolder_ViewBinding implements Unbinder {
    private DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder target;

    public DynamicDetailActivity$PicVideoAdapter$PicVideoViewHolder_ViewBinding(final DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder target, View source) {
        this.target = target;
        target.mIvPicVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_pic_video_icon, "field 'mIvPicVideoIcon'", ImageView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        // card_view must be a CardView; any other type under that id makes the constructor throw
        // IllegalStateException.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
        target.mIvButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_button_icon, "field 'mIvButtonIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This binding sets no click listeners, so clearing the four fields is all unbind has to
        // undo.
        this.target = null;
        target.mIvPicVideoIcon = null;
        target.mIvDelete = null;
        target.mCardView = null;
        target.mIvButtonIcon = null;
    }
}
