/*
 * Assigns MessageStrangerFragment's refresh layout, message list, rl_empty container, ll_content
 * layout and scroll view from the inflated view, and clears them again in unbind. Every lookup is
 * required, so a missing id or wrong view type throws during construction instead of leaving a
 * null field to fail later. No listeners are set, so unbind only has to null the fields. It works
 * once; a second call throws IllegalStateException.
 */
package com.ralrorex.hiyin.module.message;

import android.view.View;

import android.annotation.SuppressLint;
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
import com.ralrorex.hiyin.module.message.contract.MessageStrangerContract;
import com.ralrorex.hiyin.module.message.presenter.MessageStrangerPresenter;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.KeyboardUtils;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MessageStrangerFragment's views (written by hand: no generated binding came with the class).
 */
public class MessageStrangerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; non-null from construction until unbind.
   */
  private MessageStrangerFragment target;


  @androidx.annotation.UiThread
  public MessageStrangerFragment_ViewBinding(final MessageStrangerFragment target, View source) {
    this.target = target;
    // Each call looks up the id and casts to the given class; the quoted text names the field in
    // the exception if either step fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll, "field 'netScroll'", NestedScrollView.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    // A local copy, taken before this.target is cleared, so the fragment's fields can still be
    // nulled through it.
    MessageStrangerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer references these views.
    target.mRefreshLayout = null;
    target.mRvMessage = null;
    target.rl_empty = null;
    target.ll_content = null;
    target.netScroll = null;
  }
}
