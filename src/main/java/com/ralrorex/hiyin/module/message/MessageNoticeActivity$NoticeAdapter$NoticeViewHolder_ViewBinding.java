/*
 * Binds the six views of one notice row into its holder's fields, and unbinds them again. The
 * constructor looks up each id under `source` with `Utils.findRequiredViewAsType`, which fails at
 * once if a view is missing or has another type. The holder's constructor reaches this class
 * through `ButterKnife.bind(this, itemView)`. `unbind` clears the same fields and may run only
 * once.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class MessageNoticeActivity$NoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private MessageNoticeActivity.NoticeAdapter.NoticeViewHolder target;

  public MessageNoticeActivity$NoticeAdapter$NoticeViewHolder_ViewBinding(MessageNoticeActivity.NoticeAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_icon_left = Utils.findRequiredViewAsType(source, R.id.iv_icon_left, "field 'iv_icon_left'", ImageView.class);
    target.ll_read_all = Utils.findRequiredViewAsType(source, R.id.ll_read_all, "field 'll_read_all'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageNoticeActivity.NoticeAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvTime = null;
    target.tv_title = null;
    target.iv_icon = null;
    target.iv_icon_left = null;
    target.ll_read_all = null;
  }
}
