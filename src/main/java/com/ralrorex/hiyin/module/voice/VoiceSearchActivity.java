/*
 * Search screen that sends a typed keyword to VoiceSearchPresenter and shows the returned rooms
 * and users in two lists. Three triggers feed the same path: the keyboard's search action, the
 * search icon, and a text button visible only on emulators. Each stores the box text in mKeyword
 * and calls search, or clears both lists when the text is empty. The presenter answers through
 * refreshData, which swaps the results in, and through refreshItem after a follow request started
 * from a user row. The activity also saves NewRoomManager's current-room state and, on restore,
 * copies it back and finishes.
 */
package com.ralrorex.hiyin.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.event.EndAnimationEvent;
import com.ralrorex.hiyin.event.RefreshFollowFansEvent;
import com.ralrorex.hiyin.fragment.adapter.FollowFansAdapter;
import com.ralrorex.hiyin.model.bean.addressbook.FollowFansBean;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.UserRoom;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.voice.adapter.VoiceRoomAttenListAdapter;
import com.ralrorex.hiyin.module.voice.presenter.VoiceSearchPresenter;
import com.ralrorex.hiyin.module.voice.view.IViewVoiceSearch;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.util.KeyboardUtils;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Search screen for rooms and users. A query goes to the presenter's search, results come back
 * through refreshData, and follow taps come back through refreshItem.
 */
