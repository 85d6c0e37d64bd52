/*
 * Wires RegisterInfoActivity's views. The constructor looks up each view under a root view and
 * assigns it to the annotated field, and for each clickable view it installs a debouncing listener
 * that forwards to target.onClick, where the view id picks the action. It keeps references to the
 * clickable views so unbind can detach their listeners. unbind clears everything once; a second
 * call throws.
 */
package com.ralrorex.hiyin.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private RegisterInfoActivity target;

    /**
     * The views that got click listeners, kept only so unbind can remove them.
     */
    private View view2131296838;
    private View view2131296926;
    private View view2131296951;
    private View view2131297012;
    private View view2131297192;
    private View view2131297285;
    private View view2131298244;
    private View view2131298278;

    public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterInfoActivity_ViewBinding(final RegisterInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, using the description text in its error,
        // and castView checks the view's type before assignment.
        view = Utils.findRequiredView(source, R.id.tv_comment_right, "field 'tv_comment_right' and method 'onClick'");
        target.tv_comment_right = Utils.castView(view, R.id.tv_comment_right, "field 'tv_comment_right'", TextView.class);
        view2131298278 = view;
        // Filters rapid repeat clicks, then hands the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back and the nickname refresh button have no field; they only need a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131296838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'mIvHeadProtrait' and method 'onClick'");
        target.mIvHeadProtrait = Utils.castView(view, R.id.iv_head_portrait, "field 'mIvHeadProtrait'", ImageView.class);
        view2131296951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that take no clicks only need a typed lookup.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.et_invite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'et_invite'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_fresh, "method 'onClick'");
        view2131296926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_man, "field 'iv_man' and method 'onClick'");
        target.iv_man = Utils.castView(view, R.id.iv_man, "field 'iv_man'", ImageView.class);
        view2131297012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_woman, "field 'iv_woman' and method 'onClick'");
        target.iv_woman = Utils.castView(view, R.id.iv_woman, "field 'iv_woman'", ImageView.class);
        view2131297192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'");
        target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        view2131298244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The status spacer is kept as a plain View, so no cast is needed.
        target.statueView = Utils.findRequiredView(source, R.id.view_statue, "field 'statueView'");
        view = Utils.findRequiredView(source, R.id.ll_enter, "field 'mLlEnter' and method 'onClick'");
        target.mLlEnter = Utils.castView(view, R.id.ll_enter, "field 'mLlEnter'", LinearLayout.class);
        view2131297285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterInfoActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer holds the views.
        target.tv_comment_right = null;
        target.mIvHeadProtrait = null;
        target.mEtName = null;
        target.et_invite = null;
        target.iv_man = null;
        target.iv_woman = null;
        target.mTvBirthday = null;
        target.tv_login = null;
        target.tv_title = null;
        target.statueView = null;
        target.mLlEnter = null;

        // Removing each listener drops the views' references to the target through the anonymous
        // listeners.
        view2131298278.setOnClickListener(null);
        view2131298278 = null;
        view2131296838.setOnClickListener(null);
        view2131296838 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131296926.setOnClickListener(null);
        view2131296926 = null;
        view2131297012.setOnClickListener(null);
        view2131297012 = null;
        view2131297192.setOnClickListener(null);
        view2131297192 = null;
        view2131298244.setOnClickListener(null);
        view2131298244 = null;
        view2131297285.setOnClickListener(null);
        view2131297285 = null;
    }
}
