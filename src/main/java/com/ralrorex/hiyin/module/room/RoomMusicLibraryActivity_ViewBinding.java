/*
 * Binds RoomMusicLibraryActivity's back button and tab layout by id and clears both in unbind.
 * Each lookup throws when its id is missing from the layout.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.flyco.tablayout.CommonTabLayout;

public class RoomMusicLibraryActivity_ViewBinding implements Unbinder {
  private RoomMusicLibraryActivity target;

  public RoomMusicLibraryActivity_ViewBinding(RoomMusicLibraryActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RoomMusicLibraryActivity_ViewBinding(RoomMusicLibraryActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    RoomMusicLibraryActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.tab = null;
  }
}
