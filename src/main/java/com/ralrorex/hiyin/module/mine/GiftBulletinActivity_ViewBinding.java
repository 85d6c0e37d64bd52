/*
 * Finds the activity's tab layout, pager and title views by id and assigns them to its fields,
 * then nulls them on unbind. Each lookup throws, naming the quoted field, if the view is missing
 * or has another type.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class GiftBulletinActivity_ViewBinding implements Unbinder {
    private GiftBulletinActivity target;


    public GiftBulletinActivity_ViewBinding(GiftBulletinActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GiftBulletinActivity_ViewBinding(GiftBulletinActivity target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftBulletinActivity target = this.target;
        // Unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.vp = null;
        target.tv_title = null;
    }
}
