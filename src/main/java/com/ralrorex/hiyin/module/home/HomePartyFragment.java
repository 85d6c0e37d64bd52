/*
 * Shows a party home screen: a horizontal strip of at most three room cards above a tab bar whose
 * tabs each host a child room-list fragment. doInitViews sets up the card list and the
 * pull-to-refresh layout, then calls commonLabel to fetch the tab labels. commonLabelSuccess
 * builds mRoomSort and mFragmentList side by side, so tab i shows fragment i. The refresh and
 * load-more gestures are forwarded to the fragment at currentIndex. roomList posts a paged room
 * query whose parsed reply fills the card strip in roomListSuccess. Every network callback hops to
 * the UI thread through getActivity() and is dropped once the fragment has no activity.
 */
package com.ralrorex.hiyin.module.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.module.voice.VoiceRmdRoomFragment;
import com.ralrorex.hiyin.module.voice.VoiceRoomAttentionFragment;
import com.ralrorex.hiyin.module.voice.VoiceRoomFragment;
import com.ralrorex.hiyin.module.voice.adapter.HotRmdCardAdapter;
import com.ralrorex.hiyin.network.bean.LabelBean;
import com.ralrorex.hiyin.network.bean.home.CommLabelResponse;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh and load-more work only after the label request has built the tabs, because both
 * gestures look up the child fragment in mFragmentList.
 */
