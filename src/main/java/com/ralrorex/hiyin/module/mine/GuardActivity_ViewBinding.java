/*
 * Binds GuardActivity's tab strip and view pager from a root view into its fields and clears them
 * again on unbind.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class GuardActivity_ViewBinding implements Unbinder {
    private GuardActivity target;

    public GuardActivity_ViewBinding(GuardActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public GuardActivity_ViewBinding(GuardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field if the id is missing or
        // the view has a different type.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GuardActivity target = this.target;
        // A second unbind throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.vp = null;
    }
}
