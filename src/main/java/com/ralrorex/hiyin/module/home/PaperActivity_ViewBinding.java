/*
 * Connects PaperActivity to its layout. Each bound view is looked up in the source view, cast and
 * stored in the activity's field, and each clickable view gets a debouncing listener that forwards
 * to onViewClicked. Clickable views are also kept in private fields so unbind can detach their
 * listeners and clear every field it set. The constructor needs every listed view to exist in the
 * source view, and unbind may run only once.
 */
package com.ralrorex.hiyin.module.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class PaperActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PaperActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it.
   */
  private View commentRightClickView;

  private View sendLabelClickView;

  private View receiveClickView;

  private View upClickView;

  private View sendClickView;

  private View sexManClickView;

  private View sexWomanClickView;

  private View refreshClickView;

  /**
   * Binds against the window's decor view, which holds the activity's whole content layout.
   */
  @UiThread
  public PaperActivity_ViewBinding(PaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperActivity_ViewBinding(final PaperActivity target, View source) {
    this.target = target;

    // A missing view makes findRequiredView fail with an error naming the field given in the
    // description string, and a view of another type fails in the cast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment_right, "field 'tv_comment_right' and method 'onViewClicked'");
    target.tv_comment_right = Utils.castView(view, R.id.tv_comment_right, "field 'tv_comment_right'", TextView.class);
    commentRightClickView = view;
    // The listener ignores further clicks until its re-enable task runs on the main thread. It
    // then hands the view to onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ll_send_content = Utils.findRequiredViewAsType(source, R.id.ll_send_content, "field 'll_send_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_label, "field 'tv_send_label' and method 'onViewClicked'");
    target.tv_send_label = Utils.castView(view, R.id.tv_send_label, "field 'tv_send_label'", TextView.class);
    sendLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_send_sex = Utils.findRequiredViewAsType(source, R.id.tv_send_sex, "field 'tv_send_sex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'onViewClicked'");
    target.tv_receive = Utils.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    receiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'iv_up' and method 'onViewClicked'");
    target.iv_up = Utils.castView(view, R.id.iv_up, "field 'iv_up'", ImageView.class);
    upClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ll_room_* ids are bound to FrameLayout fields, so those views must be FrameLayouts or
    // the cast fails.
    target.fr_room_1 = Utils.findRequiredViewAsType(source, R.id.ll_room_1, "field 'fr_room_1'", FrameLayout.class);
    target.fr_room_2 = Utils.findRequiredViewAsType(source, R.id.ll_room_2, "field 'fr_room_2'", FrameLayout.class);
    target.fr_room_3 = Utils.findRequiredViewAsType(source, R.id.ll_room_3, "field 'fr_room_3'", FrameLayout.class);
    // These four views have no field in the activity; only their listener is set and remembered.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_man, "method 'onViewClicked'");
    sexManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_woman, "method 'onViewClicked'");
    sexWomanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaperActivity target = this.target;
    // A second unbind throws instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no references into the layout after unbinding.
    target.tvTitle = null;
    target.tv_comment_right = null;
    target.et_content = null;
    target.ll_send_content = null;
    target.tv_send_label = null;
    target.tv_send_sex = null;
    target.tv_receive = null;
    target.tv_number = null;
    target.iv_up = null;
    target.fr_room_1 = null;
    target.fr_room_2 = null;
    target.fr_room_3 = null;

    // Detaches each listener, which also drops its reference to the activity, then forgets the
    // view.
    commentRightClickView.setOnClickListener(null);
    commentRightClickView = null;
    sendLabelClickView.setOnClickListener(null);
    sendLabelClickView = null;
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
    upClickView.setOnClickListener(null);
    upClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    sexManClickView.setOnClickListener(null);
    sexManClickView = null;
    sexWomanClickView.setOnClickListener(null);
    sexWomanClickView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
  }
}
