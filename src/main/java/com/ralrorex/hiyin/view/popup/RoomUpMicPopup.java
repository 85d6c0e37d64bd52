/*
 * Shows a bottom sheet with two tabs that swap two RoomVipFragment lists inside one container,
 * R.id.fl_room_vip_contain, in the hosting activity's fragment manager. A tap on a tab row sets
 * type, then switchToFragment hides every cached fragment and shows or lazily adds the chosen one.
 * The fragments are created on first use and kept in mRoomUserFragment and mRoomVipFragment. The
 * popup listens on EventBus from onShow until dismiss, and it closes itself when a RoomVipEvent
 * arrives.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.RoomVipEvent;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.fragment.RoomVipFragment;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUpMicPopup extends BottomPopupView implements View.OnClickListener {
    private static final String KEY_ROOM_USER_FRAGMENT = "room_user_fragment";
    private static final String KEY_ROOM_VIP_FRAGMENT = "room_vip_fragment";
    private LinearLayout ll_manager;
    private LinearLayout ll_host;
    private TextView tv_host;
    int type = 1;
    private TextView tv_manager;
    private TextView tv_number;
    private LinearLayout ll_online_number;

    public RoomUpMicPopup(Context context) {
        super(context);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the screen height; on a 2000 px tall screen this gives
        // (int)(2000 * .7) = 1400 px.
        return (int) (ScreenUtils.getScreenHeight(getContext()) * .7);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ll_manager = findViewById(R.id.ll_manager);
        ll_host = findViewById(R.id.ll_host);
        tv_host = findViewById(R.id.tv_host);
        tv_manager = findViewById(R.id.tv_manager);
        tv_number = findViewById(R.id.tv_number);
        ll_online_number = findViewById(R.id.ll_online_number);

        ll_manager.setOnClickListener(this);
        ll_host.setOnClickListener(this);
        // Starts on the first tab; onClick relies on type matching the visible tab to skip repeat
        // taps.
        type=1;
        ll_manager.setVisibility(View.VISIBLE);
        // The second tab row is made visible only when a room is loaded and its type is 77. In
        // that case the online count is hidden but keeps its space (INVISIBLE); otherwise the
        // count is shown.
        if (NewRoomManager.getInstance().getCurrentRoomInfo()!=null&&NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77){
            ll_host.setVisibility(View.VISIBLE);
            ll_online_number.setVisibility(View.INVISIBLE);
        }else {
            ll_online_number.setVisibility(View.VISIBLE);
        }
        // Must run after the views are bound, since showUserFragment writes to tv_manager, tv_host
        // and ll_online_number.
        switchToFragment(KEY_ROOM_USER_FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manager:

                // type is 1 for the user list and 2 for the VIP list; tapping the tab already
                // shown returns early, so no fragment transaction is made.
                if (type == 1) return;
                type = 1;
                switchToFragment(KEY_ROOM_USER_FRAGMENT);
                break;
            case R.id.ll_host:
                if (type == 2) return;
                type = 2;
                switchToFragment(KEY_ROOM_VIP_FRAGMENT);
                break;
            default:
                break;
        }
    }

    /**
     * show fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {

        // Commits only when the fragment is currently hidden, so calling this on a visible
        // fragment does nothing. The context must be an AppCompatActivity or the cast throws.
        if (fragment != null && fragment.isHidden()) {
            FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        }
    }

    /**
     * hide fragment
     *
     * @param fragment
     */
    public void hideFragment(Fragment fragment) {

        // Mirror of showFragment: only a visible fragment produces a hide transaction.
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }

    }

    /**
     * switch fragment
     */
    public void switchToFragment(String tag) {

        //hide fragment
        hideAllFragment();

        // Hiding first keeps at most one fragment visible in the shared container; an unknown tag
        // leaves both hidden.
        switch (tag) {

            case KEY_ROOM_USER_FRAGMENT:
                showUserFragment();
                break;
            case KEY_ROOM_VIP_FRAGMENT:
                showVipFragment();
                break;
            default:
                break;
        }

    }

    private void showVipFragment() {
        tv_manager.setSelected(false);
        tv_host.setSelected(true);
        ll_online_number.setVisibility(View.INVISIBLE);

        // Created with first argument 2 on the first visit and added under its tag; later visits
        // only unhide the cached instance.
        if (mRoomVipFragment == null) {
            mRoomVipFragment = RoomVipFragment.newInstance(2, 0, 0);
            ActivityUtil.addFragmentToActivity(((AppCompatActivity) getContext()).getSupportFragmentManager(), mRoomVipFragment, R.id.fl_room_vip_contain, KEY_ROOM_VIP_FRAGMENT);
        } else {
            showFragment(mRoomVipFragment);
        }
    }

    private void showUserFragment() {
        tv_manager.setSelected(true);
        tv_host.setSelected(false);
        ll_online_number.setVisibility(View.VISIBLE);
        if (mRoomUserFragment == null) {
            // First argument 1 selects the user list here, against 2 for the VIP list.
            mRoomUserFragment = RoomVipFragment.newInstance(1, 0, 0);
            ActivityUtil.addFragmentToActivity(((AppCompatActivity) getContext()).getSupportFragmentManager(), mRoomUserFragment, R.id.fl_room_vip_contain, KEY_ROOM_USER_FRAGMENT);
            // The callback is attached only when the fragment is created. It copies each reported
            // online count into tv_number as text, e.g. 12 becomes "12".
            mRoomUserFragment.setOnlineNumberCallBack(new RoomVipFragment.OnlineNumberCallBack() {
                @Override
                public void online(int online) {
                    tv_number.setText( online + "");
                }
            });
        } else {
            showFragment(mRoomUserFragment);
        }
    }

    private void hideAllFragment() {
        if (mRoomUserFragment != null) hideFragment(mRoomUserFragment);
        if (mRoomVipFragment != null) hideFragment(mRoomVipFragment);
        // For the two known tags, showUserFragment or showVipFragment overwrites this selection
        // straight after.
        tv_manager.setSelected(type == 1);
    }
    @Override
    protected void onShow() {
        super.onShow();
        // Registration happens on each show and is undone in dismiss, so callState only fires
        // while the popup is open.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Runs on the main thread, so dismiss can touch the popup's views whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callState(RoomVipEvent event) {
       dismiss();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.room_up_mic_popup;
    }

    /**
     * Cached for the popup's lifetime. Null means the fragment has not been added yet, and the
     * show methods use this to choose between adding and unhiding.
     */
    RoomVipFragment mRoomUserFragment,  mRoomVipFragment;
}