public class HomePartyFragment extends BaseNewFragment {

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.ry_fm_hot)
    RecyclerView rv_data_voice_room2;
    @BindView(R.id.party_home) CommonTabLayout party_home;
    private List<RoomListBean> roomHotList = new ArrayList<>();

    /**
     * Backing list handed to mAdapter2; it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<RoomListBean> mBeanList2 = new ArrayList<>();
    /**
     * Page number sent by refreshData; nothing in this class changes it from 1.
     */
    int pageNum = 1;
    private HotRmdCardAdapter mAdapter2;

    /**
     * Tab entries in display order: a built-in entry with id 1, then the server's room types, then
     * a built-in entry with id 2.
     */
    private List<LabelBean.RoomType> mRoomSort = new ArrayList<>();

    public static HomePartyFragment newInstance() {
        return new HomePartyFragment();
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_home_party, container, false);
        ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void doInitViews() {

        // The adapter is built with the activity, so setup stops while the fragment is detached.
        if (getActivity() == null)
            return;
        /* 热门 */
        mAdapter2 = new HotRmdCardAdapter(getActivity_(), mBeanList2);
        rv_data_voice_room2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_data_voice_room2.setAdapter(mAdapter2);

        // Load-more is switched off while the listeners are attached and switched back on once
        // both are set.
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    if (mRefreshLayout != null) {
                        // Index 0 always holds the id-1 entry, built as VoiceRmdRoomFragment, and
                        // the last index holds the id-2 entry, built as
                        // VoiceRoomAttentionFragment; the casts expect every tab in between to be
                        // a VoiceRoomFragment. If no labels have arrived yet, mFragmentList is
                        // null, and the catch below just ends the refresh.
                        if (currentIndex == 0) {
                            VoiceRmdRoomFragment fragment = (VoiceRmdRoomFragment) mFragmentList.get(currentIndex);
                            fragment.onRefresh();
                        } else if (currentIndex == (party_home.getTabCount() - 1)) {
                            VoiceRoomAttentionFragment fragment = (VoiceRoomAttentionFragment) mFragmentList.get(currentIndex);
                            fragment.onRefresh();
                        } else {
                            VoiceRoomFragment fragment = (VoiceRoomFragment) mFragmentList.get(currentIndex);
                            fragment.onRefresh();
                        }
                    }
                    // The header closes after a 100 ms delay, whether or not the child's reload
                    // has finished.
                    mRefreshLayout.finishRefresh(100);
                } catch (Exception e) {
                   e.getMessage();
                   // The header is closed at once on any exception, so the spinner never stays up.
                   refreshLayout.finishRefresh();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    if (mRefreshLayout != null) {
                        if (currentIndex == 0) {
                            VoiceRmdRoomFragment fragment = (VoiceRmdRoomFragment) mFragmentList.get(currentIndex);
                            fragment.loadMore();
                        } else if (currentIndex == (party_home.getTabCount() - 1)) {
                            VoiceRoomAttentionFragment fragment = (VoiceRoomAttentionFragment) mFragmentList.get(currentIndex);
                            // The attention fragment exposes onLoadMore, while the other two types
                            // use loadMore.
                            fragment.onLoadMore();
                        } else {
                            VoiceRoomFragment fragment = (VoiceRoomFragment) mFragmentList.get(currentIndex);
                            fragment.loadMore();
                        }
                    }
                    mRefreshLayout.finishLoadMore(100);
                } catch (Exception e) {
                    e.getMessage();
                    refreshLayout.finishLoadMore();
                }

            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        // Starts the label request that builds the tabs and their fragments.
        commonLabel();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Only page-1 replies change the strip. For example, a page-1 list of 5 rooms keeps the first
     * 3 (subList 0..3), and a list of 2 keeps both. An empty page-1 list shows the empty view
     * instead. Later pages only update totalPages, and a null reply, data or list is ignored.
     */
    public void roomListSuccess (RoomListBeanResponse reponse) {
        try {
            //热门
            if (reponse != null) {
                if (reponse.getData() != null && reponse.getData().getList() != null) {
                    totalPages = reponse.getData().pages;
                    if (reponse.getData().pageNum == 1) {
                        // The strip is cleared only when new rooms arrive, so an empty reply
                        // leaves the old cards in place behind the empty view.
                        if (reponse.getData().getList() != null && reponse.getData().getList().size() != 0) {
                            empty.setVisibility(View.GONE);
                            mBeanList2.clear();
                            mBeanList2.addAll(reponse.getData().getList().subList(0,reponse.getData().getList().size()<3?reponse.getData().getList().size():3));
                            mAdapter2.notifyDataSetChanged();
                        }else {
                            getNetEmptyView();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Runs on the UI thread and shows the server's failure message.
     */
    public void roomListFail(String message) {
        ToastUtil.show(message);
    }



    /**
     * Shows the network placeholder image and the no-data text in the empty panel.
     */
    public void getNetEmptyView() {

        empty.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(getContext(),R.drawable.default_empty_network,ivEmptyIcon);
        tvEmptyText.setText("暂无数据");
    }


    /**
     * Asks for the current user's rooms of type "1" with a page size of 3, which matches the
     * three-card cap in roomListSuccess.
     */
    public void refreshData() {
        roomList(String.valueOf(UserCache.userId), "1",pageNum , 3);
    }



    /**
     * userId and roomType are parsed as integers. A non-numeric value throws NumberFormatException
     * before the request is posted, and it is caught below, so nothing is sent.
     */
    public void roomList(String userId,String roomType,int page , int pageSize) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("userId", Integer.parseInt(userId));
            object.addProperty("roomType",Integer.parseInt(roomType));
            object.addProperty("pageSize", pageSize);
            object.addProperty("pageNum", page);
            HttpUtil.doPost("https://api.voiceparty.example/voiceApi/room/chatList", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String data) {
                    // The reply is parsed inside the Runnable, so both the JSON parse and the view
                    // updates happen on the UI thread.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBeanResponse reponse = JsonUtil.getBean(data, RoomListBeanResponse.class);
                            roomListSuccess(reponse);
                        }
                    });
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomListFail(message);
                        }
                    });
                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Ignores calls that come within 500 ms of the last accepted one. lastGetTime starts at 0, so
     * the first call always passes. The time is saved before posting, so a failed request also
     * counts toward the window.
     */
    public void commonLabel() {

       if ((System.currentTimeMillis() - lastGetTime) > 500) {
           lastGetTime = System.currentTimeMillis();
           try {
               HttpUtil.doPost("https://api.voiceparty.example/userApi/common/label", new BaseStringCallback() {
                   @Override
                   public void onSuccess(final String result) {

                       try {
                           if (getActivity() == null) return;
                           getActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   // After the tabs are built, the label data is cached as JSON
                                   // under "labelBeanStr" for the failure path below.
                                   CommLabelResponse labelResponse = HttpUtil.parseData(result, CommLabelResponse.class);
                                   commonLabelSuccess(labelResponse.getData());
                                   SharedPreferenceUtil.saveString("labelBeanStr", JsonUtil.getJson(labelResponse.getData()));
                               }
                           });
                       } catch (Exception e) {
                           System.out.println(e.getMessage());
                       }
                   }

                   @Override
                   public void onFailure(int code, final String message) {
                       if (getActivity() == null) return;
                       getActivity().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               ToastUtil.show(message);
                               // When the request fails, the tabs are rebuilt from the last cached
                               // label data, if a previous success saved any.
                               if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("labelBeanStr")))
                                   commonLabelSuccess(JsonUtil.getBean(SharedPreferenceUtil.getString("labelBeanStr"), LabelBean.class));
                           }
                       });
                   }
               });
           } catch (Exception e) {
               System.out.println(e.getMessage());
           }
       }
    }

    /**
     * Returns without touching the tabs when the server sends no room types. For example, server
     * types A (id 5) and B (id 7) give four tabs: VoiceRmdRoomFragment("1"),
     * VoiceRoomFragment("5"), VoiceRoomFragment("7") and VoiceRoomAttentionFragment("2"). Each
     * fragment gets its entry's id as a string.
     */
    public void commonLabelSuccess(LabelBean result) {
        try {
            if (party_home == null || result == null || result.getRoomType() == null || result.getRoomType().size() == 0)
                return;
            if (getActivity() == null)
                return;
            mRoomSort.clear();
            LabelBean.RoomType roomType = new LabelBean.RoomType();
            roomType.setName("热门");
            roomType.setId(1);
            mRoomSort.add(roomType);
            if(result.getRoomType().size()>0){
                mRoomSort.addAll(result.getRoomType());
            }
            roomType = new LabelBean.RoomType();
            roomType.setName("关注");
            roomType.setId(2);
            mRoomSort.add(roomType);
            String[] mTitles = new String[mRoomSort.size()];

            // A new list is made on each call and replaces the one the refresh listeners read.
            mFragmentList = new ArrayList<>();
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mRoomSort.get(i).getName()));
                // Fragment type follows the entry id, not its position, so a server type with id 1
                // or 2 also gets the matching special fragment.
                if (mRoomSort.get(i).getId() == 1) {
                    mFragmentList.add(VoiceRmdRoomFragment.newInstance(String.valueOf(mRoomSort.get(i).getId())));
                }else if (mRoomSort.get(i).getId() == 2){
                    mFragmentList.add(VoiceRoomAttentionFragment.newInstance(String.valueOf(mRoomSort.get(i).getId())));
                }else{
                    mFragmentList.add(VoiceRoomFragment.newInstance(String.valueOf(mRoomSort.get(i).getId())));
                }

                mTitles[i] = mRoomSort.get(i).getName();
            }
            // Gives the fragments to the tab layout, which places them in the party_fr container,
            // one per tab.
            party_home.setTabData(mTabEntities,getActivity(), R.id.party_fr, mFragmentList);
            // Every rebuild resets the selection to the first tab and makes only its title bold.
            currentIndex = 0;
            for (int i = 0; i < mTitles.length; i++) {
                party_home.getTitleView(i).setTypeface(i == currentIndex ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            party_home.setCurrentTab(currentIndex);
            party_home.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Moves the bold style from the old title to the new one and records the
                    // position, so refresh and load-more reach the visible tab. Reselecting the
                    // same tab does nothing.
                    if (currentIndex != position) {
                        party_home.getTitleView(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        party_home.getTitleView(currentIndex).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        currentIndex = position;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Time of the last accepted commonLabel call, in epoch milliseconds; it is 0 until the first
     * call.
     */
    long lastGetTime;

    /**
     * Selected tab position, used both as an index into mFragmentList and into the tab title
     * views.
     */
    int currentIndex ;
    /**
     * Child fragments in tab order; null until commonLabelSuccess first runs.
     */
    ArrayList<Fragment> mFragmentList;
    /**
     * Page count copied from the most recent room-list reply.
     */
    int totalPages;



    private int mLevel;

}
