/*
 * Binds the views of one reply row to the fields of ReplyViewHolder and clears them again. The
 * constructor looks up each of the eleven views in the row by id and assigns it to its holder
 * field. unbind nulls the same fields and works once per binding; a second call throws.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;

public class ReplyDetailActivity$ReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ReplyDetailActivity.ReplyAdapter.ReplyViewHolder target;

  public ReplyDetailActivity$ReplyAdapter$ReplyViewHolder_ViewBinding(
      ReplyDetailActivity.ReplyAdapter.ReplyViewHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has another
    // class, and the quoted field name goes into that message, so the row layout must contain
    // every id below.
    target.mIvCommentUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_portrait, "field 'mIvCommentUserPortrait'", ImageView.class);
    target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentName'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mTvCommentLike = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'mTvCommentLike'", TextView.class);
    target.mTvCommentContentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_content_text, "field 'mTvCommentContentText'", TextView.class);
    target.mTvCommentReplyName = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_name, "field 'mTvCommentReplyName'", TextView.class);
    target.mTvCommentReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_content, "field 'mTvCommentReplyContent'", TextView.class);
    target.mTvCommentReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_number, "field 'mTvCommentReplyNumber'", TextView.class);
    target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
    target.mRlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'mRlReply'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReplyDetailActivity.ReplyAdapter.ReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above instead of clearing
    // the fields again.
    this.target = null;

    target.mIvCommentUserPortrait = null;
    target.mTvCommentName = null;
    target.mTvCommentTime = null;
    target.mTvCommentLike = null;
    target.mTvCommentContentText = null;
    target.mTvCommentReplyName = null;
    target.mTvCommentReplyContent = null;
    target.mTvCommentReplyNumber = null;
    target.tv_comment_number = null;
    target.icons = null;
    target.mRlReply = null;
  }
}
