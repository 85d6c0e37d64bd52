package com.ralrorex.hiyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.TeenagerDialog;
import com.ralrorex.hiyin.event.SwitchMessageEvent;
import com.ralrorex.hiyin.event.SwitchTagEvent;
import com.ralrorex.hiyin.module.dynamic.DynamicMainFragment;
import com.ralrorex.hiyin.module.home.HomeFragment;
import com.ralrorex.hiyin.module.message.MessageMainFragment;
import com.ralrorex.hiyin.module.mine.MineFragment;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.service.JumpEvent;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.view.popup.SignPopup;
import com.ralrorex.hiyin.widget.BarItem_Main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import butterknife.ButterKnife;

/**
 * The main screen of a signed-in user: four tabs (home, dynamic, message, mine) over a bottom bar.
 * Opening it connects the room and chat websocket and shows the teenager-mode prompt.
 */
public class MainActivity extends BaseNewActivity<MainPresenter> implements IViewProgress<MainPresenter> {

    /** Bottom tab indexes, as SwitchTagEvent.tag gives them. */
    public static final int TAB_HOME = 0;
    public static final int TAB_DYNAMIC = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MINE = 3;

    BarItem_Main mItemGame;
    BarItem_Main mItemMessage;
    BarItem_Main mItemMine;
    BarItem_Main mItemDynamic;
    FrameLayout mFlContain;
    TextView iv_unread;
    ImageView iv_unread_mine;
    View statueView;

    public HomeFragment mHomeFragment;
    public MessageMainFragment mMessageMainFragment;
    public DynamicMainFragment mDynamicMainFragment;
    public MineFragment mMineFragment;

    /** Tag of the tab shown: "home_fragment", "dynamic_fragment", "message_fragment" or "mine_fragment". */
    public String mCurrentIndex = "";

    /** Opens the main screen as the only one: the login screens behind it are closed. */
    public static void start(Activity activity) {
        start(activity, null);
    }

    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("jumpData", jumpData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        UserCache.mToken = SharedPreferenceUtil.getString("login_token");
        try {
            UserCache.userId = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
        } catch (NumberFormatException e) {
            System.out.println(e.getMessage());
        }
        EventBus.getDefault().register(this);
        WsManagerRoomAndChat.getInstance().init(this);
        selectTab(TAB_HOME);
        new TeenagerDialog(this).show(0);
        openJump(getIntent().getStringExtra("jumpData"));
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MainPresenter(this, this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_game:
                selectTab(TAB_HOME);
                break;
            case R.id.item_dynamic:
                selectTab(TAB_DYNAMIC);
                break;
            case R.id.item_message:
                selectTab(TAB_MESSAGE);
                break;
            case R.id.item_mine:
                selectTab(TAB_MINE);
                break;
        }
    }

    /** Shows tab index (TAB_*), creating its fragment the first time. */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hide(transaction, mHomeFragment);
        hide(transaction, mDynamicMainFragment);
        hide(transaction, mMessageMainFragment);
        hide(transaction, mMineFragment);
        Fragment fragment;
        if (index == TAB_DYNAMIC) {
            if (mDynamicMainFragment == null) {
                mDynamicMainFragment = DynamicMainFragment.newInstance();
                transaction.add(R.id.fl_contain, mDynamicMainFragment, "dynamic_fragment");
            }
            fragment = mDynamicMainFragment;
            mCurrentIndex = "dynamic_fragment";
        } else if (index == TAB_MESSAGE) {
            if (mMessageMainFragment == null) {
                mMessageMainFragment = MessageMainFragment.newInstance();
                transaction.add(R.id.fl_contain, mMessageMainFragment, "message_fragment");
            }
            fragment = mMessageMainFragment;
            mCurrentIndex = "message_fragment";
        } else if (index == TAB_MINE) {
            if (mMineFragment == null) {
                mMineFragment = new MineFragment();
                transaction.add(R.id.fl_contain, mMineFragment, "mine_fragment");
            }
            fragment = mMineFragment;
            mCurrentIndex = "mine_fragment";
        } else {
            if (mHomeFragment == null) {
                mHomeFragment = HomeFragment.newInstance();
                transaction.add(R.id.fl_contain, mHomeFragment, "home_fragment");
            }
            fragment = mHomeFragment;
            mCurrentIndex = "home_fragment";
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        mItemGame.setSelected(index == TAB_HOME);
        mItemDynamic.setSelected(index == TAB_DYNAMIC);
        mItemMessage.setSelected(index == TAB_MESSAGE);
        mItemMine.setSelected(index == TAB_MINE);
    }

    private static void hide(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /** Mine's follow / fan counters: the message tab, its contacts page, then follows or fans. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTag(SwitchTagEvent event) {
        selectTab(event.tag);
        if (event.tag == TAB_MESSAGE) {
            getSupportFragmentManager().executePendingTransactions();
            EventBus.getDefault().post(new SwitchMessageEvent(event.subTag, event.childTag));
        }
    }

    /** A push's link (NotificationService type 5). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJump(JumpEvent event) {
        openJump(event.jumpUrl);
    }

    /**
     * Opens a link handed on from outside (jumpData) or from a push: a web page in BrowserActivity,
     * an enter-room link (hybrid/action/room/enter?parameters={"roomId":...}) through RoomInManager.
     */
    private void openJump(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            BrowserActivity.start(this, url);
        } else if (url.contains("hybrid/action/room/enter") && url.contains("roomId")) {
            try {
                JSONObject parameters = new JSONObject(Uri.decode(url.split("parameters=")[1]));
                RoomInManager.getInstance(this).attemptEnterRoom("MainActivity", (int) parameters.getLong("roomId"), null);
            } catch (JSONException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /** Unread messages on the message tab; hidden at 0. */
    public void showUnreadNum(int num) {
        iv_unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        iv_unread.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /** The Mine tab's tips ({"9": true, ...}): a red dot while any is set. */
    public void setHotTip(String data) {
        boolean show = false;
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                show |= json.optBoolean(keys.next());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        iv_unread_mine.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** The daily sign-in pop-up. */
    public void showSign() {
        if (!isFinishing()) {
            new SignPopup(this).showPopupWindow();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
