/*
 * Fills a page of voice rooms, an activity banner, two counters and a looping strip of chat-hall
 * messages from data that HomeFMPartyPresenter delivers through the IViewHomeFMParty callbacks.
 * Pull-to-refresh asks the presenter for the room list, activities, match count and hot banner
 * again, and each callback then updates its own views. EventBus events on the main thread either
 * replace the message list or change the teens setting and refetch the activities. The banner
 * autoplays between onStart and onStop. The message strip runs as a Handler loop that starts in
 * onResume and stops in onPause, and a generation counter keeps a stopped loop from rescheduling
 * itself.
 */
package com.ralrorex.hiyin.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.HomeHotRoomBigView;
import com.ralrorex.hiyin.custom_view.HomeHotRoomView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.HomeTopicAnimationView;
import com.ralrorex.hiyin.event.HideOrShowVoiceEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.model.bean.dynamic.TopList;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.presenter.HomeFMPartyPresenter;
import com.ralrorex.hiyin.module.home.view.IViewHomeFMParty;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.adapter.BannerImageAdapter;
import com.ralrorex.hiyin.module.voice.adapter.HomeVoiceRoomListAdapter;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.GetActivityBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.PaperNumber;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFMPartyFragment extends BaseNewFragment<HomeFMPartyPresenter> implements IViewHomeFMParty {
    @BindView(R.id.ry_fm_room)
    RecyclerView ryRoom;
    @BindView(R.id.tv_zt_num)
    TextView tv_zt_num;
    @BindView(R.id.tv_yf_num)
    TextView tv_yf_num;
    @BindView(R.id.banner_fm)
    Banner mBanner;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.banner_card)
    CardView mBannerCard;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R.id.hot_room_1)
    HomeHotRoomBigView hot_room_1;
    @BindView(R.id.hot_room_2)
    HomeHotRoomView hot_room_2;
    @BindView(R.id.hot_room_3)
    HomeHotRoomView hot_room_3;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.netScroll)
    NestedScrollView netScroll;
    @BindView(R.id.ll_top_1)
    FrameLayout ll_top_1;

    private HomeVoiceRoomListAdapter mVoiceRoomListAdapter;
    /**
     * The adapter keeps this same list instance, so roomListSuccess must clear and refill it in
     * place and then notify the adapter, rather than assign a new list.
     */
    private List<RoomListBean> roomList = new ArrayList<>();

    /**
     * 创建页面
     */
    public static HomeFMPartyFragment newInstance() {
        return new HomeFMPartyFragment();
    }

    /**
     * 获取布局
     *
     * @param inflater           渲染器
     * @param container          最外层布局容器
     * @param savedInstanceState 存储当前状态
     */
    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fm_party, container, false);
        // Binds the @BindView fields and @OnClick handlers to the inflated view, so doInitViews
        // can use ll_hot, ryRoom and the other fields that follow.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化视图
     */
    @Override
    public void doInitViews() {
        try {
            // When the fragment is detached, it returns before the EventBus registration and the
            // adapter setup, so the later callbacks find mVoiceRoomListAdapter null and skip their
            // work.
            if (getActivity() == null) {
                return;
            }

            // This registration is needed for the @Subscribe methods to receive events, and
            // onDestroy undoes it.
            EventBus.getDefault().register(this);
            mVoiceRoomListAdapter = new HomeVoiceRoomListAdapter(getActivity(), roomList);

            // A three-column grid, and roomListSuccess never puts more than three rooms in it, so
            // the grid shows one row at most.
            ryRoom.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            ryRoom.setAdapter(mVoiceRoomListAdapter);

            LinearLayout.LayoutParams hotParams = (LinearLayout.LayoutParams) ll_hot.getLayoutParams();
            // The height keeps a 350:230 ratio to the screen width minus 24dp. For example, a 1080
            // px screen where 24dp is 72 px gives 1008 / 350 * 230 = 662.4, so the height is 662
            // px.
            hotParams.height =(int) ((double) (ScreenUtils.getScreenWidth(getActivity()) - com.module.tools.util.PXUtil.dip2px(24.0F)) / 350 * 230) ;
            ll_hot.setLayoutParams(hotParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_yf_num.getLayoutParams();
            // Takes 13/24 of the screen width minus 26dp, and the zt label below uses the other
            // 11/24. With 1080 px and 26dp = 78 px, that is 1002 / 24 * 13 = 542.75, which gives
            // leftMargin 542.75 * 30 / 392 = 41 and topMargin 542.75 * 160 / 392 * 0.5375 = 119.
            double minWidth = (double) (ScreenUtils.getScreenWidth(getActivity()) - com.module.tools.util.PXUtil.dip2px(26.0F)) / 24 * 13;
            layoutParams1.leftMargin = (int) (minWidth * (30d / 392));
            layoutParams1.topMargin = (int) (minWidth * 160 / 392 * 0.5375);
            tv_yf_num.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_zt_num.getLayoutParams();
            // With the same 1002 px, minWidth2 = 459.25. That gives leftMargin 459.25 * 60 / 330 =
            // 83 and topMargin 459.25 * 160 / 330 * 0.5375 = 119.
            double minWidth2 = (double) (ScreenUtils.getScreenWidth(getActivity()) - com.module.tools.util.PXUtil.dip2px(26.0F)) / 24 * 11;
            layoutParams2.leftMargin = (int) (minWidth2 * (60d / 330));
            layoutParams2.topMargin = (int) (minWidth2 * 160 / 330 * 0.5375);

            tv_zt_num.setLayoutParams(layoutParams2);

            //刷新适配
            mRefreshLayout.setEnableHeaderTranslationContent(true);
            //刷新功能
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh reloads page 1 of the rooms, activities 1 to 20, the match count
                    // and the hot banner. The banner is stopped until getActivitySuccess rebuilds
                    // and restarts it.
                    getPresenter().getFMRoomList(1);
                    if (mBanner != null) {
                        mBanner.stop();
                    }
                    getPresenter().getActivity(1, 20);
                    getPresenter().fateMatchNum();
                    getPresenter().getHotBanner();
                    // Closes the refresh header after 300 ms, whether or not the requests have
                    // answered yet.
                    mRefreshLayout.finishRefresh(300);
                }
            });

            // Marks the layout as having no more data, so pulling up does not start a load-more.
            mRefreshLayout.setNoMoreData(true);
            // Keeps the banner from autoplaying before it has an adapter. onStart or
            // getActivitySuccess starts it later.
            if (mBanner != null) {
                mBanner.stop();
            }
        } catch (Exception e) {
            // Any exception here skips the remaining setup steps, for example the refresh
            // listener, and is only printed.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        // The presenter gets this fragment as its view, and its results come back through the
        // IViewHomeFMParty overrides below.
        setPresenter(new HomeFMPartyPresenter(getActivity_(), this));
    }

    //活动列表数据
    private List<String> mBannerUrl = new ArrayList<>();
    /**
     * Holds the shown banners in the same order as mBannerUrl, so the position of a banner click
     * indexes both lists.
     */
    private List<GetActivityBean.ListBean> mListmBanner = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        if (mBanner != null) {
            // Autoplay runs only between onStart and onStop. It is a no-op until
            // getActivitySuccess gives the banner an adapter.
            mBanner.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the message loop when the fragment comes back, but only if topList already has
        // messages.
        showChatView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the message loop, including any animation still playing, so that it does not
        // reschedule while the fragment is paused.
        stopRoomAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    @OnClick({R.id.rl_top_1, R.id.iv_yf, R.id.iv_zt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_1:
                // Only the chat-hall entry is debounced. The two activity buttons below start
                // their screens on every tap.
                if (StringUtils.isNotFastClick()) {
                    jumptoHotChat();
                }
                break;
            case R.id.iv_yf:
                PredestinationActivity.start(getActivity());
                break;
            case R.id.iv_zt:
                PaperActivity.start(getActivity());
                break;
        }
    }


    /**
     * Set by setBarrageData. Until then it is null, and taps on the chat hall or on a message do
     * nothing.
     */
    BarrageBean barrageBean;

    private void jumptoHotChat() {
        try {
            //热聊大厅
            if (barrageBean != null) {
                // Opens the group chat for the barrage channel, under the fixed alias and with
                // sort 5.
                MessageListBean.DataBean.ChatListBean dataBean = new MessageListBean.DataBean.ChatListBean();
                dataBean.setGroupId(barrageBean.channelId);
                dataBean.setAlias("热聊大厅");
                dataBean.setSort(5);
                ChatGroupActivity.start(getActivity(), dataBean);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 返回数据操作
     *
     * @param response 返回数据
     */
    @Override
    public void roomListSuccess(RoomListBeanResponse response) {
        try {
            if (mVoiceRoomListAdapter != null) {
                // Clears the grid and notifies the adapter first, so that a null or empty response
                // leaves no old rooms on screen.
                roomList.clear();
                mVoiceRoomListAdapter.notifyDataSetChanged();
                if (response != null && response.getDataList() != null) {
                    if (response.getDataList() != null) {
                        if (response.getDataList().size() > 3) {
                            // Rooms 0 to 2 go to the hot views, and at most rooms 3 to 5 go to the
                            // grid. For example, 8 rooms give subList(3, 6), 5 rooms give
                            // subList(3, 5), and 3 rooms or fewer leave the grid empty.
                            roomList.addAll(response.getDataList().subList(3, response.getDataList().size()
                                    > 6 ? 6 : response.getDataList().size()));
                            mVoiceRoomListAdapter.notifyDataSetChanged();
                        }
                        // Each hot slot is shown only when its room exists, so 2 rooms fill slots
                        // 1 and 2 and hide slot 3.
                        if (response.getDataList().size() > 0) {
                            hot_room_1.setVisibility(View.VISIBLE);
                            hot_room_1.setViewData(response.getDataList().get(0));
                        } else {
                            hot_room_1.setVisibility(View.GONE);
                        }
                        if (response.getDataList().size() > 1) {
                            hot_room_2.setVisibility(View.VISIBLE);
                            hot_room_2.setViewData(response.getDataList().get(1));
                        } else {
                            hot_room_2.setVisibility(View.GONE);
                        }
                        if (response.getDataList().size() > 2) {
                            hot_room_3.setVisibility(View.VISIBLE);
                            hot_room_3.setViewData(response.getDataList().get(2));
                        } else {
                            hot_room_3.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 无网络
     */
    public void getNetEmptyView() {
        try {
            // Replaces the whole scrolling content with the network-error placeholder. Nothing in
            // this class switches it back.
            netScroll.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
            tvEmptyText.setText("网络出了小差,稍后再试!");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void getActivitySuccess(GetActivityBean bean) {
        try {
            // A null or empty activity list changes nothing. The banner card keeps its previous
            // visibility, and the refresh layout is not finished here.
            if (bean != null) {
                if (bean.getList() != null && bean.getList().size() != 0) {
                    // The filter reads MainPresenter.mUserSet when the runnable runs. If the
                    // setting is still null at post time, the runnable waits 200 ms, and otherwise
                    // it runs on the next loop pass.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListmBanner.clear();
                                for (int i = 0; i < bean.getList().size(); i++) {
                                    // Links that contain teensModel=0 are kept only when the user
                                    // setting is loaded and its teens mode is 0. Every other entry
                                    // is always kept.
                                    if (bean.getList().get(i).getLinkUrl() != null && bean.getList().get(i).getLinkUrl().contains("teensModel=0")) {
                                        if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 0) {
                                            mListmBanner.add(bean.getList().get(i));
                                        }
                                    } else {
                                        mListmBanner.add(bean.getList().get(i));
                                    }
                                }

                                // If the filter leaves nothing, the card is hidden instead of
                                // showing an empty banner.
                                if (mListmBanner.size() > 0) {
                                    mBannerCard.setVisibility(View.VISIBLE);
                                    mBannerUrl.clear();
                                    for (int i = 0; i < mListmBanner.size(); i++) {
                                        mBannerUrl.add(mListmBanner.get(i).getFileUrl());
                                    }

                                    if (mBanner != null) {
                                        mBanner.setAdapter(new BannerImageAdapter(getActivity_(), mBannerUrl));
                                        mBanner.setOrientation(Banner.HORIZONTAL);
                                        // With a single image the indicator is not attached, so no
                                        // page dots are shown.
                                        if (mBannerUrl.size() > 1) {
                                            mBanner.setIndicator(indicator, false);
                                            mBanner.setIndicatorSelectedColor(Color.parseColor("#ffffff"));
                                        }
                                        mBanner.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(Object data, int position) {
                                                if (StringUtils.isNotFastClick()) {
                                                    // This check guards against positions beyond
                                                    // mBannerUrl. That list is built from mListmBanner,
                                                    // so the two have the same size.
                                                    if (mBannerUrl != null && mBannerUrl.size() > position) {
                                                        if (!TextUtils.isEmpty(mListmBanner.get(position).getLinkUrl())) {
                                                            // Links that begin with http open in
                                                            // BrowserActivity. Any other link is handed to the
                                                            // system as an ACTION_VIEW intent with the parsed
                                                            // URI.
                                                            if (mListmBanner.get(position).getLinkUrl().startsWith("http")) {
                                                                BrowserActivity.start(getActivity(), mListmBanner.get(position).getLinkUrl());
                                                            } else {
                                                                Intent intent = new Intent();
                                                                intent.setAction(Intent.ACTION_VIEW);
                                                                Uri contentUrl = Uri.parse(mListmBanner.get(position).getLinkUrl());
                                                                intent.setData(contentUrl);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        // Starts autoplay right after the adapter is set, because
                                        // the refresh path stopped the banner.
                                        mBanner.start();
                                    }
                                } else {
                                    mBannerCard.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                                mBannerCard.setVisibility(View.GONE);
                            }
                        }
                    }, (MainPresenter.mUserSet == null) ? 200 : 0);


                    // This runs right after the post, before the banner is built. The refresh
                    // header therefore closes without waiting for the images.
                    if (mRefreshLayout != null) {
                        //刷新上拉
                        mRefreshLayout.finishLoadMore(true);
                        //刷新下拉
                        mRefreshLayout.finishRefresh(true);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Any failure here hides the banner card, so a half-built banner is not left on
            // screen.
            mBannerCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshMatchNum(PaperNumber bean) {
        try {
            // Shows how many fate matches are left today. A null bean throws, and the exception is
            // only printed.
            tv_yf_num.setText("今日剩余" + bean.fateMatchNum + "次");//剩余预约速配
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    UserSetBean mUserSet;

    @Override
    public void setBarrageData(BarrageBean bean) {
        try {
            // Keeps the bean for jumptoHotChat, and replaces the message list in place so the
            // running loop reads the new messages.
            barrageBean = bean;
            topList.clear();
            topList.addAll(bean.topList);
            // Starts the loop only when it is not running already. A running loop picks up the new
            // list on its next run.
            if (!isRun) {
                showChatView();
            }
        } catch (Exception e){
            System.out.println("dataBean = " + bean);
        }
    }

    @Override
    public void refreshMatchNumPaper(PaperNumber bean) {
        try {
            String minPaper = "" +bean.totalBattlePaper;
            if (bean.totalBattlePaper > 1000){
                // Counts above 1000 are shown in thousands with two decimals, in the default
                // locale. For example, 1234 shows as 1.23K, while 1000 stays 1000.
                minPaper = String.format("%.2f", bean.totalBattlePaper/1000d)+ "K";
            }
            tv_zt_num.setText(minPaper + "张纸条");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /************************** 热门聊天室===start==========================*/
    int index;
    /**
     * Runs every banner post and message-loop step on the looper of the thread that created the
     * fragment.
     */
    private Handler mHandler = new Handler();
    private List<TopList> topList = new ArrayList<>();
    /**
     * isRun is true from the first loop run until stopRoomAnimation. It decides whether
     * showChatView and setBarrageData must cancel or start a run.
     */
    boolean hasAttch = false, isRun;
    /**
     * Each run captures this counter. When stopRoomAnimation raises it, the callbacks of
     * animations that are still playing no longer schedule a next run.
     */
    private int runGeneration;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotChatRoom(HotChatRoom room) {
        try {
            if (room != null) {
                // Replaces all messages with this one. The loop shows it from its next run,
                // because the index wraps to 0.
                TopList topList = new TopList();
                topList.message = room.message;
                topList.thumbIconURL = room.thumbIconURL;
                this.topList.clear();
                this.topList.add(topList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideOrShowVoiceEvent(HideOrShowVoiceEvent event) {
        try {
            // The event is ignored until the user setting has loaded, because the teens filter has
            // nothing to update.
            if (event != null && MainPresenter.mUserSet != null) {
                MainPresenter.mUserSet.setTeensModel(event.status);
                // Refetches the activities, so that getActivitySuccess applies the teens filter
                // again with the new status.
                getPresenter().getActivity(1, 20);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doInitViews.
        EventBus.getDefault().unregister(this);
    }


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isRun) {
                    isRun = true;
                }
                // Snapshots the generation, so this run's end callback can tell whether the loop
                // was stopped while the animation played.
                final int generation = runGeneration;
                HomeTopicAnimationView chatRoomAnimationView = new HomeTopicAnimationView(getActivity_());
                // Each message is shown in its own view, 30dp high, placed in ll_top_1.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30.0F));
                // The index wraps once it reaches the list size, since the list may have
                // changed between runs.
                if (index >= topList.size()) {
                    index = 0;
                }
                // The view stays in ll_top_1 until its onAnimationEnd callback removes it.
                ll_top_1.addView(chatRoomAnimationView, layoutParams);
                chatRoomAnimationView.setTag(index);
                chatRoomAnimationView.setAnimationCallback(new HomeTopicAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        ll_top_1.removeView(chatRoomAnimationView);
                    }

                    @Override
                    public void onAnimationClick() {
                        jumptoHotChat();
                    }

                    @Override
                    public void onAnimationEndSelf(int duration) {
                        // A stopped or restarted loop leaves this old run unscheduled.
                        if (generation != runGeneration) {
                            return;
                        }
                        index++;
                        // Moves to the next message and schedules the next run after the delay
                        // that the animation reports.
                        mHandler.postDelayed(mRunnable, duration);
                    }
                });
                // If topList is empty at this point, get throws and the catch prints the error, so
                // no next run is scheduled.
                chatRoomAnimationView.showAnimation(topList.get(index).message, topList.get(index).thumbIconURL);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    };

    /**
     * 显示弹幕
     */
    private void showChatView() {
        try {
            if (topList != null && topList.size() > 0) {
                if (isRun) {
                    // Drops a run already waiting in the queue, then posts a new one at once, so
                    // the strip restarts straight away.
                    mHandler.removeCallbacks(mRunnable);
                }
                mHandler.post(mRunnable);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 关闭弹幕动画
     */
    public void stopRoomAnimation() {
        try {
            // The increment makes end callbacks that are already in flight see a stale generation.
            // removeCallbacks only clears runs that are still queued.
            runGeneration++;
            if (isRun) {
                mHandler.removeCallbacks(mRunnable);
                isRun = false;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
