/*
 * Shows the room music library as tabs that host RoomMusicFragment pages. The number of tabs
 * depends on the current user's room role. The tab layout swaps the fragments inside
 * R.id.container, and the back button closes the screen.
 */
package com.ralrorex.hiyin.module.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.fragment.RoomMusicFragment;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class RoomMusicLibraryActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    /**
     * Parallel lists: fragment i belongs to tab entry i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();

    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, RoomMusicLibraryActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_room_music_library;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String[] mTitles;
        // A user who is not master or manager, not system, and not the user on mic seat 0 gets
        // only the first tab; anyone else also gets the second. The mic info must hold at least
        // one seat entry, or get(0) throws.
        if (!UserRoleUtil.isMasterOrManager() && !UserRoleUtil.isSystem() && !NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(String.valueOf(UserCache.userId))) {
            mTitles = new String[]{
                    getString(R.string.room_music_data),
            };

            for (int i = 0, length = mTitles.length; i < length; i++) {
                // Each fragment receives its 1-based tab position, so the first tab gets 1.
                mFragments.add(RoomMusicFragment.newInstance(i + 1));
                mCustomTabEntities.add(new TabEntity(mTitles[i]));
            }

        } else {
            mTitles = new String[]{
                    getString(R.string.room_music_data),
                    getString(R.string.room_music_native),
            };
            for (int i = 0, length = mTitles.length; i < length; i++) {
                // Same loop as above over two titles, giving fragments 1 and 2.
                mFragments.add(RoomMusicFragment.newInstance(i + 1));
                mCustomTabEntities.add(new TabEntity(mTitles[i]));
            }
        }
        // Runs after both lists are filled, because the tab layout reads them to build its tabs
        // and pages.
        tab.setTabData(mCustomTabEntities, this, R.id.container, mFragments);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps on back.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyActivity() {

    }
}