public class VoiceSearchActivity extends BaseNewActivity<VoiceSearchPresenter> implements IViewVoiceSearch {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_room_search)
    RecyclerView rv_room_search;

    @BindView(R.id.rv_user_search)
    RecyclerView rv_user_search;


    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Last text read from the search box by one of the three triggers; the editor action trims it,
     * the two click handlers do not.
     */
    private String mKeyword;

    /**
     * Backing list shared with mAdapter; refreshData and the empty-keyword branches edit it in
     * place and then call notifyDataSetChanged, so this instance must never be reassigned.
     */
    private List<RoomListBean> mRoomList = new ArrayList<>();
    private VoiceRoomAttenListAdapter mAdapter;

    /**
     * Initial data handed to mUserAdapter; later results replace the adapter's data through
     * setNewData instead of editing this list.
     */
    private List<FollowFansBean> mData = new ArrayList();
    @BindView(R.id.ll_room)
    TextView ll_room;

    @BindView(R.id.ll_user)
    TextView ll_user;

    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @BindView(R.id.netScroll)
    NestedScrollView netScroll;

    FollowFansAdapter mUserAdapter;

    /**
     * Static, so it is shared by every instance: set true once the layout is bound and false in
     * onStop.
     */
    public static boolean searchInTop;

    /**
     * Launches the screen from the given activity, passing liveType under the "id" extra.
     */
    public static void start(Activity activity, String liveType) {
        Intent intent = new Intent(activity, VoiceSearchActivity.class);
        intent.putExtra("id", liveType);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent with no view offset (null argument), then applies the
        // app's own light-mode setting.
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);


    }


    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_voice_search);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout just inflated.
        ButterKnife.bind(this);
        EventBus.getDefault().post(new EndAnimationEvent());
        searchInTop = true;
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Logger.d("main==>onRestoreInstanceState");

        // Saved values are copied back only when NewRoomManager reports no pending room jump, so a
        // pending jump keeps the manager's current state.
        if (!NewRoomManager.getInstance().isNeedJumpRoom()) {
            boolean live = savedInstanceState.getBoolean("live");
            NewRoomManager.getInstance().setLive(live);

            String roomId = savedInstanceState.getString("roomId");
            NewRoomManager.getInstance().setRoomId(roomId);

            String room_pwd = savedInstanceState.getString("room_pwd");
            NewRoomManager.getInstance().setPwd(room_pwd);

            String json = savedInstanceState.getString("roomData");
            NewRoomManager.getInstance().setRoomInfo(JsonUtil.getBean(json, RoomInfoBean.class));


            String chatJson = savedInstanceState.getString("room_chat");
            // The history was saved as a JSON array, so a TypeToken supplies the generic
            // List<SocketRoomChatBean> type that a plain class argument cannot express.
            List<SocketRoomChatBean> prevhLivechatHitory =  JsonUtil.getBean(chatJson,new TypeToken<List<SocketRoomChatBean>>(){}.getType());
            // Clearing first makes the restored entries replace, rather than add to, whatever
            // history the manager already holds.
            NewRoomManager.getInstance().cleanChatHistory();
            NewRoomManager.getInstance().addChatHistory(prevhLivechatHitory);

            Logger.e("main==>onRestoreInstanceState,roomId==>" + roomId + ",live==>" + live);
        }

        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the room state under the same keys onRestoreInstanceState reads, with the room
        // info and chat history turned into JSON strings; "showRoomFloat" is always written as
        // true.
        super.onSaveInstanceState(outState);

        outState.putBoolean("showRoomFloat", true);
        outState.putBoolean("live", NewRoomManager.getInstance().isLive());
        outState.putString("roomId", NewRoomManager.getInstance().getRoomId());
        outState.putString("room_pwd", NewRoomManager.getInstance().getPwd());
        outState.putString("roomData", JsonUtil.getJson(NewRoomManager.getInstance().getCurrentRoomInfo()));
        outState.putString("room_chat", JsonUtil.getJson(NewRoomManager.getInstance().getChatHistory()));

    }

    @Override
    public void onStop() {
        super.onStop();
        searchInTop = false;
    }
    @Override
    public void doInitViews() {
        tvTitle.setText(getString(R.string.address_book_search));
        // Gives emulators a tappable search trigger next to the keyboard and the icon; on devices
        // the button takes no layout space.
        if(DeviceUtil.isEmulator()){
            tv_search.setVisibility(View.VISIBLE);
        }else{
            tv_search.setVisibility(View.GONE);
        }
        rv_room_search.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mRoomList itself, so in-place changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new VoiceRoomAttenListAdapter(this, mRoomList);
        rv_room_search.setAdapter(mAdapter);


        // Built with its third argument set to 2; the item layout supplies the tv_follow button
        // handled below.
        mUserAdapter = new FollowFansAdapter(R.layout.item_follow_fans, mData, 2);
        rv_user_search.setLayoutManager(new LinearLayoutManager(this));
        rv_user_search.setAdapter(mUserAdapter);
        mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens that user's profile, but only when StringUtils.isNotFastClick
                // allows it.
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity_(), mUserAdapter.getData().get(position).userId);
                }
            }
        });
        mUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_follow:
                        // Progress is shown before the follow request; the row index goes to the
                        // presenter so refreshItem can update that same row.
                        showProgress();
                        getPresenter().makeFriend(mUserAdapter.getData().get(position).userId, position);
                        break;
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Example: on an emulator, pressing enter after "abc" gives "abc\n" with count 1,
                // so the box is reset to "abc" and the icon click searches for "abc". The setText
                // call fires this watcher again, but the new text no longer ends in a newline, so
                // it does not repeat.
                if(!TextUtils.isEmpty(text)&&DeviceUtil.isEmulator()  && text.endsWith("\n") && count == 1){
                    //模拟器中回车事件没有触发点击得校园，点击失败得情况下 采用此方法 来触发点击出发
                    etSearch.setText(text.substring(0,text.length()-1));
                    ivSearch.performClick();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearch);
                    // Trimming here means a box holding only spaces counts as empty and clears the
                    // results instead of searching.
                    mKeyword = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeyword)) {
                        getPresenter().search(mKeyword);
                    } else {
                        if (TextUtils.isEmpty(mKeyword)) {
                            // Clearing hides both section headers and empties both lists without
                            // contacting the presenter.
                            ll_room.setVisibility(View.GONE);
                            ll_user.setVisibility(View.GONE);
                            mRoomList.clear();
                            mAdapter.notifyDataSetChanged();
                            mUserAdapter.setNewData(new ArrayList<>());
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Untrimmed, so "  abc " reaches the presenter with its spaces, and a box of
                // spaces still triggers a search.
                mKeyword = etSearch.getText().toString();
                if (!TextUtils.isEmpty(mKeyword)) {
                    getPresenter().search(mKeyword);
                } else {
                    ll_room.setVisibility(View.GONE);
                    ll_user.setVisibility(View.GONE);
                    mRoomList.clear();
                    mAdapter.notifyDataSetChanged();
                    mUserAdapter.setNewData(new ArrayList<>());
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the search icon.
                mKeyword = etSearch.getText().toString();
                if (!TextUtils.isEmpty(mKeyword)) {
                    getPresenter().search(mKeyword);
                } else {
                    ll_room.setVisibility(View.GONE);
                    ll_user.setVisibility(View.GONE);
                    mRoomList.clear();
                    mAdapter.notifyDataSetChanged();
                    mUserAdapter.setNewData(new ArrayList<>());
                }
            }
        });
        // Raises the keyboard on the search box 200 ms after view setup rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(getActivity_(), etSearch);
            }
        }, 200);

    }

    @Override
    public void doRegisterSubViews() {

        // The view is cast to IViewBase, so the layout's iv_back must implement it or registration
        // fails with a ClassCastException.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        // The same activity is passed for both constructor arguments, the second being the
        // IViewVoiceSearch callback target.
        setPresenter(new VoiceSearchPresenter(this, this));
    }

    @Override
    public void refreshData(UserRoom room) {
        if (room != null) {
            if (room.roomList.size() == 0 && room.userList.size() == 0) {
                netScroll.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
                tv_empty_text.setText("未查询到数据");
            } else {
                netScroll.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
                mRoomList.clear();
                mRoomList.addAll(room.roomList);
                mAdapter.notifyDataSetChanged();

                if (room.roomList != null && room.roomList.size() > 0) {
                    ll_room.setVisibility(View.VISIBLE);
                } else {
                    ll_room.setVisibility(View.GONE);
                }

                if (room.userList != null && room.userList.size() > 0) {
                    ll_user.setVisibility(View.VISIBLE);
                } else {
                    ll_user.setVisibility(View.GONE);
                }
                mUserAdapter.setNewData(room.userList);

            }
        }

    }


    @Override
    public void refreshItem(int position) {
        mUserAdapter.getData().get(position).isFollow = 1;
        mUserAdapter.notifyItemChanged(position);
        //通知刷新关注粉丝列表
        EventBus.getDefault().post(new RefreshFollowFansEvent());

    }
}
