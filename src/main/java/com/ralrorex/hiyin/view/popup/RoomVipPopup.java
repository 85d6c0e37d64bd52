/*
 * Shows a bottom sheet with two tabs that swap two RoomVipFragment lists in one container of the
 * hosting activity, configured by typeUp and seatId from the constructor. typeUp picks the first
 * tab's label and whether the online count and second tab appear, and both values are passed into
 * the fragments. Tab taps set type and go through switchToFragment, which hides every cached
 * fragment and then shows or lazily adds the chosen one. On dismissal the fragments are removed
 * and their references cleared, so onShow rebuilds them for the next showing. EventBus
 * registration spans onShow to dismiss.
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

public class RoomVipPopup extends BottomPopupView implements View.OnClickListener {
    private static final String KEY_ROOM_USER_FRAGMENT = "room_user_fragment";
    private static final String KEY_ROOM_VIP_FRAGMENT = "room_vip_fragment";
    private LinearLayout ll_manager;
    private LinearLayout ll_host;
    private TextView tv_host;
    int type = 1;
    private TextView tv_manager;
    private TextView tv_number;
    private LinearLayout ll_online_number;
     int typeUp;
    int seatId;

    /**
     * typeUp and seatId are stored here, before onCreate and the show methods read them.
     */
    public RoomVipPopup(Context context, int typeUp,int seatId) {
        super(context);
        this.typeUp = typeUp;
        this.seatId=seatId;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of screen height, e.g. 1400 px on a 2000 px screen.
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
        type=1;
        ll_manager.setVisibility(View.VISIBLE);
        // With a loaded room of type 77 the count starts hidden, and only typeUp 0 makes the
        // second tab and the count visible. For any other room the count starts hidden.
        if (NewRoomManager.getInstance().getCurrentRoomInfo()!=null&&NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77){
            ll_online_number.setVisibility(View.INVISIBLE);
            if (typeUp==0){
                ll_host.setVisibility(View.VISIBLE);
                ll_online_number.setVisibility(View.VISIBLE);
            }

        }else {
            ll_online_number.setVisibility(View.INVISIBLE);
        }
        // Sets the first tab's label for typeUp 1, 2 or 3; any other value keeps the layout's
        // text.
        if (typeUp==2){
            tv_manager.setText("设置主持人");
        }else if (typeUp==3){
            tv_manager.setText("设置管理员");
        }else if (typeUp==1){
            tv_manager.setText("上麦列表");
        }

        switchToFragment(KEY_ROOM_USER_FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manager:

                // type 1 means the first tab and 2 the second; tapping the tab already shown
                // returns before any transaction.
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

        // Commits only for a hidden fragment, so repeated calls do nothing. The context must be an
        // AppCompatActivity.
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

        // Only a visible fragment produces a hide transaction.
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

        // Hiding first leaves at most one fragment visible in the shared container; an unknown tag
        // leaves none.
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

        if (mRoomVipFragment == null) {
            // Created on the first visit with the seat id but a zero second argument, and added
            // under its tag; after that it is only unhidden.
            mRoomVipFragment=RoomVipFragment.newInstance(2,0,seatId);
            ActivityUtil.addFragmentToActivity(((AppCompatActivity) getContext()).getSupportFragmentManager(), mRoomVipFragment, R.id.fl_room_vip_contain, KEY_ROOM_VIP_FRAGMENT);
        } else {
            showFragment(mRoomVipFragment);
        }
    }

    private void showUserFragment() {
        tv_manager.setSelected(true);
        tv_host.setSelected(false);

        if (NewRoomManager.getInstance().getCurrentRoomInfo()!=null&&NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() != 77){
            ll_online_number.setVisibility(View.VISIBLE);
        }
        // This check decides the final visibility of the count: typeUp 1 or 3 hides it, and any
        // other value, such as 0 or 2, shows it.
        if (typeUp==1||typeUp==3) {
            ll_online_number.setVisibility(View.INVISIBLE);
        }else {
            ll_online_number.setVisibility(View.VISIBLE);
        }
        if (mRoomUserFragment == null) {
            // Receives both typeUp and seatId, unlike the second tab's fragment.
            mRoomUserFragment=RoomVipFragment.newInstance(1,typeUp,seatId);
            ActivityUtil.addFragmentToActivity(((AppCompatActivity) getContext()).getSupportFragmentManager(), mRoomUserFragment, R.id.fl_room_vip_contain, KEY_ROOM_USER_FRAGMENT);
            // Attached only at creation, so a fragment rebuilt after a dismissal gets a fresh
            // callback. The callback writes each online count into tv_number.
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
        // For the known tags, the selected show method overwrites this next.
        tv_manager.setSelected(type == 1);
    }
    @Override
    protected void onShow() {
        super.onShow();
        EventBus.getDefault().register(this);
        // Both references are null after removeFragments has run. A popup shown again therefore
        // rebuilds the tab last recorded in type, e.g. the second tab if type is 2.
        if (mRoomUserFragment == null && mRoomVipFragment == null) {
            switchToFragment(type == 2 ? KEY_ROOM_VIP_FRAGMENT : KEY_ROOM_USER_FRAGMENT);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Removal runs after the base class finishes dismissing, and it drops both fragments from
        // the activity's fragment manager.
        removeFragments();
    }

    private void removeFragments() {
        // Nothing was added, so no empty transaction is committed.
        if (mRoomUserFragment == null && mRoomVipFragment == null) return;
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (mRoomUserFragment != null) transaction.remove(mRoomUserFragment);
        if (mRoomVipFragment != null) transaction.remove(mRoomVipFragment);
        // commitAllowingStateLoss lets the removal go through even if the activity has already
        // saved its state, where commit would throw.
        transaction.commitAllowingStateLoss();
        // Clearing the references makes the next onShow create fresh fragments instead of showing
        // removed ones.
        mRoomUserFragment = null;
        mRoomVipFragment = null;
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Main-thread delivery lets dismiss touch views regardless of the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callState(RoomVipEvent event) {
       dismiss();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.room_vip_popup;
    }

    /**
     * Null means not added yet. The show methods use this to choose between adding and unhiding,
     * and removeFragments resets both.
     */
    RoomVipFragment mRoomUserFragment,  mRoomVipFragment;
}
