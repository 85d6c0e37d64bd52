/*
 * Wires PrivacySetActivity's views by looking each id up under a source view, casting it to the
 * field's type and storing it straight into the activity's fields. The lookups are required, so a
 * missing id or a wrong view type fails while the binding is built rather than later, on use.
 * Seven ids get a debouncing listener that forwards to target.onClick, which has to tell them
 * apart by view id. unbind undoes both and may run only once.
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

/**
 * Butter Knife binding for PrivacySetActivity: its nine view fields, and the clicks of the back
 * button, the two server switches, the two list rows and the two emulator switches to onClick.
 */
public class PrivacySetActivity_ViewBinding implements Unbinder {
    private PrivacySetActivity target;
    private View[] clickViews;

    public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
        // Uses the window's decor view as the root, so it has to run after the activity has set
        // its content view or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacySetActivity_ViewBinding(final PrivacySetActivity target, View source) {
        this.target = target;
        target.iv_emulator = Utils.findRequiredViewAsType(source, R.id.iv_emulator, "field 'iv_emulator'", ImageView.class);
        target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
        target.mIvFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'mIvFriend'", ImageView.class);
        target.mRlBlack = Utils.findRequiredViewAsType(source, R.id.rl_black, "field 'mRlBlack'", RelativeLayout.class);
        target.mRlShield = Utils.findRequiredViewAsType(source, R.id.rl_shield, "field 'mRlShield'", RelativeLayout.class);
        target.iv_emulator_su = Utils.findRequiredViewAsType(source, R.id.iv_emulator_su, "field 'iv_emulator_su'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.rl_emulator = Utils.findRequiredViewAsType(source, R.id.rl_emulator, "field 'rl_emulator'", RelativeLayout.class);
        target.rl_emulator_su = Utils.findRequiredViewAsType(source, R.id.rl_emulator_su, "field 'rl_emulator_su'", RelativeLayout.class);
        // The emulator, location and friend switches and both list rows appear both here and among
        // the fields above, so the same view is stored and listened to.
        int[] ids = {R.id.iv_back, R.id.iv_location, R.id.iv_friend, R.id.rl_black, R.id.rl_shield, R.id.iv_emulator, R.id.iv_emulator_su};
        clickViews = new View[ids.length];
        // clickViews[i] keeps the view for ids[i], so unbind removes exactly the listeners set
        // here.
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        PrivacySetActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_emulator = null;
        target.mIvLocation = null;
        target.mIvFriend = null;
        target.mRlBlack = null;
        target.mRlShield = null;
        target.iv_emulator_su = null;
        target.mTvTitle = null;
        target.rl_emulator = null;
        target.rl_emulator_su = null;
        // Removing the listeners drops their reference to the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
