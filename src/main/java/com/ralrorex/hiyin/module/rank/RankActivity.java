/*
 * Shows a two-tab ranking screen: doInitViews builds one RankFragment per title, numbered from 1,
 * and hands them to CommonTabLayout to host in R.id.content, enlarging and bolding the selected
 * title. It also carries NewRoomManager's room state across activity recreation.
 * onSaveInstanceState writes the live flag, room id, password, room info and chat history into the
 * Bundle, the last two as JSON. onRestoreInstanceState removes every restored fragment, reads that
 * state back unless a room jump is pending, and then finishes the activity.
 */
package com.ralrorex.hiyin.module.rank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.module.rank.fragment.RankFragment;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseNewActivity {

    private static final String TAG = "RankActivity";

    /**
     * Filled in by ButterKnife in doSetContentView through RankActivity_ViewBinding; null before
     * binding.
     */
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Index of the tab whose title is currently styled large and bold; starts at 0 to match the
     * title styled in doInitViews, and onTabSelect uses it to find the title to reset.
     */
    int currentPos = 0;

    /**
     * Launches this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, RankActivity.class));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_rank);
        // Binding must follow setContentView so that tab and llContent can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Logger.d("main==>onRestoreInstanceState");
        // 删除所有已经初始化的 Fragment 防止再次初始化重复
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        // A commit is asynchronous, so the fragments are removed on the fragment manager's next
        // pass rather than at this line.
        ft.commitAllowingStateLoss();

        // Room fields are restored only when NewRoomManager reports no pending room jump; a
        // pending jump keeps whatever state the manager already holds.
        if (!NewRoomManager.getInstance().isNeedJumpRoom()) {
            // 恢复房间活状态
            boolean live = savedInstanceState.getBoolean("live");
            NewRoomManager.getInstance().setLive(live);
            String roomId = savedInstanceState.getString("roomId");
            NewRoomManager.getInstance().setRoomId(roomId);
            String pwd = savedInstanceState.getString("room_pwd");
            NewRoomManager.getInstance().setPwd(pwd);

            String roomData = savedInstanceState.getString("roomData");
            // Rebuilds the room info from the JSON string that JsonUtil.getJson produced when
            // saving.
            RoomInfoBean roomInfo = JsonUtil.getBean(roomData, RoomInfoBean.class);
            NewRoomManager.getInstance().setRoomInfo(roomInfo);
            String chatList = savedInstanceState.getString("room_chat");
            List<SocketRoomChatBean> chat = JsonUtil.getBean(chatList, new TypeToken<List<SocketRoomChatBean>>() {
            }.getType());
            // Chat history is replaced, not appended to, and only when parsing yields a list; if
            // it yields null the existing history is left as it is.
            if (chat != null) {
                NewRoomManager.getInstance().cleanChatHistory();
                NewRoomManager.getInstance().addChatHistory(chat);
            }
            Logger.e("main==>onRestoreInstanceState,roomId==>" + roomId + ",live==>" + live);
        }
        // Runs after every restore, whether or not room state was read, so a recreated rank screen
        // is closed.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showRoomFloat", true);
        outState.putBoolean("live", NewRoomManager.getInstance().isLive());
        outState.putString("roomId", NewRoomManager.getInstance().getRoomId());
        outState.putString("room_pwd", NewRoomManager.getInstance().getPwd());
        // Room info and chat history are stored as JSON strings, which onRestoreInstanceState
        // parses back with JsonUtil.getBean.
        outState.putString("roomData", JsonUtil.getJson(NewRoomManager.getInstance().getCurrentRoomInfo()));
        outState.putString("room_chat", JsonUtil.getJson(NewRoomManager.getInstance().getChatHistory()));
    }

    @Override
    public void doInitViews() {
        // Titles and fragments are paired by index: titles[i] gets RankFragment.newInstance(i +
        // 1), so the first tab gets 1 and the second gets 2.
        String[] titles = {getString(R.string.room_charm_rank),getString(R.string.rank_company)};
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(RankFragment.newInstance(i + 1));
            entities.add(new TabEntity(titles[i]));
        }
        // The tab layout receives the fragments together with the activity and the container id
        // R.id.content that hosts them.
        tab.setTabData(entities, this, R.id.content, fragments);
        // The first title is styled here because the listener below restyles titles only when the
        // position changes.
        TextView tv = tab.getTitleView(currentPos);
        // The size is given in pixels from getDimensionPixelSize, so the dimension is not scaled a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_18sp));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing; otherwise, moving from 0 to 1 gives
                // tab 0 the text_size_16sp size and normal weight, and tab 1 the text_size_18sp
                // size and bold.
                if (currentPos != position) {
                    TextView tv = tab.getTitleView(currentPos);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    TextView tv1 = tab.getTitleView(position);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_18sp));
                    tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Updated last so that the next selection resets this title.
                    currentPos = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void doRegisterSubViews() {

        // The back button view is cast to IViewBase and registered with the base activity.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {

    }

    public void updateBg(int number) {

    }
}
