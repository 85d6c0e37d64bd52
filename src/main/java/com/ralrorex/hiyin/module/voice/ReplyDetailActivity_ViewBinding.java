/*
 * Connects ReplyDetailActivity's view fields to the views of its layout and wires three clicks,
 * back, like and send, to the activity's single onClick. Binding looks up each view by id under a
 * root view, checks its type and stores it in the activity field. unbind later nulls those fields
 * and detaches the listeners. The three listener views are kept in their own fields so unbind can
 * reach them.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ReplyDetailActivity's views and clicks (ButterKnife's generated form, written by hand).
 */
public class ReplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound and nulled by unbind, which is how a second unbind is detected.
     */
    private ReplyDetailActivity target;
    private View viewIvBack;
    private View viewTvCommentLike;
    private View viewTvSend;

    public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReplyDetailActivity_ViewBinding(final ReplyDetailActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException when the id is missing from the layout; the description
        // string is used in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        // castView checks that the found view is an ImageView and throws, using the description,
        // if it is not.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // current one, so a double tap gives one onClick. The listener captures target, which is
        // why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Back, like and send all call the same onClick, which must tell them apart by the
                // view's id.
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.ivCommentUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_portrait, "field 'ivCommentUserPortrait'", ImageView.class);
        target.ivCommentSex = Utils.findRequiredViewAsType(source, R.id.iv_comment_sex, "field 'ivCommentSex'", ImageView.class);
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvCommentContentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_content_text, "field 'tvCommentContentText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_like, "field 'tvCommentLike' and method 'onClick'");
        target.tvCommentLike = Utils.castView(view, R.id.tv_comment_like, "field 'tvCommentLike'", TextView.class);
        viewTvCommentLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.rlTitleLabel = Utils.findRequiredViewAsType(source, R.id.rl_title_label, "field 'rlTitleLabel'", RelativeLayout.class);
        target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", RecyclerView.class);
        target.mEtSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'mEtSendContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ReplyDetailActivity target = this.target;
        // A second unbind fails fast here instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBack = null;
        // Removing the listener drops the view's reference to the activity held by the anonymous
        // listener.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        target.mTvTitle = null;
        target.ivCommentUserPortrait = null;
        target.ivCommentSex = null;
        target.tvCommentName = null;
        target.tvCommentTime = null;
        target.tvCommentContentText = null;
        target.tvCommentLike = null;
        viewTvCommentLike.setOnClickListener(null);
        viewTvCommentLike = null;
        target.llLabel = null;
        target.rlTitleLabel = null;
        target.mRvReply = null;
        target.mEtSendContent = null;
        target.mTvSend = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        target.mRefreshLayout = null;
    }
}
