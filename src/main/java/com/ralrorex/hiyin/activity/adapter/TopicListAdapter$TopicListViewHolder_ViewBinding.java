/*
 * Connects a TopicListViewHolder's view fields to the views in its item layout. The constructor
 * looks each view up by id in source and assigns it, and unbind sets the fields back to null.
 * ButterKnife.bind in the holder's constructor is what reaches this class.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class TopicListAdapter$TopicListViewHolder_ViewBinding implements Unbinder {
  private TopicListAdapter.TopicListViewHolder target;

  public TopicListAdapter$TopicListViewHolder_ViewBinding(TopicListAdapter.TopicListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout mismatch fails when the holder is created.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
    target.mTvTopicNumber = Utils.findRequiredViewAsType(source, R.id.tv_topic_number, "field 'mTvTopicNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicListAdapter.TopicListViewHolder target = this.target;
    // A second unbind is rejected; clearing target before the fields marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mIvIcon = null;
    target.mTvTopicName = null;
    target.mTvTopicContent = null;
    target.mTvTopicNumber = null;
  }
}
