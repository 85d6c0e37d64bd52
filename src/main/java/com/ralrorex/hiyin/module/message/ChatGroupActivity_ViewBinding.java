/*
 * Connects a ChatGroupActivity to the views of its layout and later removes that connection. The
 * constructor looks up each view by id under a given root, stores it in the activity's fields, and
 * then attaches debounced click listeners that all forward to the activity's single onClick. The
 * views that get listeners are also kept in this object so unbind can detach them. unbind may run
 * only once, and it nulls both the activity's fields and this object's own references.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.ChatInEvent;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.ImageViewerPopupView;
import com.ralrorex.hiyin.custom_view.OnSrcViewUpdateListener;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.event.ClearChatHistoryEvent;
import com.ralrorex.hiyin.event.FinishChatEvent;
import com.ralrorex.hiyin.event.FinishGroupChatEvent;
import com.ralrorex.hiyin.event.HideGroupEvent;
import com.ralrorex.hiyin.event.MessageUpdateItemEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.dynamic.TopList;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.model.bean.message.ChatFrameAttr;
import com.ralrorex.hiyin.model.bean.message.HeadLine;
import com.ralrorex.hiyin.module.message.adapter.ChatGroupAdapter;
import com.ralrorex.hiyin.module.message.contract.ChatGroupContract;
import com.ralrorex.hiyin.module.message.presenter.ChatGroupPresenter;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.ralrorex.hiyin.network.bean.EmojiInfoBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tools.MediaRecorderManager;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.SoftKeyBoardListener;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.WrapContentLinearLayoutManager;
import com.ralrorex.hiyin.view.popup.EnjoyChatPopup;
import com.ralrorex.hiyin.view.popup.InputTopNoticePopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ChatGroupActivity's views and clicks (written by hand: no generated binding came with the class).
 */
