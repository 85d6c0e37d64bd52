/*
 * Wires HelpActivity's views and click handlers. Five views are looked up, cast and stored in the
 * activity's fields: back, title, common questions, advice and WeChat service. Five views get a
 * DebouncingOnClickListener that forwards to HelpActivity.onClick: back, common questions, advice,
 * WeChat service and iv_rgong. Each clickable view is also kept in a private field so unbind can
 * detach its listener.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    /**
     * These views carry click listeners and are kept only so unbind can remove them. Each is
     * assigned once, in the constructor.
     */
    private View view2131296838;
    private View view2131297799;
    private View view2131297780;
    private View view2131297081;
    private View view2131297928;

    public HelpActivity_ViewBinding(HelpActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView split the lookup from the type check, so the same view can
        // both be stored and given a listener. The message names both the field and the method for
        // the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131296838 = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one. It
        // then hands the clicked view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title view has no click binding, so it is only looked up and cast.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_comment_question, "field 'mRlCommentQuestion' and method 'onClick'");
        target.mRlCommentQuestion = Utils.castView(view, R.id.rl_comment_question, "field 'mRlCommentQuestion'", RelativeLayout.class);
        view2131297799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_advice, "field 'rmRAdvice' and method 'onClick'");
        target.rmRAdvice = Utils.castView(view, R.id.rl_advice, "field 'rmRAdvice'", RelativeLayout.class);
        view2131297780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The WeChat service row gets a listener even though onClick has no case for its id.
        view = Utils.findRequiredView(source, R.id.rl_wx_service, "field 'rl_wx_service' and method 'onClick'");
        target.rl_wx_service = Utils.castView(view, R.id.rl_wx_service, "field 'rl_wx_service'", RelativeLayout.class);
        view2131297928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_rgong has no field in the activity, so it is looked up only to attach its listener.
        view = Utils.findRequiredView(source, R.id.iv_rgong, "method 'onClick'");
        view2131297081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // A second call throws because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRlCommentQuestion = null;
        target.rmRAdvice = null;
        target.rl_wx_service = null;

        // Removing the listeners means the views no longer reference the anonymous classes that
        // hold target.
        view2131296838.setOnClickListener(null);
        view2131296838 = null;
        view2131297799.setOnClickListener(null);
        view2131297799 = null;
        view2131297780.setOnClickListener(null);
        view2131297780 = null;
        view2131297928.setOnClickListener(null);
        view2131297928 = null;
        view2131297081.setOnClickListener(null);
        view2131297081 = null;
    }
}
