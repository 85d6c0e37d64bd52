/*
 * Wires the chat screen's views to ChatActivity: each id is looked up in the window's view tree,
 * cast and stored in the activity's fields, and clickable views get a listener calling the
 * activity's onClick. The clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners. Every lookup is required, so the layout must hold both the normal
 * and the privacy variants of the input bar and labels.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept only so unbind can clear listeners; once the target fields are nulled they can no longer
   * reach these views.
   */
  private View ivBackClickView;
  private View ibSwitchClickView;
  private View ivVoiceClickView;
  private View ivPlaneClickView;
  private View ivCameraClickView;
  private View ivAlbumClickView;
  private View ivPrivacyGiftClickView;
  private View ivGiftClickView;
  private View ivEnjoyClickView;
  private View rlTipsClickView;
  private View ivPrivacyEnjoyClickView;
  private View ivPrivacyPlaneClickView;
  private View ivIconClickView;

  /**
   * Binds against the window's decor view, so setContentView must have run first or the required
   * lookups throw.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listeners below can capture it.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // One local reused for each clickable view across its lookup, cast, stored reference and
    // listener.
    View view;
    // The description names both field and method, so the error for a missing id shows which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until the main thread
    // re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click handler calls the same onClick, which tells the buttons apart by the view it
        // receives.
        target.onClick(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step and
    // attaches no listener.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_switch, "field 'mIbSwitch' and method 'onClick'");
    target.mIbSwitch = Utils.castView(view, R.id.ib_switch, "field 'mIbSwitch'", ImageButton.class);
    ibSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the message RecyclerView reference is stored; no adapter or layout manager is set here.
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onClick'");
    target.mIvVoice = Utils.castView(view, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    ivVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvVoiceSend = Utils.findRequiredViewAsType(source, R.id.tv_voice_send, "field 'mTvVoiceSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_plane, "field 'mIvPlane' and method 'onClick'");
    target.mIvPlane = Utils.castView(view, R.id.iv_plane, "field 'mIvPlane'", ImageView.class);
    ivPlaneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The more-panel container, then the camera and album buttons after it; only the buttons get
    // listeners.
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'onClick'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    ivCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album, "field 'mIvAlbum' and method 'onClick'");
    target.mIvAlbum = Utils.castView(view, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    ivAlbumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Gift buttons for the privacy and normal modes, each clickable.
    view = Utils.findRequiredView(source, R.id.iv_privacy_gift, "field 'iv_privacy_gift' and method 'onClick'");
    target.iv_privacy_gift = Utils.castView(view, R.id.iv_privacy_gift, "field 'iv_privacy_gift'", ImageView.class);
    ivPrivacyGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'onClick'");
    target.iv_gift = Utils.castView(view, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    ivGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type works for this id.
    target.vv_bottom_game = Utils.findRequiredView(source, R.id.vv_bottom_game, "field 'vv_bottom_game'");
    view = Utils.findRequiredView(source, R.id.iv_enjoy, "field 'iv_enjoy' and method 'onClick'");
    target.iv_enjoy = Utils.castView(view, R.id.iv_enjoy, "field 'iv_enjoy'", ImageView.class);
    ivEnjoyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Refresh layout and footer get no listener here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mClassicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mClassicsFooter'", ClassicsFooter.class);
    target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_label, "field 'rlLabel'", RelativeLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.rlBottomLabel = Utils.findRequiredViewAsType(source, R.id.rl_bottom_label, "field 'rlBottomLabel'", RelativeLayout.class);
    target.llChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom, "field 'llChatBottom'", LinearLayout.class);
    target.etPrivacyContent = Utils.findRequiredViewAsType(source, R.id.et_privacy_content, "field 'etPrivacyContent'", EditText.class);
    target.tvPrivacyVoiceSend = Utils.findRequiredViewAsType(source, R.id.tv_privacy_voice_send, "field 'tvPrivacyVoiceSend'", TextView.class);
    // The rl_tips view is stored in the tv_tips field as a RelativeLayout and is clickable like
    // the icons.
    view = Utils.findRequiredView(source, R.id.rl_tips, "field 'tv_tips' and method 'onClick'");
    target.tv_tips = Utils.castView(view, R.id.rl_tips, "field 'tv_tips'", RelativeLayout.class);
    rlTipsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The privacy input bar has its own enjoy and plane buttons, both routed to the same onClick
    // as the normal ones.
    view = Utils.findRequiredView(source, R.id.iv_privacy_enjoy, "field 'ivPrivacyEnjoy' and method 'onClick'");
    target.ivPrivacyEnjoy = Utils.castView(view, R.id.iv_privacy_enjoy, "field 'ivPrivacyEnjoy'", ImageView.class);
    ivPrivacyEnjoyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_plane, "field 'ivPrivacyPlane' and method 'onClick'");
    target.ivPrivacyPlane = Utils.castView(view, R.id.iv_privacy_plane, "field 'ivPrivacyPlane'", ImageView.class);
    ivPrivacyPlaneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The icon is the last clickable view, making thirteen listeners, each matched by a stored
    // field cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'onClick'");
    target.iv_icon = Utils.castView(view, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    ivIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Privacy label and bottom containers, bound like their normal counterparts rlLabel, llLabel,
    // rlBottomLabel and llChatBottom.
    target.llPrivacyLabel = Utils.findRequiredViewAsType(source, R.id.ll_privacy_label, "field 'llPrivacyLabel'", LinearLayout.class);
    target.rlPrivacyBottomLabel = Utils.findRequiredViewAsType(source, R.id.rl_privacy_bottom_label, "field 'rlPrivacyBottomLabel'", RelativeLayout.class);
    target.llPrivacyChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_privacy_chat_bottom, "field 'llPrivacyChatBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // This guard makes a second unbind throw instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway still leaves the binding marked as
    // cleared.
    this.target = null;

    // Nulling the fields drops the activity's references to the views so they are not held after
    // unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIbSwitch = null;
    target.mRvMessage = null;
    target.mIvVoice = null;
    target.mEtContent = null;
    target.mTvVoiceSend = null;
    target.mIvPlane = null;
    target.mLlMore = null;
    target.mIvCamera = null;
    target.mIvAlbum = null;
    target.iv_privacy_gift = null;
    target.iv_gift = null;
    target.vv_bottom_game = null;
    target.iv_enjoy = null;
    target.mRefreshLayout = null;
    target.mClassicsFooter = null;
    target.rlLabel = null;
    target.llLabel = null;
    target.rlBottomLabel = null;
    target.llChatBottom = null;
    target.etPrivacyContent = null;
    target.tvPrivacyVoiceSend = null;
    target.tv_tips = null;
    target.ivPrivacyEnjoy = null;
    target.ivPrivacyPlane = null;
    target.iv_icon = null;
    target.llPrivacyLabel = null;
    target.rlPrivacyBottomLabel = null;
    target.llPrivacyChatBottom = null;

    // Each listener captures target, so removing it from the view breaks the view-to-activity
    // reference; the view field is then dropped too.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ibSwitchClickView.setOnClickListener(null);
    ibSwitchClickView = null;
    ivVoiceClickView.setOnClickListener(null);
    ivVoiceClickView = null;
    ivPlaneClickView.setOnClickListener(null);
    ivPlaneClickView = null;
    ivCameraClickView.setOnClickListener(null);
    ivCameraClickView = null;
    ivAlbumClickView.setOnClickListener(null);
    ivAlbumClickView = null;
    ivPrivacyGiftClickView.setOnClickListener(null);
    ivPrivacyGiftClickView = null;
    ivGiftClickView.setOnClickListener(null);
    ivGiftClickView = null;
    ivEnjoyClickView.setOnClickListener(null);
    ivEnjoyClickView = null;
    rlTipsClickView.setOnClickListener(null);
    rlTipsClickView = null;
    ivPrivacyEnjoyClickView.setOnClickListener(null);
    ivPrivacyEnjoyClickView = null;
    ivPrivacyPlaneClickView.setOnClickListener(null);
    ivPrivacyPlaneClickView = null;
    // Last of the thirteen stored views; after this the binding holds no view.
    ivIconClickView.setOnClickListener(null);
    ivIconClickView = null;
  }
}
