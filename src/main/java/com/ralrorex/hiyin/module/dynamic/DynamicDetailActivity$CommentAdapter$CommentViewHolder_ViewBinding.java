/*
 * Fills the fields of a comment row's view holder from the row's item view, and clears them again.
 * The constructor looks up each view by id inside the given source view, checks its type and
 * assigns it to the holder; unbind nulls the same eleven fields. Create the binding after the row
 * layout is inflated, and call unbind at most once.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

/**
 * Binds DynamicDetailActivity.CommentAdapter.CommentViewHolder's views (ButterKnife's generated form, written by hand).
 */
public class DynamicDetailActivity$CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets this to null, and that is how a second unbind is detected.
     */
    private DynamicDetailActivity.CommentAdapter.CommentViewHolder target;

    public DynamicDetailActivity$CommentAdapter$CommentViewHolder_ViewBinding(final DynamicDetailActivity.CommentAdapter.CommentViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if the id is missing under source or
        // the view found has another type; the quoted text only names the field in that message.
        target.mIvCommentUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_portrait, "field 'mIvCommentUserPortrait'", ImageView.class);
        target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
        target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentName'", TextView.class);
        target.mTvCommentContentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_content_text, "field 'mTvCommentContentText'", TextView.class);
        target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
        target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
        target.mTvCommentLike = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'mTvCommentLike'", TextView.class);
        target.mTvCommentReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_content, "field 'mTvCommentReplyContent'", TextView.class);
        target.mTvCommentReplyName = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_name, "field 'mTvCommentReplyName'", TextView.class);
        target.mTvCommentReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_number, "field 'mTvCommentReplyNumber'", TextView.class);
        target.mRlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'mRlReply'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DynamicDetailActivity.CommentAdapter.CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding has dropped its reference to the
        // holder even though the holder's fields are still being reset below.
        this.target = null;
        // Only the holder's fields are cleared; this binding set no listeners, so it has none to
        // remove.
        target.mIvCommentUserPortrait = null;
        target.icons = null;
        target.mTvCommentName = null;
        target.mTvCommentContentText = null;
        target.mTvCommentTime = null;
        target.tv_comment_number = null;
        target.mTvCommentLike = null;
        target.mTvCommentReplyContent = null;
        target.mTvCommentReplyName = null;
        target.mTvCommentReplyNumber = null;
        target.mRlReply = null;
    }
}
