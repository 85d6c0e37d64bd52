/*
 * Connects TopicDetailActivity's view fields to its layout and wires the back button and the
 * right-hand icon to the activity's click methods. unbind clears the fields and listeners in the
 * same order, and a second unbind throws.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TopicDetailActivity's views and clicks (ButterKnife's generated form, written by hand).
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;
    private View viewIvBack;
    private View viewIvCommentRight;

    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // Searches under the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        // The back view must be a BackButton, not a plain ImageView; castView throws if the layout
        // holds another type.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", BackButton.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment_right, "field 'ivCommentRight' and method 'onClick' and method 'onViewClicked'");
        target.ivCommentRight = Utils.castView(view, R.id.iv_comment_right, "field 'ivCommentRight'", ImageView.class);
        viewIvCommentRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // One tap on this icon runs both handlers, first onClick with the view and then
                // onViewClicked, so whatever either does happens on every tap.
                target.onClick(p0); target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRvTopicDynamic = Utils.findRequiredViewAsType(source, R.id.rv_topic_dynamic, "field 'mRvTopicDynamic'", RecyclerView.class);
        // As with the other lookups, a missing id or a wrong type throws during construction, so
        // the layout must contain all five views.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBack = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        target.ivCommentRight = null;
        // Detaching the listener drops the view's hold on the activity through the captured
        // target.
        viewIvCommentRight.setOnClickListener(null);
        viewIvCommentRight = null;
        target.tvTitle = null;
        target.mRvTopicDynamic = null;
        target.mRefreshLayout = null;
    }
}
