/*
 * Looks up LevelActivity's tab strip, pager and title text view under a root view and assigns them
 * to its fields; unbind clears the fields again.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LevelActivity_ViewBinding implements Unbinder {
    private LevelActivity target;

    public LevelActivity_ViewBinding(LevelActivity target) {
        // Uses the activity's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public LevelActivity_ViewBinding(LevelActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is missing or has
        // another view type.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.vp_level = Utils.findRequiredViewAsType(source, R.id.vp_level, "field 'vp_level'", ViewPager.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        LevelActivity target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.vp_level = null;
        target.tv_title = null;
    }
}
