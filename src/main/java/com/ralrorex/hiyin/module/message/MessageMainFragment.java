/*
 * Hosts a two-tab screen, the message list and the address book, in a CommonTabLayout, and adds a
 * full-screen friend and group search popup. `currentIndex` tracks the selected tab. The tab
 * listener and `SwitchMessageEvent` both update it and restyle the titles, and the search and
 * clear icons act only while it is 0. The popup is built on the first `showSearchPop` call and
 * reused after that. Each search posts the keyword to the friend roster endpoint and fills two
 * adapters, with a header row ahead of any results. Dismissing the popup resets the text, the
 * lists and the visibility. EventBus registration in `doInitViews` is paired with unregistration
 * in `onDestroy`.
 */
package com.ralrorex.hiyin.module.message;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.ChatGroupListAdapter;
import com.ralrorex.hiyin.activity.adapter.SearchFriendAdapter;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.SwitchMessageEvent;
import com.ralrorex.hiyin.model.bean.message.GroupList;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.KeyboardUtils;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageMainFragment extends BaseNewFragment {

    private static final String TAG = "MessageFragment";

    /**
     * Filled by `ButterKnife.bind` in `doInflateContentView`, so it is null before inflation.
     */
    @BindView(R.id.tab_main_message)
    CommonTabLayout tab_main_message;

   @BindView(R.id.iv_chat_clear)
    ImageView iv_chat_clear;
   @BindView(R.id.iv_chat_search)
    ImageView iv_chat_search;

    /**
     * Index of the selected tab: 0 is the message tab and 1 is the address tab. It starts at 0 as
     * an int default, which matches the tab styled bold in `doInitViews`.
     */
    int currentIndex;
    /**
     * Order must match the titles array, because position i of the tab layout shows
     * fragments.get(i).
     */
    ArrayList<Fragment> fragments;
    public MessageFragment messageFragment ;
    private static String[] mPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private static final int REQUEST_PERMISSION = 1;

    AddressMainFragment addressMainFragment;

    /**
     * Both icons act only on the message tab. A tap is ignored when `StringUtils.isNotFastClick`
     * returns false or when another tab is selected.
     */
    @OnClick({R.id.iv_chat_search, R.id.iv_chat_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_search:
                if (StringUtils.isNotFastClick()) {
                    if (currentIndex == 0) {
                        // Delegates to `MessageFragment`'s own search UI rather than the popup
                        // built in this class.
                        messageFragment.showSearchPop();
                    }
                }
                break;
            case R.id.iv_chat_clear:
                if (StringUtils.isNotFastClick()) {
                    if (currentIndex == 0) {
                        // Clearing unread counts is left to the message fragment's presenter.
                        messageFragment.mPresenter.clearUnread();
                    }
                }
                break;
        }
    }

    public static MessageMainFragment newInstance() {
        MessageMainFragment fragment = new MessageMainFragment();
        return fragment;
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view. Binding must follow inflation so the @BindView fields point into this view.
        View view = inflater.inflate(R.layout.fragment_message_main,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        // Paired with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<>();
        messageFragment = new MessageFragment();
        addressMainFragment = new AddressMainFragment();
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        String[] titles = new String[]{"消息", "好友"};
        fragments.add(messageFragment);
        fragments.add(addressMainFragment);
        // Builds one tab entity per title, passing the transparent color resource for both icon
        // arguments.
        for (int i = 0; i < titles.length; i++) {
            //自定义实体
            TabEntity tabEntity = new TabEntity(titles[i], R.color.transparent, R.color.transparent);
            customTabEntities.add(tabEntity);
        }
        //自定义Tab
        tab_main_message.setTabData(customTabEntities, getActivity(), R.id.fr_main_message, fragments);

        // `currentIndex` is still 0 here, so the first title gets the selected style: 19sp and
        // bold. The other title keeps its layout default.
        TextView titleView = tab_main_message.getTitleView(currentIndex);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tab_main_message.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing. The old title is restyled to 16sp
                // normal before `currentIndex` is overwritten, because it is looked up by the old
                // index.
                if (currentIndex != position) {
                    TextView titleView = tab_main_message.getTitleView(position);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    TextView currentTVView = tab_main_message.getTitleView(currentIndex);
                    currentTVView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    currentTVView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    currentIndex = position;
                    // The search and clear buttons, each with its label, apply only to the message
                    // tab. They are made INVISIBLE, not GONE, so they keep their space.
                    ((View) iv_chat_search.getParent()).setVisibility(currentIndex == 0 ? View.VISIBLE : View.INVISIBLE);
                    ((View) iv_chat_clear.getParent()).setVisibility(currentIndex == 0 ? View.VISIBLE : View.INVISIBLE);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters so EventBus stops delivering events to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread, so the view changes below are allowed. A tag of -1 means no tab
     * change. For example, tag 1 with subTag 2 selects the address tab, restyles the titles, hides
     * the icons, then calls `attemptChangeTab(2)`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchMessageEvent(SwitchMessageEvent event){
        if (event.tag!=-1){
            if (currentIndex!=event.tag){
                // Repeats the restyling and visibility steps of the tab listener for this
                // programmatic switch.
                tab_main_message.setCurrentTab(event.tag);

                TextView titleView = tab_main_message.getTitleView(event.tag);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                TextView currentTVView = tab_main_message.getTitleView(currentIndex);
                currentTVView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                currentTVView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                currentIndex = event.tag;
                ((View) iv_chat_search.getParent()).setVisibility(currentIndex==0?View.VISIBLE:View.INVISIBLE);
                ((View) iv_chat_clear.getParent()).setVisibility(currentIndex==0?View.VISIBLE:View.INVISIBLE);
            }
            // The sub-tab is forwarded even when the address tab was already selected, but only
            // for tag 1.
            if (event.subTag!=-1){
                if (event.tag==1) {
                    addressMainFragment.attemptChangeTab(event.subTag);
                }
            }
        }

    }

    /**
     * Popup views and adapters are created once in `showSearchPop` and stay null until then.
     */
    PopupWindow popWindow;
    EditText et_search;
    RecyclerView rv_message,rv_guoup;
    RelativeLayout searchEmpty;
    TextView tv_cancel,tv_empty_text;
    SearchFriendAdapter searchFriendAdapter;
    ChatGroupListAdapter mChatGroupUserListAdapter;
    /**
     * List handed to `SearchFriendAdapter` at creation. Dismissing the popup clears it.
     */
    public List<AddressBookBean.DataBean> datas = new ArrayList<>();
    /**
     * Main-looper handler used for the 200 ms delayed keyboard show and hide.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    List<GroupList> groupList = new ArrayList<>();

    /**
     * Lazily builds the popup, shows it under parent, then opens the keyboard after 200 ms so the
     * popup is on screen first. Item-click and dismiss listeners are set again on every call. Any
     * exception is printed and the popup may stay hidden.
     */
    public void showSearchPop(View parent) {
        try {
            if (popWindow == null) {
                popWindow = new PopupWindow(getActivity());
                popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup viewgroup = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment_message_search, null);
                popWindow.setContentView(viewgroup);
                popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Focusable so the search `EditText` can receive keyboard input.
                popWindow.setFocusable(true);

                searchEmpty = viewgroup.findViewById(R.id.search_empty);
                tv_empty_text = viewgroup.findViewById(R.id.tv_empty_text);
                et_search = viewgroup.findViewById(R.id.et_search);
                et_search.requestFocus();
                rv_message = viewgroup.findViewById(R.id.rv_message_search);
                ImageView iv_search = viewgroup.findViewById(R.id.iv_search);
                rv_guoup = viewgroup.findViewById(R.id.rv_guoup);
                tv_cancel = viewgroup.findViewById(R.id.tv_cancel);





                searchFriendAdapter = new SearchFriendAdapter(((AppCompatActivity) getActivity()), datas);
                rv_message.setAdapter(searchFriendAdapter);

                mChatGroupUserListAdapter = new ChatGroupListAdapter(((AppCompatActivity) getActivity()), groupList);
                rv_guoup.setAdapter(mChatGroupUserListAdapter);


                et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the IME search action is consumed (returns true). Blank or
                        // whitespace-only keys hide the keyboard without searching.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            KeyboardUtils.hideSoftInput(et_search);
                            String key =  et_search.getText().toString().trim();;
                            if (!TextUtils.isEmpty(key)){
                                searchData(key);
                            }
                            return true;
                        }
                        return false;
                    }
                });

                // The search icon takes the same path as the keyboard search action.
                iv_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(et_search);
                        String key =  et_search.getText().toString().trim();;
                        if (!TextUtils.isEmpty(key)){
                            searchData(key);
                        }
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing triggers the dismiss listener below, which also resets the
                        // search state.
                        popWindow.dismiss();
                        KeyboardUtil.hideSoftInput(getActivity());
                    }
                });

            }
            popWindow.showAsDropDown(parent);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(et_search);
                }
            },200);


           // `pos` indexes the adapter's current list, which includes the header row. Rows with an
           // empty userId are skipped, and the header built in `searchData` sets only its letter.
           searchFriendAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(View v, int pos, Object o) {
                   AddressBookBean.DataBean dataBean = searchFriendAdapter.datas.get(pos);
                   if (!TextUtils.isEmpty(dataBean.getUserId())){
                       MessageListBean.DataBean.ChatListBean friend = new MessageListBean.DataBean.ChatListBean();
                       // A non-empty remark wins over the nickname: remark "Bo" with nickname
                       // "Bob" gives the alias "Bo". Sort is 1 here and 2 for groups below.
                       friend.setAlias(TextUtils.isEmpty(dataBean.getRemark())?dataBean.getNickName():dataBean.getRemark());
                       friend.setSort(1);
                       friend.setTargetId(Integer.parseInt(dataBean.getUserId()));
                       friend.setThumbIconURL(dataBean.getThumbIconUrl());
                       friend.setSex(dataBean.getSex());
                       ChatActivity.start(getActivity(),friend);
                   }

               }
           });

            mChatGroupUserListAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, Object o) {
                    // Rows whose `groupId` is 0 are skipped. The group header built in
                    // `searchData` sets only `remarkType`.
                    GroupList dataBean = mChatGroupUserListAdapter.datas.get(pos);
                    if (dataBean.groupId != 0){
                        MessageListBean.DataBean.ChatListBean groupList = new MessageListBean.DataBean.ChatListBean();
                        groupList.setGroupId(dataBean.groupId);
                        groupList.setAlias(dataBean.groupName);
                        groupList.setSort(2);
                        groupList.setThumbIconURL(dataBean.groupIcon);
                        ChatGroupActivity.start(getActivity(),groupList);
                    }
                }
            });




            // Resets the popup so the next open starts with an empty field and lists, and with
            // both lists visible rather than the empty state.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.hideSoftInput(getActivity());
                        }
                    },200);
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
            System.out.println(e.getMessage());
        }
    }

    /**
     * Posts the user's id and the keyword to the roster endpoint. The callback returns early if
     * the fragment is detached and moves UI work onto the UI thread. For example, 2 friends and 0
     * groups gives a friend list of 3 rows (header plus 2), an empty group list, and the results
     * shown.
     */
    private void searchData(String key){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("nickName", key);
        HttpUtil.doPost("https://api.example/userApi/friend/roster", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        AddressBookBean bean = JsonUtil.getBean(result,AddressBookBean.class);

                        AddressBookBean.FriendData friendData = bean.getData();
                        List<AddressBookBean.DataBean> datas = new ArrayList<>();
                        AddressBookBean.DataBean dataBean;
                        // A header row is added only when friends were found, so an empty result
                        // leaves the list empty.
                        if (friendData.friendList!=null&&bean.getData().friendList.size()>0){
                            dataBean = new AddressBookBean.DataBean();
                            dataBean.setLetter(getString(R.string.user_info_friend));
                            datas.add(dataBean);
                            datas.addAll(friendData.friendList);
                        }
                        // Replaces the adapter's list with a new one instead of refilling `datas`.
                        searchFriendAdapter.setDatas(datas);


                        List<GroupList> groupList = new ArrayList<>();
                        GroupList groupData;
                        // Groups get the same header pattern, labelled with the `chat_group`
                        // string.
                        if (friendData.groupList!=null&&bean.getData().groupList.size()>0){
                            groupData = new GroupList();
                            groupData.remarkType = getString(R.string.chat_group);
                            groupList.add(groupData);
                            groupList.addAll(friendData.groupList);
                        }
                        mChatGroupUserListAdapter.setDatas(groupList);


                        // The empty state shows only when both adapters are empty. One non-empty
                        // list shows both lists.
                        if ((searchFriendAdapter.datas==null||searchFriendAdapter.datas.size()==0)&&(mChatGroupUserListAdapter.datas==null||mChatGroupUserListAdapter.datas.size()==0)){
                            searchEmpty.setVisibility(View.VISIBLE);
                            rv_guoup.setVisibility(View.GONE);
                            rv_message.setVisibility(View.GONE);
                            tv_empty_text.setText(getString(R.string.message_search_no_data));
                        }else {
                            searchEmpty.setVisibility(View.GONE);
                            rv_guoup.setVisibility(View.VISIBLE);
                            rv_message.setVisibility(View.VISIBLE);
                        }
                        }catch (Exception e){
                            // On a parse error the message is printed and the previous results
                            // stay on screen.
                            System.out.println(e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onFailure(String e) {
                // Failures are shown as a toast on the UI thread, unless the fragment has no
                // activity.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(e);
                    }
                });
            }
        });
    }
}
