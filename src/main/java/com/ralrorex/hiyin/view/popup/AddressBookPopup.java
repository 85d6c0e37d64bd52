/*
 * Shows a bottom sheet, capped at 70% of screen height, holding a ViewPager with three tabbed
 * pages: an AddressBookFragment first, then two FollowFansFragment pages. While shown it listens
 * on the default EventBus, and any RoomVipEvent closes it. onShow registers the listener and
 * dismiss removes it, so the subscription lasts only from showing to closing.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.RoomVipEvent;
import com.ralrorex.hiyin.fragment.AddressBookFragment;
import com.ralrorex.hiyin.fragment.FollowFansFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookPopup extends BottomPopupView {

    private ViewPager vp_address_main;
    private SlidingTabLayout tab_layout_address_main;
    String[] tabEntities;

    public AddressBookPopup(Context context) {
        super(context);
    }

    @Override
    protected int getMaxHeight() {
        // The cast truncates: a 2000 px screen gives 1400, and 2001 px gives 1400 as well (1400.7
        // cut down).
        return (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        vp_address_main = findViewById(R.id.vp_address_main);
        tab_layout_address_main = findViewById(R.id.tab_layout_address_main);

        // Only the array index fixes the tab order, not the order of the assignments, so index 0
        // is the first tab.
        tabEntities = new String[3];
        tabEntities[1] = "关注";
        tabEntities[2] = "粉丝";
        tabEntities[0] = "好友";

        ArrayList<Fragment> fragments = new ArrayList<>();

        // Index 0 builds AddressBookFragment with the fixed argument 1. Indices 1 and 2 pass their
        // own index to FollowFansFragment, so for those two the tab position equals the fragment
        // argument.
        for (int index = 0; index < tabEntities.length; index++) {
            if (index == 0) {
                fragments.add(AddressBookFragment.newInstance(1));
            } else {
                fragments.add(FollowFansFragment.newInstance(index));
            }
        }
        // The cast needs the popup's context to be an AppCompatActivity; any other context throws
        // ClassCastException here.
        tab_layout_address_main.setViewPager(vp_address_main, tabEntities, (AppCompatActivity) getContext(), fragments);
        tab_layout_address_main.setCurrentTab(0);
        // A limit equal to the tab count (3) keeps every page alive, so switching tabs never
        // recreates a fragment.
        vp_address_main.setOffscreenPageLimit(tabEntities.length);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_address_main;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The check stops a second registration when onShow runs again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        // Unregistering first means an event arriving during dismissal finds no subscriber and
        // cannot call dismiss again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * Delivered on the main thread because dismiss touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callState(RoomVipEvent event) {
        dismiss();
    }
}
