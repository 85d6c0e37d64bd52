/*
 * The constructor looks up the comment row's reply-name and reply-content TextViews under source
 * and stores them in the holder's fields, and unbind() clears them again. findRequiredViewAsType
 * throws, naming the field, when a view is missing or is of another type.
 */
package com.ralrorex.hiyin.module.dynamic.adapter;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;

/**
 * Binds SquareAdapter.CommentSimpleAdapter.CommentSimpleViewHolder's views (ButterKnife's generated form, written by hand).
 */
public class SquareAdapter$CommentSimpleAdapter$CommentSimpleViewHolder_ViewBinding implements Unbinder {
    private SquareAdapter.CommentSimpleAdapter.CommentSimpleViewHolder target;

    public SquareAdapter$CommentSimpleAdapter$CommentSimpleViewHolder_ViewBinding(final SquareAdapter.CommentSimpleAdapter.CommentSimpleViewHolder target, View source) {
        this.target = target;
        target.tv_comment_reply_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_name, "field 'tv_comment_reply_name'", TextView.class);
        target.tv_comment_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_content, "field 'tv_comment_reply_content'", TextView.class);
    }

    @Override
    public void unbind() {
        SquareAdapter.CommentSimpleAdapter.CommentSimpleViewHolder target = this.target;
        // A binding can be cleared only once; a second unbind() finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_comment_reply_name = null;
        target.tv_comment_reply_content = null;
    }
}
