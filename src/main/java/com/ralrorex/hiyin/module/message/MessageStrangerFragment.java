package com.ralrorex.hiyin.module.message;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

import butterknife.BindView;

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

/**
 * Stranger chat list, loaded page by page through the presenter. It registers with EventBus in
 * onStart and unregisters only in onDestroy, so events also arrive while the fragment is stopped.
 */
public class MessageStrangerFragment extends BaseFragment implements MessageStrangerContract.View {

    private static final String TAG = "MessageFragment";

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    public MessageStrangerPresenter mPresenter;
    /**
     * 当前用户id token
     */
    private String mToken;
    private String mUserId;

    public MessageListAdapter mMessageListAdapter;
    public int mPageNum = 1;
    private int mPageSize = 30;
    private int mAllPages;
    /** True while a load-more page is requested; only its failure rolls mPageNum back. */
    private boolean mLoadingMore;
    public List<MessageListBean.DataBean.ChatListBean> mMessageListBean = new ArrayList<>();
    public MessageListBean.DataBean mDataBean;
    @BindView(R.id.netScroll)
    NestedScrollView netScroll;
    List<String> tempListAnimation;

    public static MessageStrangerFragment newInstance() {
        return new MessageStrangerFragment();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_message_stranger;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MessageStrangerPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToken = SharedPreferenceUtil.getString("login_token");
        mUserId = SharedPreferenceUtil.getString("user_id");
        mRvMessage.setHasFixedSize(true);
        mRvMessage.setFocusableInTouchMode(false);
        mRvMessage.setFocusable(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter == null) return;
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;// 刷新
            getListMessage();
            // Closes the header after 100 ms whether or not the request has answered yet.
            mRefreshLayout.finishRefresh(100);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter == null) return;
            // Loading more is allowed only while mPageNum < mAllPages, and mAllPages comes from
            // the latest response. With 3 pages, it loads page 2, then page 3, then stops.
            if (mPageNum < mAllPages) {
                mPageNum++;
                mLoadingMore = true;
                getListMessage();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            mRefreshLayout.finishLoadMore(100);
        });
        mMessageListAdapter = new MessageListAdapter(R.layout.item_message_list, mMessageListBean);
        // Scrolling dismisses the row popup so it does not stay where the row used to be.
        netScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (mMessageListAdapter.attachPopup != null && mMessageListAdapter.attachPopup.isShow()) {
                    mMessageListAdapter.attachPopup.dismiss();
                }
            }
        });
        mRvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMessage.setAdapter(mMessageListAdapter);

        mMessageListAdapter.setOnItemChildClickCustomListener(new MessageListAdapter.OnItemChildClickCustomListener() {
            @Override
            public void onItemChildClickFlagTop(int position) {
                try {
                    int groupId = mMessageListBean.get(position).getGroupId();
                    // Toggles pinning: 1 becomes 0, and any other value becomes 1.
                    int flagTop = mMessageListBean.get(position).getFlagTop() == 1 ? 0 : 1;
                    // Every current setting is passed back unchanged except the toggled flag.
                    // Integer.valueOf throws if user_id is missing or not numeric, and that
                    // exception is caught below.
                    mPresenter.updateChatSet(mToken, Integer.valueOf(mUserId), mMessageListBean.get(position).getTargetId(), flagTop, 0, mMessageListBean.get(position).getNotDisturb(), groupId, mMessageListBean.get(position).getSort(), position);

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onItemChildClickDelete(int position) {
                try {
                    int groupId = mMessageListBean.get(position).getGroupId();
                    // Same call as pinning, but with 1 in the slot where pinning passes 0, and the
                    // current pin flag is kept.
                    mPresenter.updateChatSet(mToken, Integer.valueOf(mUserId), mMessageListBean.get(position).getTargetId(), mMessageListBean.get(position).getFlagTop(), 1, mMessageListBean.get(position).getNotDisturb(), groupId, mMessageListBean.get(position).getSort(), position);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }

            }
        });
        mPageNum = 1;
        getListMessage();
    }

    @Override
    public void onDestroyFragment() {
        // The refresh and load-more listeners check for a null presenter, so gestures after
        // destruction are ignored.
        mPresenter = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onStop, which is why warnUnreadEvent checks
        // checkIsForeground.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void messageListSuccess(MessageListBean message) {
        hideLoading();
        mLoadingMore = false;
        try {
            mAllPages = message.getData().getPages();
            mDataBean = message.getData();
            // Page 1 replaces the list and later pages append to it. mPageNum must already be set
            // when the response arrives.
            if (mPageNum == 1) {
                mMessageListBean.clear();
                netScroll.setVisibility(View.VISIBLE);
            }
            // A page count of 0 means there are no chats, so the empty view replaces the scroll
            // area.
            if (mAllPages == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                netScroll.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                netScroll.setVisibility(View.VISIBLE);
            }
            // Taken before addAll, so listSize is the index of the first row of the newly loaded
            // page.
            int listSize = mMessageListAdapter.getData().size();
            mMessageListBean.addAll(message.getData().getList());
            // Every row, including rows from earlier pages, gets sort 3. The search popup opens
            // chats with sort 1 for a friend and 2 for a group.
            for (int i = 0; i < mMessageListBean.size(); i++) {
                mMessageListBean.get(i).setSort(3);
            }

            if (mMessageListAdapter != null) {
                if (mPageNum == 1) {
                    mMessageListAdapter.notifyDataSetChanged();
                } else {
                    mMessageListAdapter.notifyItemRangeInserted(listSize, mMessageListBean.size() - listSize);
                    // Moves to the first row of the newly loaded page.
                    mRvMessage.scrollToPosition(listSize);
                }
            }
            // Once the last known page is loaded, the footer shows "no more data" and stops
            // asking.
            if (mPageNum >= mAllPages) {
                mRefreshLayout.setNoMoreData(true);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void messageListFail(String msg) {
        hideLoading();
        if (mLoadingMore && mPageNum > 1) {
            mLoadingMore = false;
            mPageNum = mPageNum - 1;
        }
        try {
            // A failure finishes both the refresh and the load-more states so neither spinner
            // stays running.
            showToast(msg);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void updateChatSetSuccess(int pos) {
        // After a successful pin or delete, the whole list reloads from page 1 rather than
        // patching a single row.
        mPageNum = 1;// 刷新
        getListMessage();
    }

    @Override
    public void updateChatSetFail(String msg) {
        hideLoading();
        showToast(msg);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void removeChat(int pos) {
        try {
            if (getActivity() instanceof MainActivity) {
                // Read the row's unread count before the row is removed below. It is subtracted
                // from the adapter's running total, and the result is clamped at 0. For example, a
                // total of 5 minus a row with 7 shows 0, not -2.
                int currentUnReadNum = mMessageListAdapter.unReadNum - mMessageListAdapter.getData().get(pos).getUnreadNum();
                if (currentUnReadNum < 0) {
                    currentUnReadNum = 0;
                }
                ((MainActivity) getActivity()).showUnreadNum(currentUnReadNum);
                mMessageListAdapter.unReadNum = currentUnReadNum;
            }

            mMessageListAdapter.getData().remove(pos);
            mMessageListAdapter.notifyItemRemoved(pos);
            // Rebinds every row after pos so that position-based click callbacks see the shifted
            // indices.
            mMessageListAdapter.notifyItemRangeChanged(pos, mMessageListAdapter.getData().size() - pos);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void clearUnReadSuccess() {
        mPageNum = 1;
        ToastUtil.show("清除成功");
        // Calls the presenter directly instead of getListMessage, so the footer's no-more-data
        // state is left as it was.
        mPresenter.messageList(mToken, mUserId, mPageNum, mPageSize);
    }

    /**
     * Replaces the whole list with the given data without touching mPageNum or mAllPages.
     */
    @Override
    public void messageListSuccessUnRead(MessageListBean data) {
        List<MessageListBean.DataBean.ChatListBean> list = data.getData().getList();
        mMessageListBean.clear();
        mMessageListBean.addAll(data.getData().getList());
        for (int i = 0; i < mMessageListBean.size(); i++) {
            mMessageListBean.get(i).setSort(3);
        }
        mMessageListAdapter.notifyDataSetChanged();
    }

    //未读提醒时刷新消息列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void warnUnreadEvent(WarnUnreadEvent event) {
        try {
            // The event is already delivered on the main thread, so runOnUiThread runs the block
            // immediately. A detached fragment has no activity, and the resulting exception is
            // caught.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("message===>warnUnreadEvent");
                    // Reloads page 1 only when checkIsForeground allows it.
                    if (checkIsForeground()) {
                        mPageNum = 1;
                        getListMessage();
                    }

                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    //修改消息列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdateItemEvent(MessageUpdateItemEvent event) {
        try {
            if (mPresenter != null && getActivity() != null && getActivity() instanceof MainActivity) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("message===>messageUpdateItemEvent");
                        mPageNum = 1;
                        getListMessage();
                    }
                });
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    private boolean checkIsForeground() {
        if (getActivity() == null) {
            return true;
        }
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return true;
            } else {
                // Activity.isDestroyed exists only from API 17, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                    return true;
                }
                // onFore is set in onStart.
                return onFore;
            }
        }
        return false;
    }

    //设置进入音频房间失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterRoomFailEvent(EnterRoomFailEvent event) {
        try {
            if (mPresenter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("message===>enterRoomFailEvent");
                        // Only events tagged with this list's name apply. mObject carries the row
                        // position as text, and clearing the play status resets that row.
                        if (event.state.equals("MessageFragment")) {
                            int position = Integer.parseInt(event.mObject.toString());
                            mMessageListBean.get(position).setPlayStatus(null);
                            mMessageListAdapter.notifyItemChanged(position);
                        }
                    }
                });
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    boolean onFore = false;

    @Override
    public void onStart() {
        super.onStart();
        onFore = true;
        // onStart runs every time the fragment becomes visible again, and EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            if (mPresenter != null) {
                // Re-enables row animations. The positions saved in onPause are rebound so those
                // rows start animating again, and then the saved list is reset.
                mMessageListAdapter.stopAnimation = false;
                if (tempListAnimation != null && tempListAnimation.size() > 0) {
                    for (int i = 0; i < tempListAnimation.size(); i++) {
                        mMessageListAdapter.notifyItemChanged(Integer.parseInt(tempListAnimation.get(i)));
                    }
                    tempListAnimation = new ArrayList<>();
                }

            }
            // Closes a row popup left open when the fragment was paused.
            if (mMessageListAdapter != null && mMessageListAdapter.attachPopup != null && mMessageListAdapter.attachPopup.isShow()) {
                mMessageListAdapter.attachPopup.dismiss();

            }
            // Lies outside the presenter null check, so a null presenter ends in the catch below.
            mPresenter.getMessageRefreshData(mPageNum);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mPresenter != null && mMessageListAdapter != null) {
                // Stops animations and remembers which rows were animating, stored as position
                // strings. Rebinding those rows makes them draw in the stopped state.
                mMessageListAdapter.stopAnimation = true;
                if (mMessageListAdapter.listAnimationPos.size() > 0) {
                    tempListAnimation = new ArrayList<>();
                    tempListAnimation.addAll(mMessageListAdapter.listAnimationPos);
                    for (int i = 0; i < mMessageListAdapter.listAnimationPos.size(); i++) {
                        mMessageListAdapter.notifyItemChanged(Integer.parseInt(mMessageListAdapter.listAnimationPos.get(i)));
                    }
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onFore = true;
    }

    /**
     * Callers set mPageNum first. Page 1 also clears the footer's no-more-data flag so loading
     * more works again after a reload.
     */
    public void getListMessage() {
        if (mPageNum == 1) {
            mRefreshLayout.setNoMoreData(false);
        }
        mPresenter.messageList(mToken, mUserId, mPageNum, mPageSize);
    }

    PopupWindow popWindow;
    Handler mHandler = new Handler(Looper.getMainLooper());
    EditText et_search;
    RecyclerView rv_message;
    RecyclerView rv_guoup;

    RelativeLayout searchEmpty;
    TextView tv_empty_text;
    TextView tv_cancel;

    SearchFriendAdapter searchFriendAdapter;
    public List<AddressBookBean.DataBean> datas = new ArrayList<>();
    ChatGroupListAdapter mChatGroupUserListAdapter;
    List<GroupList> groupList = new ArrayList<>();

    /**
     * The popup and its views are built once and reused on later calls. The item click and dismiss
     * listeners are set again on every show.
     */
    public void showSearchPop() {
        try {
            if (popWindow == null) {
                popWindow = new PopupWindow(getActivity());
                popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.fragment_message_search, null);
                popWindow.setContentView(view);
                // A transparent background lets the focusable popup be dismissed by a touch
                // outside it or by the back key.
                popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Focusable, so the search field can take keyboard input.
                popWindow.setFocusable(true);
                searchEmpty = view.findViewById(R.id.search_empty);
                tv_empty_text = view.findViewById(R.id.tv_empty_text);
                et_search = view.findViewById(R.id.et_search);
                et_search.requestFocus();
                rv_message = view.findViewById(R.id.rv_message_search);
                ImageView iv_search = view.findViewById(R.id.iv_search);
                rv_guoup = view.findViewById(R.id.rv_guoup);
                tv_cancel = view.findViewById(R.id.tv_cancel);

                searchFriendAdapter = new SearchFriendAdapter((AppCompatActivity) getActivity(), datas);
                rv_message.setAdapter(searchFriendAdapter);

                mChatGroupUserListAdapter = new ChatGroupListAdapter((AppCompatActivity) getActivity(), groupList);
                rv_guoup.setAdapter(mChatGroupUserListAdapter);


                et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            KeyboardUtils.hideSoftInput(et_search);
                            String query = et_search.getText().toString().trim();
                            // A blank or whitespace-only query sends no request.
                            if (!TextUtils.isEmpty(query)) {
                                searchData(query);
                            }
                            // Consumes the search action so the keyboard does not handle it
                            // further.
                            return true;
                        }
                        return false;
                    }
                });

                iv_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(et_search);

                        String query = et_search.getText().toString().trim();
                        if (!TextUtils.isEmpty(query)) {
                            searchData(query);
                        }
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                        KeyboardUtil.hideSoftInput(getActivity());
                    }
                });

            }

            popWindow.showAsDropDown(ll_content);

            // The keyboard is requested 200 ms later, after the popup has been attached and laid
            // out.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(et_search);
                }
            }, 200);


            searchFriendAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object data) {
                    AddressBookBean.DataBean userBean = searchFriendAdapter.datas.get(position);
                    // Only rows with a user id open a chat, and that id must be numeric for
                    // parseInt.
                    if (!TextUtils.isEmpty(userBean.getUserId())) {
                        MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                        // A remark set for the friend takes priority over the nickname.
                        chatListBean.setAlias(TextUtils.isEmpty(userBean.getRemark()) ? userBean.getNickName() : userBean.getRemark());
                        chatListBean.setSort(1);
                        chatListBean.setTargetId(Integer.parseInt(userBean.getUserId()));
                        chatListBean.setThumbIconURL(userBean.getThumbIconUrl());
                        chatListBean.setSex(userBean.getSex());
                        ChatActivity.start(getActivity(), chatListBean);
                    }
                }
            });


            mChatGroupUserListAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object data) {
                    GroupList userBean = mChatGroupUserListAdapter.datas.get(position);
                    // Rows with group id 0 are ignored, which includes the header row built in
                    // searchData.
                    if (userBean.groupId != 0) {
                        MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                        chatListBean.setGroupId(userBean.groupId);
                        chatListBean.setAlias(userBean.groupName);
                        chatListBean.setSort(2);
                        chatListBean.setThumbIconURL(userBean.groupIcon);
                        ChatGroupActivity.start(getActivity(), chatListBean);
                    }
                }
            });


            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the keyboard shortly after dismissal, then clears the query and both
                    // result lists so the next show starts empty.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.hideSoftInput(getActivity());
                        }
                    }, 200);
                    et_search.setText("");
                    datas.clear();
                    searchEmpty.setVisibility(View.GONE);
                    rv_guoup.setVisibility(View.VISIBLE);
                    rv_message.setVisibility(View.VISIBLE);
                    searchFriendAdapter.notifyDataSetChanged();
                    groupList.clear();
                    mChatGroupUserListAdapter.notifyDataSetChanged();

                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Searches friends and groups by nickname for the cached user id. UserCache.userId must be
     * numeric for Integer.valueOf.
     */
    private void searchData(String query) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("nickName", query);
        HttpUtil.doPost("https://api.chat-service.example/userApi/friend/roster", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Adapters and views are updated only inside runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddressBookBean addressBookBean = JsonUtil.getBean(result, AddressBookBean.class);

                            AddressBookBean.FriendData listData = addressBookBean.getData();
                            // 新的用户数据
                            List<AddressBookBean.DataBean> tmp = new ArrayList<>();
                            // The header row carries only the section label and is added only when
                            // there are results. An empty result therefore leaves the adapter
                            // empty, which the check below relies on.
                            if (listData.friendList != null && addressBookBean.getData().friendList.size() > 0) {
                                AddressBookBean.DataBean data1 = new AddressBookBean.DataBean();
                                data1.setLetter(getString(R.string.user_info_friend));
                                tmp.add(data1);
                                tmp.addAll(listData.friendList);
                            }

                            searchFriendAdapter.setDatas(tmp);

                            List<GroupList> tmpList = new ArrayList<>();
                            if (listData.groupList != null && addressBookBean.getData().groupList.size() > 0) {
                                GroupList data = new GroupList();
                                data.remarkType = getString(R.string.chat_group);
                                tmpList.add(data);
                                tmpList.addAll(listData.groupList);
                            }
                            mChatGroupUserListAdapter.setDatas(tmpList);
                            // The empty view is shown only when both the friend list and the group
                            // list are empty.
                            if ((searchFriendAdapter.datas == null || searchFriendAdapter.datas.size() == 0) && (mChatGroupUserListAdapter.datas == null || mChatGroupUserListAdapter.datas.size() == 0)) {
                                searchEmpty.setVisibility(View.VISIBLE);
                                rv_guoup.setVisibility(View.GONE);
                                rv_message.setVisibility(View.GONE);
                                tv_empty_text.setText(getString(R.string.message_search_no_data));
                            } else {
                                searchEmpty.setVisibility(View.GONE);
                                rv_guoup.setVisibility(View.VISIBLE);
                                rv_message.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }

                    }
                });

            }

            @Override
            public void onFailure(String message) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });

            }
        });
    }


}
