package com.ralrorex.hiyin.module.message;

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
import butterknife.OnClick;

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
import com.ralrorex.hiyin.module.message.contract.MessageContract;
import com.ralrorex.hiyin.module.message.presenter.MessagePresenter;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.KeyboardUtils;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements MessageContract.View {

    private static final String TAG = "MessageFragment";

    private String mToken;
    private String mUserId;

    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_notice_number)
    TextView mTvNoticeNumber;

    @BindView(R.id.tv_interactive_message_number)
    TextView mTvInteractiveMessageNumber;

    @BindView(R.id.tv_notice_desc)
    TextView mTvNoticeDesc;

    @BindView(R.id.tv_interactive_message_desc)
    TextView mTvInteractiveMessageDesc;

    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;

    @BindView(R.id.ll_interactive_message)
    LinearLayout mLlInteractiveMessage;

    @BindView(R.id.iv_interactive_message_icon)
    ImageView mIvInteractiveMessageIcon;

    @BindView(R.id.iv_notice_icon)
    ImageView mIvNoticeIcon;


    @BindView(R.id.tv_interactive_message_name)
    TextView mTvInteractiveMessageName;

    @BindView(R.id.tv_notice_name)
    TextView mTvNoticeName;

    @BindView(R.id.netScroll)
    NestedScrollView netScroll;

    public MessagePresenter mPresenter;
    public int mPageNum = 1;
    private int mPageSize = 30;

    public List<MessageListBean.DataBean.ChatListBean> mMessageListBean = new ArrayList<>();
    public MessageListAdapter mMessageListAdapter;



    PopupWindow popWindow;
    SearchFriendAdapter searchFriendAdapter;
    ChatGroupListAdapter mChatGroupUserListAdapter;
    RecyclerView rv_message;
    RecyclerView rv_guoup;
    TextView tv_cancel;
    RelativeLayout searchEmpty;
    TextView tv_empty_text;
    EditText et_search;

    public MessageListBean.DataBean mDataBean;
    boolean onFore = false;
    List<String> tempListAnimation;
    public List<AddressBookBean.DataBean> datas = new ArrayList<>();
    Handler mHandler = new Handler(Looper.getMainLooper());
    List<GroupList> groupList = new ArrayList<>();
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initPresenter() {
        mPresenter = new MessagePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToken = SharedPreferenceUtil.getString("login_token");
        mUserId = SharedPreferenceUtil.getString("user_id");
        mRvMessage.setHasFixedSize(true);
        mRvMessage.setFocusableInTouchMode(false);
        mRvMessage.setFocusable(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            if(mPresenter == null){
                return;
            }
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            getListMessage();
            mRefreshLayout.finishRefresh(100);
        });
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            if(mPresenter == null){
                return;
            }
            if (mPageNum < mAllPages) {
                mPageNum = mPageNum + 1;
                mLoadingMore = true;
                getListMessage();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            mRefreshLayout.finishLoadMore(100);
        });

        mMessageListAdapter = new MessageListAdapter(R.layout.item_message_list, mMessageListBean);
        netScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(mMessageListAdapter.attachPopup != null && mMessageListAdapter.attachPopup.isShow()) {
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
                    int flagTop = (mMessageListBean.get(position).getFlagTop() == 1) ? 0 : 1;
                    mPresenter.updateChatSet(mToken, Integer.valueOf(mUserId), mMessageListBean.get(position).getTargetId(), flagTop, 0, mMessageListBean.get(position).getNotDisturb(), groupId, mMessageListBean.get(position).getSort(), position);
                }catch (Exception e){
                    System.out.println(e.getMessage());;
                }
            }

            @Override
            public void onItemChildClickDelete(int position) {
                try {
                    int groupId = mMessageListBean.get(position).getGroupId();
                    mPresenter.updateChatSet(mToken, Integer.valueOf(mUserId), mMessageListBean.get(position).getTargetId(), mMessageListBean.get(position).getFlagTop(), 1, mMessageListBean.get(position).getNotDisturb(), groupId, mMessageListBean.get(position).getSort(), position);
                }catch (Exception e){
                    System.out.println(e.getMessage());;
                }
            }
        });
        mPageNum = 1;
        getListMessage();
    }

    @OnClick({R.id.ll_notice, R.id.ll_interactive_message})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_interactive_message:
                if (StringUtils.isNotFastClick()) {
                    MessageStrangerActivity.start(getActivity());
                }

                break;
            case R.id.ll_notice:
                if (StringUtils.isNotFastClick()) {
                    MessageNoticeActivity.start(getActivity());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyFragment() {
        mPresenter = null;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private int mAllPages;
    /** True while a load-more page is requested; only its failure rolls mPageNum back. */
    private boolean mLoadingMore;

    @Override
    public void messageListSuccess(MessageListBean bean) {
        hideLoading();
        mLoadingMore = false;
        try {
            mAllPages = bean.getData().getPages();
            mDataBean = bean.getData();
            if (mPageNum == 1) {
                mMessageListBean.clear();
                netScroll.setVisibility(View.VISIBLE);
            }
            int range = mMessageListAdapter.getData().size();

            mMessageListBean.addAll(bean.getData().getChatList());
            if (mMessageListAdapter != null) {
                if (mPageNum == 1) {
                    mMessageListAdapter.notifyDataSetChanged();
                } else {
                    mMessageListAdapter.notifyItemRangeInserted(range, mMessageListBean.size() - range);
                    mRvMessage.scrollToPosition(range);
                }

            }
            if (mPageNum >= mAllPages) {
                mRefreshLayout.setNoMoreData(true);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void messageListSuccessUnRead(MessageListBean bean) {
        try {
            bean.getData().getChatList();
            mMessageListBean.clear();
            mMessageListBean.addAll(bean.getData().getChatList());

            mMessageListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void messageBoxSuccess(MessageListBean.BoxBean bean) {
        try {
            mTvNoticeDesc.setText(bean.msgDesc);
            mTvNoticeNumber.setSelected(true);
            if (bean.unreadCount > 0) {
                mTvNoticeNumber.setText((bean.unreadCount > 99) ? "99+" : (bean.unreadCount + ""));
                mTvNoticeNumber.setVisibility(View.VISIBLE);
            } else {
                mTvNoticeNumber.setVisibility(View.GONE);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }

    @Override
    public void messageStrangerBoxSuccess(MessageListBean.BoxBean bean) {
        try {
            mTvInteractiveMessageDesc.setText(bean.msgDesc);
            mTvInteractiveMessageNumber.setSelected(true);
            if (bean.unreadCount > 0) {
                mTvInteractiveMessageNumber.setText((bean.unreadCount > 99) ? "99+" : (bean.unreadCount + ""));
                mTvInteractiveMessageNumber.setVisibility(View.VISIBLE);
            } else {
                mTvInteractiveMessageNumber.setVisibility(View.GONE);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }


    @Override
    public void messageListFail(String message) {
        hideLoading();
        if (mLoadingMore && mPageNum > 1) {
            mLoadingMore = false;
            mPageNum = mPageNum - 1;
        }
        try {
            showToast(message);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }

    }


    @Override
    public void updateChatSetSuccess(int position) {
        mPageNum = 1;
        getListMessage();
    }

    @Override
    public void updateChatSetFail(String message) {
        hideLoading();
        showToast(message);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void removeChat(int position) {
        try {
            if (getActivity() instanceof MainActivity) {
                int unReadNum = mMessageListAdapter.unReadNum - mMessageListAdapter.getData().get(position).getUnreadNum();
                unReadNum = unReadNum < 0 ? 0 : unReadNum;
                ((MainActivity) getActivity()).showUnreadNum(unReadNum);
                mMessageListAdapter.unReadNum =  unReadNum;
            }
            mMessageListAdapter.getData().remove(position);
            mMessageListAdapter.notifyItemRemoved(position);
            mMessageListAdapter.notifyItemRangeChanged(position, mMessageListAdapter.getData().size() - position);
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }

    @Override
    public void clearUnReadSuccess() {
        mPageNum = 1;
        ToastUtil.show("清除成功");
        mPresenter.messageList(mToken, mUserId, mPageNum, mPageSize);
    }

    /**
     * 接收未读消息刷新数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void warnUnreadEvent (WarnUnreadEvent event) {
        try {
            if (mPresenter != null) {

                if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity)getActivity()).mCurrentIndex.equals("message_fragment")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("message===>warnUnreadEvent");
                            if (checkIsForeground()) {
                                mPresenter.getMessageRefreshData(mPageNum);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }

    /**
     * 接收未更新item更新数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdateItemEvent(MessageUpdateItemEvent event) {
        try {
            if (mPresenter != null) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("message===>messageUpdateItemEvent");
                            mPageNum = 1;
                            getListMessage();
                        }
                    });
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }

    private boolean checkIsForeground() {
        if (getActivity() == null) {
            return false;
        }
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                return false;
            }

            return onFore;
        }
        return false;
    }

    /**
     * 进入语聊房失败的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterRoomFailEvent(EnterRoomFailEvent event) {
        try {
            if (mPresenter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("message===>enterRoomFailEvent");
                        if (event.state.equals("MessageFragment")) {
                            int pos = Integer.parseInt(event.mObject.toString());
                            mMessageListBean.get(pos).setPlayStatus(null);
                            mMessageListAdapter.notifyItemChanged(pos);
                        }
                    }
                });

            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        onFore = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mPresenter != null) {
                mMessageListAdapter.stopAnimation = false;
                if (tempListAnimation != null && tempListAnimation.size() > 0) {
                    for (int i = 0; i < tempListAnimation.size(); i++) {
                        mMessageListAdapter.notifyItemChanged(Integer.parseInt(tempListAnimation.get(i)));
                    }
                    tempListAnimation = new ArrayList<>();
                }
            }
            if(mMessageListAdapter != null && mMessageListAdapter.attachPopup != null && mMessageListAdapter.attachPopup.isShow()) {
                mMessageListAdapter.attachPopup.dismiss();
            }
            mPresenter.getMessageRefreshData(mPageNum);
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mPresenter != null) {
                if (mMessageListAdapter != null) {
                    mMessageListAdapter.stopAnimation = true;
                    if (mMessageListAdapter.listAnimationPos.size() > 0) {
                        tempListAnimation = new ArrayList<>();
                        tempListAnimation.addAll(mMessageListAdapter.listAnimationPos);
                        for (int i = 0; i < mMessageListAdapter.listAnimationPos.size(); i++) {
                            mMessageListAdapter.notifyItemChanged(Integer.parseInt(mMessageListAdapter.listAnimationPos.get(i)));
                        }
                    }
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }


    public void getListMessage() {
        if (mPageNum == 1) {
            mRefreshLayout.setNoMoreData(false);
        }
        mPresenter.messageList(mToken, mUserId, mPageNum, mPageSize);
    }

    /**
     * 显示搜索PopupWindow
     */
    public void showSearchPop() {
        try {
            if (popWindow == null) {
                popWindow = new PopupWindow(getActivity());
                popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                View view = getLayoutInflater().inflate(R.layout.fragment_message_search, null);
                popWindow.setContentView(view);
                popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popWindow.setFocusable(true);


                searchEmpty = view.findViewById(R.id.search_empty);
                tv_empty_text = view.findViewById(R.id.tv_empty_text);
                et_search = view.findViewById(R.id.et_search);
                et_search.requestFocus();
                rv_message = view.findViewById(R.id.rv_message_search);
                ImageView icon_search = view.findViewById(R.id.iv_search);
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
                            String name = et_search.getText().toString().trim();
                            if (!TextUtils.isEmpty(name)) {
                                searchData(name);
                            }
                            return true;
                        }
                        return false;
                    }
                });

                icon_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(et_search);
                        String name = et_search.getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            searchData(name);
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

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(et_search);
                }
            }, 200);

            searchFriendAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object data) {
                    AddressBookBean.DataBean dataBean = searchFriendAdapter.datas.get(position);
                    if (!TextUtils.isEmpty(dataBean.getUserId())) {
                        MessageListBean.DataBean.ChatListBean mDataBean = new MessageListBean.DataBean.ChatListBean();
                        mDataBean.setAlias(TextUtils.isEmpty(dataBean.getRemark()) ? dataBean.getNickName() : dataBean.getRemark());
                        mDataBean.setSort(1);
                        mDataBean.setTargetId(Integer.parseInt(dataBean.getUserId()));
                        mDataBean.setThumbIconURL(dataBean.getThumbIconUrl());
                        mDataBean.setSex(dataBean.getSex());
                        ChatActivity.start(getActivity(), mDataBean);
                    }
                }
            });

            mChatGroupUserListAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object data) {
                    GroupList groupListbBean = mChatGroupUserListAdapter.datas.get(position);
                    if (groupListbBean.groupId != 0) {
                        MessageListBean.DataBean.ChatListBean mDataBean = new MessageListBean.DataBean.ChatListBean();
                        mDataBean.setGroupId(groupListbBean.groupId);
                        mDataBean.setAlias(groupListbBean.groupName);
                        mDataBean.setSort(2);
                        mDataBean.setThumbIconURL(groupListbBean.groupIcon);
                        ChatGroupActivity.start(getActivity(), mDataBean);
                    }
                }
            });


            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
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
        }catch (Exception e){
            System.out.println(e.getMessage());;
        }
    }

    /**
     * 搜索好友和群组数据
     *
     * @param content
     */
    private void searchData(String content) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", Integer.valueOf(UserCache.userId));
        obj.addProperty("nickName", content);
        HttpUtil.doPost("https://api.app-backend.example/userApi/friend/roster", obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddressBookBean bean = JsonUtil.getBean(result, AddressBookBean.class);
                            AddressBookBean.FriendData friendData = bean.getData();
                            List<AddressBookBean.DataBean> listFriend = new ArrayList<>();
                            if (friendData.friendList != null && bean.getData().friendList.size() > 0) {
                                AddressBookBean.DataBean mListhead = new AddressBookBean.DataBean();
                                mListhead.setLetter(getString(R.string.user_info_friend));
                                listFriend.add(mListhead);
                                listFriend.addAll(friendData.friendList);
                            }
                            searchFriendAdapter.setDatas(listFriend);

                            List<GroupList> listGroup = new ArrayList<>();
                            if (friendData.groupList != null && bean.getData().groupList.size() > 0) {
                                GroupList groupList = new GroupList();
                                groupList.remarkType = getString(R.string.chat_group);
                                listGroup.add(groupList);
                                listGroup.addAll(friendData.groupList);
                            }
                            mChatGroupUserListAdapter.setDatas(listGroup);

                            if ((searchFriendAdapter.datas == null || searchFriendAdapter.datas.size() == 0) &&
                                    (mChatGroupUserListAdapter.datas == null || mChatGroupUserListAdapter.datas.size() == 0)) {
                                searchEmpty.setVisibility(View.VISIBLE);
                                rv_guoup.setVisibility(View.GONE);
                                rv_message.setVisibility(View.GONE);
                                tv_empty_text.setText(getString(R.string.message_search_no_data));
                            } else {
                                searchEmpty.setVisibility(View.GONE);
                                rv_guoup.setVisibility(View.VISIBLE);
                                rv_message.setVisibility(View.VISIBLE);
                            }

                        }catch (Exception e){
                            System.out.println(e.getMessage());;
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        onFore = false;
    }
}
