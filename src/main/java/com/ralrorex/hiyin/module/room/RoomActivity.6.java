package com.ralrorex.hiyin.module.room;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.event.AttentionRoomEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.McQueue;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomRedPackage;
import com.ralrorex.hiyin.module.mine.adapter.BannerImageAdapter;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomChatBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomManagerPopup;
import com.ralrorex.hiyin.view.popup.RoomMusicPopup;
import com.ralrorex.hiyin.view.popup.RoomQueueMcPopup;
import com.ralrorex.hiyin.view.popup.RoomRankPopup;
import com.ralrorex.hiyin.view.popup.RoomRedPackagePopupResult;
import com.ralrorex.hiyin.view.popup.RoomRedPacketPopup;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 房间
 */
public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback, MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback,RoomActionBottomPopup.RoomActionBottomCallBack,NewRoomManager.RoomMessageCallBack {
    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.iv_unread)
    TextView iv_unread;
    @BindView(R.id.iv_rank_1)
    ImageView iv_rank_1;
    @BindView(R.id.iv_rank_2)
    ImageView iv_rank_2;
    @BindView(R.id.iv_rank_3)
    ImageView iv_rank_3;
    @BindView(R.id.ll_rank)
    LinearLayout ll_rank;
    @BindView(R.id.iv_rank_next)
    ImageView iv_rank_next;
    @BindView(R.id.banner_active)
    Banner banner;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.ll_point_up)
    LinearLayout ll_point_up;
    @BindView(R.id.banner_active_up)
    Banner bannerUp;
    @BindView(R.id.iv_auction_deal)
    ImageView iv_auction_deal;
    @BindView(R.id.mic_auction_detail)
    LinearLayout mic_auction_detail;
    @BindView(R.id.tv_auction_offer)
    TextView tv_auction_offer;
    @BindView(R.id.tv_auction_on_mic)
    TextView tv_auction_on_mic;
    @BindView(R.id.tv_auction_on_mic_number)
    TextView tv_auction_on_mic_number;
    @BindView(R.id.tv_auction_price)
    TextView tv_auction_price;
    @BindView(R.id.tv_auction_rank)
    TextView tv_auction_rank;
    @BindView(R.id.tv_auction_time)
    TextView tv_auction_time;
    @BindView(R.id.tv_auction_type)
    TextView tv_auction_type;

    private RoomChatBottomPopup mRoomChatPopup;
    /**
     * 排麦列表
     */
    private RoomQueueMcPopup roomQueueMcPopup;
    private RoomMusicPopup roomMusicPopup;
    RoomActionBottomPopup mRoomActionBottomPopup;
    private RoomRankPopup mRoomRankPopup;

    private Context mContext = this;
    RoomManagerPopup mRoomManagerPopup;
    private String roomId;
    private SparseArray<MicView> sparseArray = new SparseArray<>();

    private List<String> mBannerUrl = new ArrayList<>();
    private List<String> mBannerUrlUp = new ArrayList<>();
    public List<RoomActivityDisplay> bannerDataAction = new ArrayList<>();
    public List<RoomActivityDisplay> bannerDataActionMore = new ArrayList<>();
    int bannerPos = 0;
    int bannerPosUp = 0;

    @Override
    public void showContribute(List<RoomContributeBean.DataBean> lists) {
        // Shows up to three avatars, and a slot is hidden when the list is too short to fill it.
        // An empty list hides only iv_rank_next.
        if (lists.size() > 0) {
            ll_rank.setVisibility(View.VISIBLE);
            iv_rank_next.setVisibility(View.VISIBLE);
            ImageLoad.loadImageCircle(mContext, lists.get(0).getThumbIconUrl(), iv_rank_1, -1);
            iv_rank_1.setVisibility(View.VISIBLE);
            if (lists.size() > 1) {
                ImageLoad.loadImageCircle(mContext, lists.get(1).getThumbIconUrl(), iv_rank_2, -1);
                iv_rank_2.setVisibility(View.VISIBLE);
                if (lists.size() > 2) {
                    ImageLoad.loadImageCircle(mContext, lists.get(2).getThumbIconUrl(), iv_rank_3, -1);
                    iv_rank_3.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_3.setVisibility(View.GONE);
                }
            } else {
                iv_rank_2.setVisibility(View.GONE);
            }
        } else {
            iv_rank_next.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRecordList(GetChatRecordBean bean) {
        // Records are applied only while the chat popup is showing, and are otherwise dropped.
        if (mRoomChatPopup != null && mRoomChatPopup.isShow()) {
            mRoomChatPopup.refreshMessage(bean);
        }
    }

    @Override
    public void showUnreadNum(int unreadNum) {
        // Zero or negative counts hide the badge and clear its text.
        iv_unread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        iv_unread.setText(unreadNum > 0 ? String.valueOf(unreadNum) : "");
    }

    @Override
    public void refreshRankPopup(RoomContributeBean.DataPage data) {
        // New rank data is applied only while the rank popup is showing.
        if (mRoomRankPopup != null && mRoomRankPopup.isShowing()) {
            mRoomRankPopup.freshRank(data);
        }
    }

    @Override
    public void setActivityVisibility(List<RoomActivityDisplay> lists) {
        // When teens model is 1 nothing is shown, and any banners already set stay as they are.
        if (null != MainPresenter.mUserSet && MainPresenter.mUserSet.getTeensModel() == 1)
            return;
        // A null or empty list leaves both banners unchanged.
        if (lists != null && lists.size() > 0) {
            // These lists are local and captured by the click listeners. Each is filled together
            // with its URL list, so click position i matches image i.
            List<RoomActivityDisplay> bannerData = new ArrayList<>();
            List<RoomActivityDisplay> bannerDataUp = new ArrayList<>();
            mBannerUrl.clear();
            mBannerUrlUp.clear();
            for (int w = 0; w < lists.size(); w++) {
                // Entries with no activityUrl or an empty placeList are skipped. Each placeList
                // value routes the entry: 3 to the lower banner, 2 to the upper banner, 4 and 5 to
                // the public action lists. An entry with several values lands in several lists,
                // and a repeated value adds it twice.
                if(TextUtils.isEmpty(lists.get(w).activityUrl) || lists.get(w).placeList==null || lists.get(w).placeList.length<=0)
                    continue;
                for (int index = 0; index < lists.get(w).placeList.length; index++) {

                    if (lists.get(w).placeList[index] == 3) {
                        String bannerUrl = lists.get(w).activityUrl;
                        // On an emulator the URL is passed through ChangeImgUrlRule with "80"
                        // before loading.
                        mBannerUrl.add(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(bannerUrl, "80") : bannerUrl);
                        bannerData.add(lists.get(w));
                    } else if (lists.get(w).placeList[index] == 2) {
                        String bannerUrl = lists.get(w).activityUrl;
                        mBannerUrlUp.add(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(bannerUrl, "80") : bannerUrl);
                        bannerDataUp.add(lists.get(w));
                    } else if (lists.get(w).placeList[index] == 4) {
                        bannerDataAction.add(lists.get(w));
                    } else if (lists.get(w).placeList[index] == 5) {
                        bannerDataActionMore.add(lists.get(w));
                    }
                }
            }
            if (mBannerUrl.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                banner.setAdapter(new BannerImageAdapter(getActivity_(), mBannerUrl));
                banner.setOrientation(Banner.HORIZONTAL);
                banner.addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }
                    @Override
                    public void onPageSelected(int i) {
                        bannerPos = i;
                        createIndicator();
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object o, int i) {
                        if (StringUtils.isNotFastClick()) {
                            // Taking the position modulo the list size keeps it in range. For
                            // example, position 5 with 3 entries opens entry 2. isNotFastClick
                            // drops taps that follow too quickly.
                            bannerJump(bannerData.get(i % bannerData.size()));
                        }
                    }
                });
                banner.start();
                // Dots appear only for two or more images. A single image sets the dot row
                // INVISIBLE, so it keeps its space.
                if (mBannerUrl.size() > 1) {
                    createIndicator();
                    ll_point.setVisibility(View.VISIBLE);
                } else {
                    ll_point.setVisibility(View.INVISIBLE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }
            if (mBannerUrlUp.size() > 0) {
                bannerUp.setVisibility(View.VISIBLE);
                bannerUp.setAdapter(new BannerImageAdapter(getActivity_(), mBannerUrlUp));
                bannerUp.setOrientation(Banner.HORIZONTAL);
                bannerUp.addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }
                    @Override
                    public void onPageSelected(int i) {
                        bannerPosUp = i;
                        createIndicatorUp();
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                bannerUp.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object o, int i) {
                        if (StringUtils.isNotFastClick()) {
                            bannerJump(bannerDataUp.get(i % bannerDataUp.size()));
                        }
                    }
                });
                bannerUp.start();
                if (mBannerUrlUp.size() > 1) {
                    createIndicatorUp();
                    ll_point_up.setVisibility(View.VISIBLE);
                } else {
                    ll_point_up.setVisibility(View.INVISIBLE);
                }
            } else {
                bannerUp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建轮播指示点
     */
    private void createIndicator() {
        // All dots are rebuilt on each page change, and the one at bannerPos uses wa_point_s. Each
        // dot is 8 by 2 dp with 2 dp on each side, so n dots take 12n dp; 4 dots take 48 dp.
        ll_point.removeAllViews();
        for (int i = 0; i < mBannerUrl.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PXUtil.dip2px(8), PXUtil.dip2px(2));
            layoutParams.leftMargin = PXUtil.dip2px(2);
            layoutParams.rightMargin = PXUtil.dip2px(2);
            if (i != bannerPos) {
                imageView.setImageResource(R.drawable.wa_point_n);
            } else {
                imageView.setImageResource(R.drawable.wa_point_s);
            }
            ll_point.addView(imageView, layoutParams);
        }
    }

    /**
     * Builds the dots for the upper banner the same way, marking bannerPosUp.
     */
    private void createIndicatorUp() {
        ll_point_up.removeAllViews();
        for (int i = 0; i < mBannerUrlUp.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PXUtil.dip2px(8), PXUtil.dip2px(2));
            layoutParams.leftMargin = PXUtil.dip2px(2);
            layoutParams.rightMargin = PXUtil.dip2px(2);
            if (i != bannerPosUp) {
                imageView.setImageResource(R.drawable.wa_point_n);
            } else {
                imageView.setImageResource(R.drawable.wa_point_s);
            }
            ll_point_up.addView(imageView, layoutParams);
        }
    }

    @Override
    public void updateSeatList(List<MicStatus> datas) {
        // For room type 77 only the first two seat entries are replaced and the rest of
        // micStatusList is kept, so datas must hold at least two entries or get throws. Other room
        // types replace the whole list.
        if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
            NewRoomManager.getInstance().micStatusList.set(0, datas.get(0));
            NewRoomManager.getInstance().micStatusList.set(1, datas.get(1));
        } else {
            NewRoomManager.getInstance().micStatusList.clear();
            NewRoomManager.getInstance().micStatusList.addAll(datas);
        }
        //判断自己是否在麦位上，做出相应处理
        NewRoomManager.getInstance().checkUserInMic();

        Logger.d("修改麦序==>" + JsonUtil.getJson(datas));

        // Seat views are refreshed only while mic_pk_0 is hidden. The loop reads sparseArray keys
        // 0 to size-1 and pairs each with the datas entry of the same index, so datas must be at
        // least that long.
        if (mic_pk_0.getVisibility() != View.VISIBLE) {
            //更新座位信息
            for (int w = 0; w < sparseArray.size(); w++) {
                MicView micView = sparseArray.get(w);
                // A seat is redrawn when its status differs from the new one, or when its charm
                // row disagrees with the room's isCharm flag (visible while isCharm is 0, or
                // hidden while it is 1).
                if (!equalsMicStatus(micView.getStatus(), datas.get(w)) || (micView.ll_meiLi.getVisibility() == View.VISIBLE && NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 0) || (micView.ll_meiLi.getVisibility() != View.VISIBLE && NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 1)) {
                    micView.setUserData(datas.get(w));
                }
                // Charm is updated only for seats whose userId parses to a number above zero. A
                // non-numeric userId throws NumberFormatException here.
                if (micView.getStatus() != null && !TextUtils.isEmpty(micView.getStatus().userId) && Integer.parseInt(micView.getStatus().userId) > 0) {
                    String meiLi = micView.tv_meiLi.getText().toString();
                    if (meiLi == null) meiLi = "";
                    // The shown text is compared with the new charm as a string, so setCharm runs
                    // only on change. For example, text "120" with charm 120 skips it.
                    if (!meiLi.equals("" + datas.get(w).charm))
                        micView.setCharm(datas.get(w).charm);
                }
            }
        }
        // In room type 77 the deal button shows only to the host while seat 1 is occupied. The
        // auction panel turns INVISIBLE, keeping its space, when seat 1 is empty. With seat 1
        // occupied and auctionInfo null, the panel keeps whatever state it had.
        if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
            if (NewRoomManager.getInstance().isHost(SharedPreferenceUtil.getString("user_id")) && !sparseArray.get(1).isEmpty()) {
                iv_auction_deal.setVisibility(View.VISIBLE);
            } else {
                iv_auction_deal.setVisibility(View.GONE);
            }
            if (sparseArray.get(1).isEmpty()) {
                mic_auction_detail.setVisibility(View.INVISIBLE);
            } else if (datas.get(1).auctionInfo != null) {
                mic_auction_detail.setVisibility(View.VISIBLE);
                tv_auction_time.setText(datas.get(1).auctionInfo.timeoutDesc);
                tv_auction_type.setText(datas.get(1).auctionInfo.auctionName);
                tv_auction_price.setText("" + datas.get(1).auctionInfo.nowBiddersVal);
                tv_auction_rank.setText("" + datas.get(1).auctionInfo.myRankVal);
                tv_auction_offer.setText("" + datas.get(1).auctionInfo.myBiddersVal);
            }
        }
        // The current index is recomputed from the new seats before isOnMic is read below.
        NewRoomManager.getInstance().setCurrentIndex(NewRoomManager.getInstance().getIndexByAccount(String.valueOf(UserCache.userId)));
        if (!NewRoomManager.getInstance().isOnMic()) {
            if (roomMusicPopup != null && roomMusicPopup.isShowing())
                roomMusicPopup.dismiss();
        }
        if (!NewRoomManager.getInstance().isOnMic()) {
            if (roomMusicPopup != null && roomMusicPopup.isShowing())
                roomMusicPopup.dismiss();
            // Once the user is off the mic, an open action popup is dismissed and opened again
            // through showMoreActionPop.
            if (mRoomActionBottomPopup != null && mRoomActionBottomPopup.isShowing()) {
                mRoomActionBottomPopup.dismiss();
                showMoreActionPop();
            }
        }
        auctionNumberStatus();
    }

    /**
     * 拍卖排队人数
     */
    private void auctionNumberStatus() {
        // Any failure, such as a seat list shorter than two or a null userId on seat 1, is caught
        // and printed, and the labels keep their previous text.
        try {
            if (NewRoomManager.getInstance().isHost(SharedPreferenceUtil.getString("user_id"))) {
                tv_auction_on_mic.setVisibility(View.GONE);
                tv_auction_on_mic_number.setVisibility(View.VISIBLE);
                tv_auction_on_mic_number.setText(NewRoomManager.getInstance().getCurrentRoomInfo().getQueueMic() + "人排队中");
            } else {
                List<MicStatus> lists = NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList();
                // When seat 1 holds the stored user id, only the 拍卖中 label shows and the queue
                // count is hidden.
                if (lists.get(1).userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                    tv_auction_on_mic.setVisibility(View.VISIBLE);
                    tv_auction_on_mic.setText("拍卖中");
                    tv_auction_on_mic_number.setVisibility(View.GONE);
                } else {
                    // A joinMicQueue value of 1 shows 排队中 without the count. Any other value shows
                    // 申请上麦 together with the number queuing.
                    boolean isInQueue = NewRoomManager.getInstance().getCurrentRoomInfo().getJoinMicQueue() == 1;
                    tv_auction_on_mic.setText(isInQueue ? "排队中" : "申请上麦");
                    tv_auction_on_mic.setVisibility(View.VISIBLE);
                    if (isInQueue) {
                        tv_auction_on_mic_number.setVisibility(View.GONE);
                    } else {
                        tv_auction_on_mic_number.setText(NewRoomManager.getInstance().getCurrentRoomInfo().getQueueMic() + "人排队中");
                        tv_auction_on_mic_number.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void relationSuccess(int relationState) {
        try {
            // State 0 flips follow from the local isFollow value: 0 becomes 1 and anything else
            // becomes 0. State 2 reloads the room info, and state 3 only shows a toast.
            if (relationState == 0) {
                int follow = NewRoomManager.getInstance().getCurrentRoomInfo().getIsFollow() == 0 ? 1 : 0;
                NewRoomManager.getInstance().getCurrentRoomInfo().setIsFollow(follow);
                ToastUtil.show(follow == 1 ? "关注成功" : "已取消关注");
                ivFocus.setImageResource(follow == 1 ? R.mipmap.room_collect_s_ic : R.mipmap.room_collect_ic);
                EventBus.getDefault().post(new AttentionRoomEvent());
            } else if (relationState == 2) {
                getPresenter().fetchRoomInfo(roomId);
                ToastUtil.show("设置成功");
            } else if (relationState == 3) {
                ToastUtil.show(getString(R.string.room_kick_success));
            }
            // The manager popup refresh runs for every relationState, including ones not handled
            // above.
            if (mRoomManagerPopup != null && mRoomManagerPopup.isShowing()) {
                mRoomManagerPopup.fetchBanner();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    RoomRedPackagePopupResult redPackagePopup;
    RoomRedPacketPopup roomRedPacketPopup;

    @Override
    public void redPackageSuccess(HttpResponseRoomRedPackage rpb, int method) {
        // Any open red packet popup is closed before the result popup is shown.
        if (roomRedPacketPopup != null && roomRedPacketPopup.isShowing()) {
            roomRedPacketPopup.dismiss();
        }
        // A null response passes null data to the result popup.
        redPackagePopup = new RoomRedPackagePopupResult(mContext, rpb == null ? null : rpb.getDataBean());
        redPackagePopup.showPopupWindow();
        // Closing the result popup calls resetRedData with the same method.
        redPackagePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetRedData(method);
            }
        });
    }

    @Override
    public void resetRedData(int method) {
        // The head of mRedPackageBeanList is taken as the packet just handled. It is removed, and
        // the next one is shown if any remain.
        if (NewRoomManager.getInstance().mRedPackageBeanList.size() > 0) {
            NewRoomManager.getInstance().mRedPackageBeanList.remove(0);
        }
        if (NewRoomManager.getInstance().mRedPackageBeanList.size() > 0) {
            showQingPopup();
        }
    }

    @Override
    public void updateMcQueue(List<McQueue> lists) {
        // The list argument is not used. The showing queue popup fetches its own list by room id
        // instead.
        if (roomQueueMcPopup != null && roomQueueMcPopup.isShowing()) roomQueueMcPopup.getQueueMcList(NewRoomManager.getInstance().getRoomId());
    }
}
