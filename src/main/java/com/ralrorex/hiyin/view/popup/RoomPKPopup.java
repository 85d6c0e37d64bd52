/*
 * Builds the PK chooser popup: a ViewPager of prebuilt fragments driven by a SlidingTabLayout,
 * with a tab-strip background image that follows the selected page. initViews chooses the page
 * set, the titles and the first background once, from the current room and the user's role. It
 * picks the first tab from the PK info passed in or, when that is null, from the room presenter's
 * seat list. The pages are attached through the host's support fragment manager, so the context
 * must be an AppCompatActivity, and it must also be a RoomActivity when no PK info is given.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.fragment.RoomPkCrossFragment;
import com.ralrorex.hiyin.module.room.fragment.RoomPkPersionFragment;
import com.ralrorex.hiyin.module.room.fragment.RoomPkTeamFragment;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.tools.util.GetResourcesUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * PK弹窗
 */
public class RoomPKPopup extends BasePopupWindow {
    /**
     * Holds the pages in tab order, and its size of two or three also decides which family of
     * background image names is used.
     */
    ArrayList<Fragment> mFragmentList = new ArrayList<>();
    FragmentStatePagerAdapter fragmentPagerAdapter;
    public RoomPkTeamFragment mRoomPkTeamFragment;
    private SlidingTabLayout pk_tab_layout;
    private ImageView iv_tab_bg;
    private ViewPager vp_popup_pk;
    private ImageView iv_blank;
    private Context mContext;
    /**
     * PK info from the caller; it may be null, and here that only changes which tab starts
     * selected, though it is also handed to the team page.
     */
    private SocketPkInfo data;

    public RoomPKPopup(Context context, SocketPkInfo pkInfo) {
        super(context);
        mContext = context;
        data = pkInfo;
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pk_create);
    }

    private void initViews() {
        pk_tab_layout = findViewById(R.id.pk_tab_layout);
        vp_popup_pk = findViewById(R.id.vp_popup_pk);
        iv_blank = findViewById(R.id.iv_blank);
        iv_tab_bg = findViewById(R.id.iv_tab_bg);

        mFragmentList = new ArrayList<>();
        // Only the team page receives the PK info; the mic-order page is created without
        // arguments.
        mRoomPkTeamFragment = RoomPkTeamFragment.newInstance(data);
        mFragmentList.add(mRoomPkTeamFragment); //PK团队
        mFragmentList.add(RoomPkPersionFragment.newInstance()); //麦序PK
        String[] mTitles;

        // The cross-room tab is added only in room types 40 or 42, and only for the master or for
        // the user whose id equals the first entry of the mic index status list; an empty userId
        // there never matches. Each title array lists names in the same order as mFragmentList,
        // which the tab layout depends on.
        if ((NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType()==40||NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType()==42)
                && (UserRoleUtil.isMaster() || (!TextUtils.isEmpty(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId) && NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(String.valueOf(UserCache.userId))))) {
            mTitles = new String[]{"团队PK", "麦序PK", "跨房PK"};
            mFragmentList.add(RoomPkCrossFragment.newInstance()); //PK跨房
            // Three-tab backgrounds are named pk_tab_1 to pk_tab_3 and two-tab ones pk_tab_11 and
            // pk_tab_12; both start on the image for page 0.
            iv_tab_bg.setImageResource(GetResourcesUtils.getDrawableId(getContext(), "pk_tab_1"));
        } else {
            mTitles = new String[]{"团队PK", "麦序PK"};
            iv_tab_bg.setImageResource(GetResourcesUtils.getDrawableId(getContext(), "pk_tab_11"));
        }
        setViewpageData();
        pk_tab_layout.setViewPager(vp_popup_pk, mTitles);
        // This runs after setViewpageData, so it replaces the limit of 20 set there with the page
        // count, which keeps every page alive.
        vp_popup_pk.setOffscreenPageLimit(mTitles.length);
        //有PK信息时切到团队PK
        if (data != null) {
            pk_tab_layout.setCurrentTab(0);
        } else {//否则有已进入PK的座位时切到麦序PK
            boolean haveCoupled = false;
            // Any seat with a battleStatus above zero selects the mic-order tab; a null or empty
            // seat list leaves tab 0 selected.
            if (((RoomActivity) getContext()).getPresenter().pkSeatList != null && ((RoomActivity) getContext()).getPresenter().pkSeatList.size() > 0) {
                for (int i = 0; i < ((RoomActivity) getContext()).getPresenter().pkSeatList.size(); i++) {
                    if (((RoomActivity) getContext()).getPresenter().pkSeatList.get(i).battleStatus > 0) {
                        haveCoupled = true;
                        break;
                    }
                }
            }
            if (haveCoupled) {
                pk_tab_layout.setCurrentTab(1);
                // The page-change listener is only attached further down, so this switch does not
                // update the background by itself; the image is set here to the name
                // onPageSelected would give for position 1.
                iv_tab_bg.setImageResource(GetResourcesUtils.getDrawableId(getContext(), mFragmentList.size() == 3 ? "pk_tab_2" : "pk_tab_12"));
            }
        }

        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vp_popup_pk.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page to its image: with three pages, position 2 gives pk_tab_3; with
                // two pages, position 1 gives 1 + 11, so pk_tab_12.
                iv_tab_bg.setImageResource(GetResourcesUtils.getDrawableId(getContext(), mFragmentList.size() == 3 ? "pk_tab_" + (position + 1) : "pk_tab_" + (position + 11)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setViewpageData() {
        // getItem returns the instances built in initViews instead of creating new ones, so each
        // page keeps the arguments given by its newInstance call.
        fragmentPagerAdapter = new FragmentStatePagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
        };
        vp_popup_pk.setOffscreenPageLimit(20);
        vp_popup_pk.setAdapter(fragmentPagerAdapter);
    }

    /**
     * The pages live in the activity's fragment manager and each opening makes a new popup, so
     * they are removed when it closes.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        ActivityUtil.removeFragmentsFromActivity(((AppCompatActivity) getContext()).getSupportFragmentManager(), mFragmentList);
    }
}