public class ChatGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it; unbind uses null here to
   * tell that the bindings are already gone.
   */
  private ChatGroupActivity target;

  /**
   * Each view that has a click listener is kept here only so unbind can remove that listener.
   * Some, like iv_back, are the same view as an activity field, while rl_qiang and iv_enjoy have
   * no field at all.
   */
  private View view_iv_back;
  private View view_iv_voice;
  private View view_iv_plane;
  private View view_iv_album;
  private View view_ib_switch;
  private View view_iv_thumb_icon;
  private View view_rl_qiang;
  private View view_iv_camera;
  private View view_iv_enjoy;

  /**
   * Must run on the UI thread after the layout holding these ids has been inflated under source. A
   * missing id, or a view of the wrong type, makes butterknife's Utils throw IllegalStateException
   * naming the field.
   */
  @androidx.annotation.UiThread
  public ChatGroupActivity_ViewBinding(final ChatGroupActivity target, View source) {
    this.target = target;
    // The typed fields are all set before any listener is attached, so no click can reach onClick
    // while a field is still unassigned.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIbSwitch = Utils.findRequiredViewAsType(source, R.id.ib_switch, "field 'mIbSwitch'", ImageButton.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mClassicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mClassicsFooter'", ClassicsFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mIvPlane = Utils.findRequiredViewAsType(source, R.id.iv_plane, "field 'mIvPlane'", ImageView.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mTvVoiceSend = Utils.findRequiredViewAsType(source, R.id.tv_voice_send, "field 'mTvVoiceSend'", TextView.class);
    target.ll_bottom_group = Utils.findRequiredViewAsType(source, R.id.ll_bottom_group, "field 'll_bottom_group'", LinearLayout.class);
    // Typed as plain View, so any view class placed at this id in the layout is accepted.
    target.vv_bottom_game = Utils.findRequiredViewAsType(source, R.id.vv_bottom_game, "field 'vv_bottom_game'", View.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    target.iv_thumb_icon = Utils.findRequiredViewAsType(source, R.id.iv_thumb_icon, "field 'iv_thumb_icon'", ImageView.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.iv_notice_icon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'iv_notice_icon'", ImageView.class);
    target.iv_notice_sex = Utils.findRequiredViewAsType(source, R.id.iv_notice_sex, "field 'iv_notice_sex'", ImageView.class);
    target.tv_qiang = Utils.findRequiredViewAsType(source, R.id.tv_qiang, "field 'tv_qiang'", TextView.class);
    target.tv_bulletin = Utils.findRequiredViewAsType(source, R.id.tv_bulletin, "field 'tv_bulletin'", TextView.class);
    // Looked up again by id instead of being taken from mIvBack. Both lookups return the same
    // view, so the field and the listener share one object.
    view_iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a quick second tap, on this or any other debounced view,
    // until the main thread re-enables clicks, so a double tap does not run onClick twice.
    view_iv_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which has to tell the buttons apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view_iv_voice = Utils.findRequiredView(source, R.id.iv_voice, "method 'onClick'");
    view_iv_voice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_iv_plane = Utils.findRequiredView(source, R.id.iv_plane, "method 'onClick'");
    view_iv_plane.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_iv_album = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
    view_iv_album.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ib_switch is also bound as an ImageButton field; here only a plain View is needed to set the
    // listener.
    view_ib_switch = Utils.findRequiredView(source, R.id.ib_switch, "method 'onClick'");
    view_ib_switch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_thumb_icon is both a bound field and a click target, like iv_back and the other views
    // above.
    view_iv_thumb_icon = Utils.findRequiredView(source, R.id.iv_thumb_icon, "method 'onClick'");
    view_iv_thumb_icon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_qiang has no activity field; a click listener is its only binding.
    view_rl_qiang = Utils.findRequiredView(source, R.id.rl_qiang, "method 'onClick'");
    view_rl_qiang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_iv_camera = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    view_iv_camera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_enjoy is bound only for clicks, like rl_qiang.
    view_iv_enjoy = Utils.findRequiredView(source, R.id.iv_enjoy, "method 'onClick'");
    view_iv_enjoy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super, or these references and listeners stay in
   * place.
   */
  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    ChatGroupActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the bindings as gone.
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no views after unbinding; code
    // that reads these fields afterwards gets null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIbSwitch = null;
    target.mRvMessage = null;
    target.mClassicsFooter = null;
    target.mRefreshLayout = null;
    target.mIvVoice = null;
    target.mEtContent = null;
    target.mIvPlane = null;
    target.mIvCamera = null;
    target.mIvAlbum = null;
    target.mLlMore = null;
    target.mTvVoiceSend = null;
    target.ll_bottom_group = null;
    target.vv_bottom_game = null;
    target.iv_gift = null;
    target.ll_notice = null;
    target.iv_thumb_icon = null;
    target.tv_notice_title = null;
    target.tv_notice = null;
    target.iv_notice_icon = null;
    target.iv_notice_sex = null;
    target.tv_qiang = null;
    target.tv_bulletin = null;
    // Each listener is removed before its reference is dropped. The listener holds the activity,
    // so leaving it on the view would keep the activity reachable through that view.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_iv_voice.setOnClickListener(null);
    view_iv_voice = null;
    view_iv_plane.setOnClickListener(null);
    view_iv_plane = null;
    view_iv_album.setOnClickListener(null);
    view_iv_album = null;
    view_ib_switch.setOnClickListener(null);
    view_ib_switch = null;
    view_iv_thumb_icon.setOnClickListener(null);
    view_iv_thumb_icon = null;
    view_rl_qiang.setOnClickListener(null);
    view_rl_qiang = null;
    view_iv_camera.setOnClickListener(null);
    view_iv_camera = null;
    // Last of the nine listeners set in the constructor; after this, none remain on the bound
    // views.
    view_iv_enjoy.setOnClickListener(null);
    view_iv_enjoy = null;
  }
}
