/*
 * Binds the tab and pager fields of GuildInAndOutActivity to their views and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and both constructors
 * keep the target so unbind can null its fields exactly once.
 */
package com.ralrorex.hiyin.module.guild;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class GuildInAndOutActivity_ViewBinding implements Unbinder {
  private GuildInAndOutActivity target;

  public GuildInAndOutActivity_ViewBinding(GuildInAndOutActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public GuildInAndOutActivity_ViewBinding(GuildInAndOutActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or its view has a different type, so the layout must
    // hold a SlidingTabLayout at tab and a ViewPager at vp.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuildInAndOutActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.vp = null;
  }
}
