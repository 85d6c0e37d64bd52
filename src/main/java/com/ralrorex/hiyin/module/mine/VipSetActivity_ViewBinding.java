/*
 * Binds fifteen views of VipSetActivity's layout to the activity's fields by id and clears them
 * again on unbind. No click listeners are attached here; VipSetActivity sets its own in initData,
 * which relies on these fields already being assigned. Each instance is built once. A second
 * unbind throws, because the first one sets target to null.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VipSetActivity_ViewBinding implements Unbinder {
  private VipSetActivity target;

  public VipSetActivity_ViewBinding(VipSetActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public VipSetActivity_ViewBinding(VipSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The layout must therefore contain all fifteen ids with matching view types.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvLocationLabel = Utils.findRequiredViewAsType(source, R.id.tv_location_label, "field 'tvLocationLabel'", TextView.class);
    target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
    target.tvFriendLabel = Utils.findRequiredViewAsType(source, R.id.tv_friend_label, "field 'tvFriendLabel'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tvFriendLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_friend_label1, "field 'tvFriendLabel1'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.tvFriendLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_friend_label2, "field 'tvFriendLabel2'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.iv_chat_public = Utils.findRequiredViewAsType(source, R.id.iv_chat_public, "field 'iv_chat_public'", ImageView.class);
    target.rl_public = Utils.findRequiredViewAsType(source, R.id.rl_public, "field 'rl_public'", RelativeLayout.class);
    target.rl_piao = Utils.findRequiredViewAsType(source, R.id.rl_piao, "field 'rl_piao'", RelativeLayout.class);
    target.tv_piao = Utils.findRequiredViewAsType(source, R.id.tv_piao, "field 'tv_piao'", TextView.class);
    target.mIvPiao = Utils.findRequiredViewAsType(source, R.id.iv_piao, "field 'mIvPiao'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipSetActivity target = this.target;
    // Prevents unbinding twice; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the bindings are
    // released.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.tvLocationLabel = null;
    target.ivRoom = null;
    target.tvFriendLabel = null;
    target.ivRank = null;
    target.tvFriendLabel1 = null;
    target.ivFollow = null;
    target.tvFriendLabel2 = null;
    target.ivChat = null;
    target.iv_chat_public = null;
    target.rl_public = null;
    target.rl_piao = null;
    target.tv_piao = null;
    target.mIvPiao = null;
  }
}
