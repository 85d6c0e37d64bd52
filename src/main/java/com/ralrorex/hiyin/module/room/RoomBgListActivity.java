/*
 * Opened with startActivityForResult. It lays out two RoomBgFragment tabs in a CommonTabLayout:
 * type 1 for system backgrounds and type 2 for the user's own. The fragments set the result, the
 * back arrow only finishes, and the presenter is created in doSetPresenter.
 */
package com.ralrorex.hiyin.module.room;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.module.room.fragment.RoomBgFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomBgListPresenter;

import java.util.ArrayList;

/**
 * Chooses a room background: the system backgrounds and the user's own (which can be uploaded).
 * The chosen RoomBg comes back as the result extra "selectBg" (RoomBgFragment sets it).
 */
public class RoomBgListActivity extends BaseNewActivity<RoomBgListPresenter> implements IViewProgress<RoomBgListPresenter> {
    /**
     * Extra that carries the current background into this screen.
     */
    public static final String KEY_ROOM_BG = "roomBg";

    public static void start(Activity activity, String roomBg, int requestCode) {
        Intent intent = new Intent(activity, RoomBgListActivity.class);
        intent.putExtra(KEY_ROOM_BG, roomBg);
        // The caller gets the chosen background in onActivityResult under its own requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_room_bg_list);
    }

    @Override
    public void doInitViews() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // The title order decides the types: index 0 becomes type 1 (system), and index 1 becomes
        // type 2 (mine).
        String[] titles = {getString(R.string.room_bg_system), getString(R.string.room_bg_mine)};
        for (int i = 0; i < titles.length; i++) {
            fragments.add(RoomBgFragment.newInstance(i + 1));
            tabs.add(new TabEntity(titles[i]));
        }
        CommonTabLayout tab = findViewById(R.id.tab);
        // The tab layout switches the fragments inside R.id.container as tabs are chosen.
        tab.setTabData(tabs, this, R.id.container, fragments);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes, so no new background is returned unless a fragment set a
                // result earlier.
                finish();
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        // The activity is both the context and the IViewProgress view given to the presenter.
        setPresenter(new RoomBgListPresenter(this, this));
    }
}
