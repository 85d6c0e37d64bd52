/*
 * Side drawer shown inside a voice room: it lists hot recommended rooms and recommended friends,
 * shows a banner of campaigns, and offers share, quit, back, report and a recommend toggle.
 * onCreate binds and sizes the views, then starts three POST requests. Each response is handed to
 * the host activity's UI thread with runOnUiThread before any view or adapter is touched. The
 * current room's recommend status in NewRoomManager is read in onCreate to pick the toggle icon
 * and is rewritten by setRecommend after the server accepts a change. The host passed in must be a
 * RoomActivity for the share, quit and back buttons.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.module.mine.adapter.BannerImageAdapter;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomInRecommendAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomInRecommendFriendAdapter;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.CommonPlayGameBean;
import com.ralrorex.hiyin.network.bean.GetActivityBean;
import com.ralrorex.hiyin.network.bean.home.GetActivityResponse;
import com.ralrorex.hiyin.network.bean.login.UserInfoResponse;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.DrawerPopupView;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class RoomDrawerPopup extends DrawerPopupView implements View.OnClickListener {

    /**
     * Host activity, set once in the constructor; it supplies the UI thread for callbacks and is
     * cast to RoomActivity in onClick.
     */
    private Activity mContext;
    private LinearLayout ll_share_fm, ll_close_fm, ll_zoom_fm, ll_content, ll_commend_friend, ll_report_fm;
    private CardView banner_card;
    private ImageView iv_tuijian;
    private LinearLayout ll_content_recommend;

    private RecyclerView rv_recommend_room, rv_recommend_friend;
    private List<CommonPlayGameBean.DataBean> mDataBeans = new ArrayList<>();
    private List<RoomListBean> data = new ArrayList<>();
    private List<UserInfo> dataFriend = new ArrayList<>();
    private RoomInRecommendAdapter mRecommendRoomAdapter;
    private RoomInRecommendFriendAdapter roomInRecommendFriendAdapter;
    private Banner mBanner;
    /**
     * Kept parallel to mListmBanner: index i of both refers to the same campaign, so a banner
     * click position can look up its link.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    private List<GetActivityBean.ListBean> mListmBanner = new ArrayList<>();
    private CircleIndicator indicator;
    /**
     * Read from shared preferences in onCreate and sent as userId by the room requests;
     * getActivity uses UserCache.userId instead.
     */
    private String mUserId;


    public RoomDrawerPopup(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Views must be bound before the requests start, because their callbacks write into the
     * adapters and banner views set up here.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        rv_recommend_room = findViewById(R.id.rv_recommend_room);
        rv_recommend_friend = findViewById(R.id.rv_recommend_friend);
        ll_commend_friend = findViewById(R.id.ll_commend_friend);
        ll_share_fm = findViewById(R.id.ll_share_fm);
        ll_close_fm = findViewById(R.id.ll_close_fm);
        ll_zoom_fm = findViewById(R.id.ll_zoom_fm);
        ll_content = findViewById(R.id.ll_content);
        ll_report_fm = findViewById(R.id.ll_report_fm);

        banner_card = findViewById(R.id.banner_card);
        mBanner = findViewById(R.id.banner_fm);
        iv_tuijian = findViewById(R.id.iv_tuijian);
        ll_content_recommend = findViewById(R.id.ll_content_recommend);
        indicator = findViewById(R.id.indicator);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) / 3.0 * 2.0);
        ll_content.setLayoutParams(layoutParams);

        mUserId = SharedPreferenceUtils.getInstance(mContext).getString("user_id");
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_content_recommend.getLayoutParams();
        // The 10dp top margin is added to the status bar height so the recommend block begins
        // below the status bar.
        layoutParams2.topMargin = PXUtil.dip2px(10) + ScreenUtils.getStatusHeight(getContext());
        ll_content_recommend.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams1 = ll_content.getLayoutParams();
        // Width follows a 375-wide design where the drawer is 280 wide; on a 1080px screen, 1080 /
        // 375 * 280 = 806.4, cast to 806px.
        layoutParams1.width = (int) (ScreenUtils.getScreenWidth(getContext()) / 375.0 * 280.0);
        ll_content.setLayoutParams(layoutParams1);
        // The adapter wraps the empty data list; rows appear only when getRecommendList's response
        // replaces them with setNewData.
        mRecommendRoomAdapter = new RoomInRecommendAdapter(R.layout.item_voice_room_in_recommend_list, data);
        rv_recommend_room.setLayoutManager(new LinearLayoutManager(mContext));
        rv_recommend_room.setAdapter(mRecommendRoomAdapter);
        getRecommendList();
        getActivity();

        ll_share_fm.setOnClickListener(this);
        ll_zoom_fm.setOnClickListener(this);
        ll_close_fm.setOnClickListener(this);
        ll_report_fm.setOnClickListener(this);
        iv_tuijian.setOnClickListener(this);

        // Status 0 means not recommended, so the icon offered is sh_tuijian_ic; any other value
        // shows shen_tujian_no_ic, the same mapping setRecommend uses.
        int plutocratStatus = NewRoomManager.getInstance().getCurrentRoomInfo().getRecommendStatus();
        // Only users whose plutocrat level is above 4 get the toggle; a null cached user hides it.
        if (UserCache.userInfo != null && UserCache.userInfo.getPlutocratLevel() > 4) {
            iv_tuijian.setVisibility(VISIBLE);
            iv_tuijian.setImageResource(plutocratStatus == 0 ? R.drawable.sh_tuijian_ic : R.drawable.shen_tujian_no_ic);
        } else {
            iv_tuijian.setVisibility(GONE);
        }
        // The toggle's label shows only with it.
        findViewById(R.id.ll_tuijian).setVisibility(iv_tuijian.getVisibility());

        ll_commend_friend.setVisibility(View.VISIBLE);
        roomInRecommendFriendAdapter = new RoomInRecommendFriendAdapter(R.layout.item_voice_room_in_recommend_friend_list, dataFriend);
        rv_recommend_friend.setLayoutManager(new LinearLayoutManager(mContext));
        rv_recommend_friend.setAdapter(roomInRecommendFriendAdapter);
        getRecommendFriendList();
    }

    /**
     * 语音房-1、要添加者-推荐好友（可能认识列表）–– 获取房间内好友用户列表
     */
    private void getRecommendFriendList() {
        // Posts the current user and room ids; on success the friend list is replaced, on failure
        // the server message is toasted.
        JsonObject object = new JsonObject();
        object.addProperty("userId", mUserId);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        String url = "https://api.example/voiceApi/room/friendRecommended";
        HttpUtil.doPost(url, object.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String str) {
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserInfoResponse bean = HttpUtil.parseData(str, UserInfoResponse.class);
                            // A null list leaves whatever rows the adapter already shows.
                            if (bean.getDataList() != null) {
                                roomInRecommendFriendAdapter.setNewData(bean.getDataList());
                            }

                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, final String str) {
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(str);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same request shape as the friend list, posted to the hot-room endpoint; rows go into
     * mRecommendRoomAdapter.
     */
    private void getRecommendList() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", mUserId);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        String url = "https://api.example/voiceApi/room/hotRecommended";
        HttpUtil.doPost(url, object.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String str) {
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBeanResponse bean = HttpUtil.parseData(str, RoomListBeanResponse.class);
                            // As with friends, a null list keeps the current rows instead of
                            // clearing them.
                            if (bean.getDataList() != null) {
                                mRecommendRoomAdapter.setNewData(bean.getDataList());
                            }

                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, final String str) {
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(str);
                        }
                    });
                }
            }
        });
    }



    /**
     * 获取活动轮播列表.
     */
    public void getActivity() {
        // Asks for the first page of up to 20 campaigns of type 2 and passes the result to
        // getActivitySuccess.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("pageNum", 1);
            object.addProperty("pageSize", 20);
            // If UserCache.userId does not parse as an integer, Integer.valueOf throws, the catch
            // below prints the message and no request is sent.
            object.addProperty("userId", Integer.valueOf(UserCache.userId));
            object.addProperty("type", 2);
            String url = "https://api.example/manageApi/homeMessage/getCampaign";
            HttpUtil.doPost(url, object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String s) {
                    if (mContext != null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GetActivityResponse bean = JsonUtil.getBean(s, GetActivityResponse.class);
                                getActivitySuccess(bean.getData());
                            }
                        });
                    }

                }

                @Override
                public void onFailure(int code, final String s) {
                    if (mContext != null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(s);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Stops the banner's auto-scroll when the drawer closes, since onCreate started it through
     * getActivitySuccess.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    /**
     * Filters the campaigns, rebuilds both banner lists and starts the carousel; the card is
     * hidden when nothing is left to show.
     */
    private void getActivitySuccess(GetActivityBean data) {
        // Null data, a null list or an empty list all hide the banner card.
        if (data != null && data.getList() != null && data.getList().size() != 0) {
            banner_card.setVisibility(VISIBLE);
            mListmBanner.clear();
            for (int i = 0; i < data.getList().size(); i++) {
                // Campaigns whose link contains teensModel=0 are kept only when the user settings
                // are loaded and their teens mode is 0; a campaign with any other link, or none,
                // is always kept.
                if (data.getList().get(i).getLinkUrl() != null && data.getList().get(i).getLinkUrl().contains("teensModel=0")) {
                    if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 0) {
                        mListmBanner.add(data.getList().get(i));
                    }
                } else {
                    mListmBanner.add(data.getList().get(i));
                }
            }
            // If the filter removed every campaign, the card is hidden even though the server
            // returned items.
            if (mListmBanner.size() > 0) {
                banner_card.setVisibility(VISIBLE);
                mBannerUrl.clear();
                for (int i = 0; i < mListmBanner.size(); i++) {
                    mBannerUrl.add(mListmBanner.get(i).getFileUrl());
                }
                if (mBanner != null) {
                    //构造适配器
                    mBanner.setAdapter(new BannerImageAdapter(mContext, mBannerUrl));
                    //设置滚动方向
                    mBanner.setOrientation(Banner.HORIZONTAL);
                    //设置指示器
                    mBanner.setIndicator(indicator, false);
                    //设置指示器选中的颜色
                    mBanner.setIndicatorSelectedColor(getResources().getColor(R.color.white));
                    //设置点击监听
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // isNotFastClick drops repeated taps; the position is checked against
                            // the list size and an empty link is ignored.
                            if (StringUtils.isNotFastClick()) {
                                if (mBannerUrl != null && mBannerUrl.size() > position && !TextUtils.isEmpty(mListmBanner.get(position).getLinkUrl())) {
                                    // The http prefix also matches https links, which open in the
                                    // in-app browser; any other scheme goes to the system through
                                    // ACTION_VIEW.
                                    if (mListmBanner.get(position).getLinkUrl().startsWith("http")) {
                                        BrowserActivity.start(mContext, mListmBanner.get(position).getLinkUrl());
                                    } else {
                                        // With no app able to handle the link,
                                        // ActivityNotFoundException is caught and printed, and the
                                        // tap does nothing.
                                        try {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(mListmBanner.get(position).getLinkUrl())));
                                        } catch (ActivityNotFoundException e) {
                                            System.out.println(e.getMessage());
                                        }
                                    }
                                }

                            }
                        }
                    });
                    //开始轮播
                    mBanner.start();
                }
            } else {
                banner_card.setVisibility(GONE);
            }

        } else {
            banner_card.setVisibility(GONE);
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_drawer;
    }

    @Override
    public void onClick(View v) {
        // Every action except the recommend toggle closes the drawer after starting its work; the
        // toggle keeps it open so the icon change stays visible.
        switch (v.getId()) {
            // These three cases cast mContext to RoomActivity, so a host of another type throws
            // ClassCastException here.
            case R.id.ll_share_fm:
                ((RoomActivity) mContext).showShareDialog();
                dismiss();
                break;
            case R.id.ll_close_fm:
                ((RoomActivity) mContext).showQuitRoomDialog();
                dismiss();
                break;
            case R.id.ll_zoom_fm:
                ((RoomActivity) mContext).onBackPressed();
                dismiss();
                break;
            // Opens the report screen for the current room with the REPORT_ROOM tag.
            case R.id.ll_report_fm:
                ReportActivity.start(getContext(), NewRoomManager.getInstance().getRoomId(), "REPORT_ROOM");
                dismiss();
                break;
            case R.id.iv_tuijian:
                setRecommend();
                break;
        }
    }

    /**
     * 神豪用户设置是否推荐
     * type：1-设为推荐，2-降为普通
     */
    private void setRecommend() {
        // The request flips the current status: for example status 0 gives type 1, sent as 1 to
        // set the room as recommended; status 1 gives type 0, sent as 2 to drop it back to normal.
        JsonObject object = new JsonObject();
        object.addProperty("userId", mUserId);
        int recommendStatus = NewRoomManager.getInstance().getCurrentRoomInfo().getRecommendStatus();
        // type doubles as the new status stored on success, so the next click flips it back.
        int type = recommendStatus == 0 ? 1 : 0;
        object.addProperty("type", type == 1 ? 1 : 2);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        String url = "https://api.example/voiceApi/room/plutocrat/recommend";
        HttpUtil.doPost(url, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String s) {
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status, icon and toast change only after the server accepts; a
                            // failure leaves the old status and icon in place.
                            NewRoomManager.getInstance().getCurrentRoomInfo().setRecommendStatus(type);
                            iv_tuijian.setImageResource(type == 0 ? R.drawable.sh_tuijian_ic : R.drawable.shen_tujian_no_ic);
                            ToastUtil.show(type == 0 ? "已取消推荐" : "神豪推荐成功");
                        }
                    });
                }

            }

            // On failure only the server message is shown.
            @Override
            public void onFailure(int code, final String s) {
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(s);
                        }
                    });
                }
            }
        });
    }

}
