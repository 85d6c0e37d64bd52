/*
 * Connects MessageFragment's fields to views in its inflated layout and sends taps on the notice
 * and interactive-message rows to the fragment's onClick. Every lookup is required, so the
 * constructor must run after the layout exists: a missing id or wrong view type throws instead of
 * leaving a null field. unbind undoes it all once. It nulls the fragment's view fields and
 * detaches the two click listeners, so the fragment stops holding those views. A second call
 * throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.activity.adapter.ChatGroupListAdapter;
import com.ralrorex.hiyin.activity.adapter.SearchFriendAdapter;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.EnterRoomFailEvent;
import com.ralrorex.hiyin.event.MessageUpdateItemEvent;
import com.ralrorex.hiyin.event.WarnUnreadEvent;
import com.ralrorex.hiyin.model.bean.message.GroupList;
import com.ralrorex.hiyin.module.message.adapter.MessageListAdapter;
import com.ralrorex.hiyin.module.message.contract.MessageContract;
import com.ralrorex.hiyin.module.message.presenter.MessagePresenter;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.KeyboardUtils;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MessageFragment's views and clicks (written by hand: no generated binding came with the class).
 */
public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that unbind has already run.
   */
  private MessageFragment target;

  /**
   * Kept so unbind can detach the listeners from the same views they were set on.
   */
  private View view_ll_notice;
  private View view_ll_interactive_message;

  @androidx.annotation.UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;
    // Each call looks up the id and casts to the given class; the quoted text names the field in
    // the exception if the lookup fails.
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvNoticeNumber = Utils.findRequiredViewAsType(source, R.id.tv_notice_number, "field 'mTvNoticeNumber'", TextView.class);
    target.mTvInteractiveMessageNumber = Utils.findRequiredViewAsType(source, R.id.tv_interactive_message_number, "field 'mTvInteractiveMessageNumber'", TextView.class);
    target.mTvNoticeDesc = Utils.findRequiredViewAsType(source, R.id.tv_notice_desc, "field 'mTvNoticeDesc'", TextView.class);
    target.mTvInteractiveMessageDesc = Utils.findRequiredViewAsType(source, R.id.tv_interactive_message_desc, "field 'mTvInteractiveMessageDesc'", TextView.class);
    // The same ll_notice view is bound here as a field and again below for its click listener.
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mLlInteractiveMessage = Utils.findRequiredViewAsType(source, R.id.ll_interactive_message, "field 'mLlInteractiveMessage'", LinearLayout.class);
    target.mIvInteractiveMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_interactive_message_icon, "field 'mIvInteractiveMessageIcon'", ImageView.class);
    target.mIvNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'mIvNoticeIcon'", ImageView.class);
    target.mTvInteractiveMessageName = Utils.findRequiredViewAsType(source, R.id.tv_interactive_message_name, "field 'mTvInteractiveMessageName'", TextView.class);
    target.mTvNoticeName = Utils.findRequiredViewAsType(source, R.id.tv_notice_name, "field 'mTvNoticeName'", TextView.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll, "field 'netScroll'", NestedScrollView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The "method 'onClick'" text only names the binding in the exception if the view is missing.
    view_ll_notice = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive right after one was handled, so a quick
    // double tap reaches onClick once.
    view_ll_notice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share the fragment's onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view_ll_interactive_message = Utils.findRequiredView(source, R.id.ll_interactive_message, "method 'onClick'");
    view_ll_interactive_message.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    // A local copy, so the fragment's fields can still be cleared after this.target is nulled.
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMessage = null;
    target.mRefreshLayout = null;
    target.mTvNoticeNumber = null;
    target.mTvInteractiveMessageNumber = null;
    target.mTvNoticeDesc = null;
    target.mTvInteractiveMessageDesc = null;
    target.mLlNotice = null;
    target.mLlInteractiveMessage = null;
    target.mIvInteractiveMessageIcon = null;
    target.mIvNoticeIcon = null;
    target.mTvInteractiveMessageName = null;
    target.mTvNoticeName = null;
    target.netScroll = null;
    target.ll_content = null;
    // The listeners are detached before the references are dropped, so the views no longer call
    // back into this fragment.
    view_ll_notice.setOnClickListener(null);
    view_ll_notice = null;
    view_ll_interactive_message.setOnClickListener(null);
    view_ll_interactive_message = null;
  }
}
