/*
 * Binds AdviceActivity's views to its fields and sends clicks to its onClick, in the form
 * ButterKnife uses for generated bindings. The constructor finds each view by id in the source
 * tree, casts it, and stores it on the target. It routes clicks on the back and commit views to
 * target.onClick. unbind clears those fields and removes the listeners. The two click views are
 * held here so unbind can still reach them after the target's fields are nulled.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class AdviceActivity_ViewBinding implements Unbinder {

    private AdviceActivity target;

    private View backClickView;
    private View commitClickView;

    /**
     * Looks views up in the window's decor view, so it only works after the activity has set its
     * content view.
     */
    public AdviceActivity_ViewBinding(AdviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is not in the layout, using the description in
        // the message; castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backClickView = view;
        // ButterKnife's debouncing listener ignores further debounced clicks until a re-enable it
        // posts to the main thread has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtDetailDesc = Utils.findRequiredViewAsType(source, R.id.et_detail_desc, "field 'mEtDetailDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        commitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        // A second unbind fails here instead of quietly nulling fields of a target this binding no
        // longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mEtDetailDesc = null;
        target.mTvCommit = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        commitClickView.setOnClickListener(null);
        commitClickView = null;
    }
}
