package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.RoomBgView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.HorizontalAnimationView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnterBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.tools.AlphaPlayerManager;
import com.ralrorex.hiyin.tools.AndroidVideoCacheHelper;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomChatBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomChatListPopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.ralrorex.hiyin.view.popup.RoomGiftPopup;
import com.ralrorex.hiyin.view.popup.RoomMusicPopup;
import com.ralrorex.hiyin.view.popup.RoomPKPopup;
import com.ralrorex.hiyin.view.popup.RoomSeaPopup;
import com.ralrorex.hiyin.view.popup.RoomTreasurePopup;
import com.ralrorex.hiyin.view.popup.RoomUserPopup;
import com.ralrorex.hiyin.view.popup.RoomVipPopup;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom,
        PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback
        , MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {


    @BindView(R.id.full_animation)
    SVGAImageView full_animation;
    @BindView(R.id.full_img)
    ImageView full_img;
    boolean hasAddActive;
    @BindView(R.id.horizontal_animaiton)
    HorizontalAnimationView horizontalAnimationView;
    @BindView(R.id.horizontal_animaiton2)
    HorizontalAnimationView horizontalAnimationView2;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.iv_auction_contribute)
    ImageView iv_auction_contribute;
    @BindView(R.id.iv_auction_deal)
    ImageView iv_auction_deal;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.iv_room_type)
    ImageView iv_room_type;
    @BindView(R.id.ll_auction_mic)
    LinearLayout ll_auction_mic;
    @BindView(R.id.ll_auction_on_mic)
    LinearLayout ll_auction_on_mic;
    @BindView(R.id.ll_auction_pai)
    LinearLayout ll_auction_pai;
    @BindView(R.id.ll_rank)
    LinearLayout ll_rank;
    @BindView(R.id.mic_0)
    MicView mic0;
    @BindView(R.id.mic_auction)
    MicView mic_auction;
    @BindView(R.id.rl_auction_contribute)
    RelativeLayout rl_auction_contribute;
    @BindView(R.id.rl_mic_eight)
    RelativeLayout rl_mic;
    @BindView(R.id.room_bg)
    RoomBgView roomBg;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.ID)
    TextView tv_ID;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_online)
    TextView tv_online;
    private PresentAnimationManager presentManager;
    RoomPKPopup mRoomPKPopup;
    RoomVipPopup mRoomVipPopup;
    RoomTreasurePopup mRoomTreasurePopup;
    @BindView(R.id.rl_video)
    FrameLayout rl_video;
    private boolean back;
    public RoomGiftPopup mRoomGiftPopup;
    public RoomUserPopup userPopup;
    private RoomChatBottomPopup mRoomChatPopup;
    private RoomChatListPopup mRoomChatListPopup;
    RoomCrashPopup roomCrashPopup;
    private RoomMusicPopup roomMusicPopup;
    private RoomSeaPopup roomSeaPopup;
    private Context mContext = this;
    /**
     * Maps seat index to its MicView. It holds 2 entries for room type 77 and 9 otherwise, and its
     * size is how the current layout is detected.
     */
    private SparseArray<MicView> sparseArray = new SparseArray<>();
    /**
     * Plain list used as a first-in, first-out queue: items are always taken from index 0.
     */
    private List<PresentAnimationInfo> linkedBlockingQueueNormal = new ArrayList<>();
    private int mIsBanScreen;
    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
        }
    };
    boolean isRunFocus = false;


    static boolean hasSaveInstanceState = false;

    /**
     * Drops the popup references, unregisters from EventBus and the room event handler, and
     * removes every pending message and runnable on mHandler. That includes the ten-minute
     * reminder and the PNG timer. An exception in any step skips the steps after it.
     */
    private void clearAllCarsh() {
        try {
            if (mRoomPKPopup != null) {
                mRoomPKPopup = null;
            }
            if (userPopup != null) {
                userPopup = null;
            }
            if (mRoomVipPopup != null) {
                mRoomVipPopup = null;
            }
            if (mRoomChatPopup != null) {
                mRoomChatPopup = null;
            }
            if (mRoomChatListPopup != null) {
                mRoomChatListPopup = null;
            }
            if (roomSeaPopup != null) {
                roomSeaPopup = null;
            }
            if (roomCrashPopup != null) {
                roomCrashPopup = null;
            }
            if (mRoomGiftPopup != null) {
                mRoomGiftPopup = null;
            }
            if (mRoomTreasurePopup != null) {
                mRoomTreasurePopup = null;
            }
            if (roomMusicPopup != null) {
                roomMusicPopup = null;
            }
            EventBus.getDefault().unregister(this);
            NewRoomManager.getInstance().worker().eventHandler().removeEventHandler(this);
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        if (mRoomChatPopup != null) {
            if (mRoomChatPopup.isShow()) {
                mRoomChatPopup.onDismiss();
            }
        }
        // hasSaveInstanceState is static and outlives this activity, so it is reset explicitly
        // when leaving.
        hasSaveInstanceState = false;
        // Listeners are detached before setInRoom(false) and finish(), so no room callback reaches
        // this activity while it is closing.
        unRegisterBack();

        NewRoomManager.getInstance().setInRoom(false);
        finish();
    }

    private void unRegisterBack() {
        stopAllAnimation();
        clearAllCarsh();
        // NewRoomManager is a shared instance, so its callbacks are cleared here. Otherwise it
        // would keep delivering messages to the finished activity.
        NewRoomManager.getInstance().setRoomMessageCallBack(null);
        NewRoomManager.getInstance().setMicStatusListener(null);
    }


    /*  动画播放方法        */

    @Override
    public void onShowSVGA(PresentAnimationInfo info, int type) {
        // Entry items (type 1) whose enterBean parses go to the VIP entrance animation and return
        // without releasing the queue here. If parsing fails, dynamicPicture is cleared so the
        // item falls into the empty-picture branch and the queue moves on.
        if (info.type == 1 && !TextUtils.isEmpty(info.enterBean)) {
            SocketRoomEnterBean bean = JsonUtil.getBean(info.enterBean, SocketRoomEnterBean.class);
            if (bean != null) {
                showEnterVipAnimation(bean);
                return;
            }
            info.dynamicPicture = null;
        }
        // Every path through this method has to end with setShowing(false) and poll(), or no later
        // present will ever play. An item with no picture is dropped at once.
        if (TextUtils.isEmpty(info.dynamicPicture)) {
            presentManager.setShowing(false);
            presentManager.poll();
            return;
        }

        if (info.dynamicPicture.endsWith(".svga")) {
            try {
                MySVGAParser.getInstance().getSVGAParser().decodeFromURL(new URL(info.dynamicPicture)
                        , new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                try {
                                    if (full_animation != null && mContext != null) {
                                        full_animation.setVisibility(View.VISIBLE);
                                        // Declaration animations fill the "lift_image" slot with
                                        // the sender's avatar and the "right_image" slot with the
                                        // first receiver's avatar. The second load is nested
                                        // inside the first, so the animation starts only after
                                        // both bitmaps have arrived. receivers must hold at least
                                        // one entry.
                                        if (info.isDeclare == 1) {
                                            final RequestOptions options = new RequestOptions()
                                                    .priority(Priority.NORMAL)//优先级
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                    .skipMemoryCache(true)
                                                    .error(R.drawable.default_avater_gray)
                                                    .centerCrop().circleCrop();
                                            Glide.with(mContext)
                                                    .asBitmap()
                                                    .apply(options)
                                                    .load(info.senders.thumbIconURL)
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                                            dynamicEntity.setDynamicImage(resource, "lift_image");
                                                            full_animation.setImageDrawable(drawable);

                                                            Glide.with(mContext)
                                                                    .asBitmap()
                                                                    .apply(options)
                                                                    .load(info.receivers.get(0).thumbIconURL)
                                                                    .into(new SimpleTarget<Bitmap>() {
                                                                        @Override
                                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                            // The same dynamicEntity already holds the sender
                                                                            // image, so this drawable carries both avatars.
                                                                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                                                            dynamicEntity.setDynamicImage(resource, "right_image");
                                                                            full_animation.setImageDrawable(drawable);
                                                                            full_animation.startAnimation();
                                                                        }
                                                                    });
                                                        }
                                                    });
                                        } else {
                                            full_animation.setVideoItem(videoItem);
                                            full_animation.startAnimation();
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out.println(e.getMessage());
                                }

                                // For SVGA, onFinished is where the queue moves on; a present that
                                // never finishes keeps the queue in the showing state.
                                full_animation.setCallback(new SVGACallback() {
                                    @Override
                                    public void onStep(int i, double v) {
                                    }

                                    @Override
                                    public void onPause() {
                                    }

                                    @Override
                                    public void onFinished() {
                                        if (full_animation != null) {
                                            full_animation.stopAnimation(true);
                                            full_animation.setVisibility(View.GONE);
                                            // While onBecameForeground is false, everything still
                                            // waiting is cleared, so only the item that just ended
                                            // was played.
                                            if (!BaseApplication.getInstance().onBecameForeground) {
                                                presentManager.linkedBlockingQueue.clear();
                                            }
                                            presentManager.setShowing(false);
                                            presentManager.poll();
                                        }
                                    }

                                    @Override
                                    public void onRepeat() {
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                // A decode failure still hides the view and advances, so one
                                // unreadable file does not hold up the queue.
                                if (full_animation != null) {
                                    full_animation.setVisibility(View.GONE);
                                    if (!BaseApplication.getInstance().onBecameForeground) {
                                        presentManager.linkedBlockingQueue.clear();
                                    }
                                    presentManager.setShowing(false);
                                    presentManager.poll();
                                }
                            }
                        }, null);
            } catch (MalformedURLException e) {
                System.out.println(e.getMessage());
            }
        } else if (info.dynamicPicture.contains(".png")) {
            full_img.setVisibility(View.VISIBLE);
            // A PNG stays up for a fixed 500 ms. The timer is posted before the image load starts,
            // so the 500 ms count from here however long loading takes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    full_img.setVisibility(View.GONE);
                    if (!BaseApplication.getInstance().onBecameForeground) {
                        presentManager.linkedBlockingQueue.clear();
                    }
                    presentManager.setShowing(false);
                    presentManager.poll();
                }
            }, 500);
            ImageLoad.loadImage(mContext, info.dynamicPicture, full_img, -1);
        } else if (info.dynamicPicture.endsWith(".mp4")) {
            rl_video.setVisibility(View.VISIBLE);
            // Video is played through the cache proxy URL, not the raw address.
            String proxyUrl = AndroidVideoCacheHelper.get().getProxyUrl(info.dynamicPicture);
            AlphaPlayerManager.get().startAlphaPlayer(proxyUrl, new AlphaPlayerManager.OnPlayerCallback() {
                @Override
                public void onStartAction() {

                }

                @Override
                public void onEndAction() {

                }

                @Override
                public void onComplete(boolean isOK, String action) {
                    // onComplete touches views and the queue, so its work is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rl_video.setVisibility(View.GONE);
                            if (!BaseApplication.getInstance().onBecameForeground) {
                                presentManager.linkedBlockingQueue.clear();
                            }
                            presentManager.setShowing(false);
                            presentManager.poll();
                        }
                    });
                }
            });
        } else {
            presentManager.setShowing(false);
            presentManager.poll();
        }
    }

    /**
     * Two lanes play side by side. Each idle lane takes the head of linkedBlockingQueueNormal.
     * When a lane ends, it calls this method again to refill itself. With one waiting item only
     * the first lane runs. With three, two start now and the third waits for whichever lane ends
     * first.
     */
    public void onShowHorizontalAnimation() {
        if (linkedBlockingQueueNormal.size() > 0 && horizontalAnimationView.getVisibility() != View.VISIBLE) {
            Logger.d("horizontalAnimationView==>1");
            horizontalAnimationView.setVisibility(View.VISIBLE);
            horizontalAnimationView.showAnimation(linkedBlockingQueueNormal.get(0), new HorizontalAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    horizontalAnimationView.setVisibility(View.GONE);
                    if (!BaseApplication.getInstance().onBecameForeground) {
                        linkedBlockingQueueNormal.clear();
                    }
                    onShowHorizontalAnimation();
                }
            });
            // The item is removed only after it has been handed to the view, so index 0 is always
            // the next one to show.
            linkedBlockingQueueNormal.remove(0);
        }
        if (linkedBlockingQueueNormal.size() > 0 && horizontalAnimationView2.getVisibility() != View.VISIBLE) {
            Logger.d("horizontalAnimationView==>2");
            horizontalAnimationView2.setVisibility(View.VISIBLE);
            horizontalAnimationView2.showAnimation(linkedBlockingQueueNormal.get(0), new HorizontalAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    horizontalAnimationView2.setVisibility(View.GONE);
                    if (!BaseApplication.getInstance().onBecameForeground) {
                        linkedBlockingQueueNormal.clear();
                    }
                    onShowHorizontalAnimation();
                }
            });
            linkedBlockingQueueNormal.remove(0);
        }
    }

    /*  更新房间数据    */

    @Override
    public void setRoomInfo(RoomInfoBean roomInfoBean) {
        // Role values above 3 are stored as 0; values 0 to 3 are kept as given.
        UserCache.role = (roomInfoBean.getRole() > 3 ? 0 : roomInfoBean.getRole());
        setRoomInfo(roomInfoBean, true);
    }

    /**
     * All view updates share one try block. Any exception skips the remaining updates, including
     * setting hasAddActive, and is only printed.
     */
    public void setRoomInfo(RoomInfoBean roomInfoBean, boolean isInit) {
        try {
            hideProgress();
            NewRoomManager.getInstance().setRoomInfo(roomInfoBean);
            NewRoomManager.getInstance().setLive(true);
            tv_follow.setVisibility(View.GONE);
            setAcutionRoomViews(roomInfoBean);
            updateSeatList(roomInfoBean.getSeatList());

            // The music popup is meant only for users on a mic, so it is closed when a refresh
            // shows the user is no longer on one.
            if (!NewRoomManager.getInstance().isOnMic() && roomMusicPopup != null && roomMusicPopup.isShowing()) {
                roomMusicPopup.dismiss();
            }
            tvRoomName.setText(roomInfoBean.getName());
            roomBg.setViewData(roomInfoBean.getBackgroundUrl());
            ImageLoad.loadImageCircle(mActivity, roomInfoBean.getRoomMaster().getThumbIconUrl(),
                    iv_room_type, -1);
            int isFollow = roomInfoBean.getIsFollow();
            if (UserRoleUtil.isMaster()) {
                ivFocus.setVisibility(View.GONE);
            } else {
                if (isFollow == 0) {
                    ivFocus.setImageResource(R.mipmap.room_collect_ic);
                } else {
                    ivFocus.setImageResource(R.mipmap.room_collect_s_ic);
                }
                // isRunFocus allows only one reminder per activity instance. The delay is 10 × 60
                // × 1000 = 600000 ms (ten minutes). At that point the current room info is read
                // again, so following the room in the meantime, or leaving it, suppresses the
                // dialog.
                if (!isRunFocus) {
                    isRunFocus = true;
                    mHandler.postDelayed(() -> {
                        try {
                            if (NewRoomManager.getInstance().isInRoom() && NewRoomManager.getInstance().getCurrentRoomInfo().getIsFollow() == 0) {
                                showCollectDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, 10 * 60 * 1000);
                }
            }
            tvNumber.setText(roomInfoBean.getHeat() + "");
            // Shows roomNum, falling back to roomId when roomNum is 0.
            tv_ID.setText("ID：" + (roomInfoBean.getRoomNum() == 0 ? roomInfoBean.getRoomId() : roomInfoBean.getRoomNum()));
            mIsBanScreen = roomInfoBean.getIsBanScreen();
            // The room notice is added to chat at most once. hasAddActive becomes true at the end
            // of the first full pass, and nothing is added once back is set.
            if (!back && !hasAddActive) {
                if (!TextUtils.isEmpty(roomInfoBean.getNoticeContent())) {
                    String msg = roomInfoBean.getNoticeContent();
                    SocketRoomChatBean roomInfo = new SocketRoomChatBean();
                    roomInfo.setMessage(msg);
                    roomInfo.setMessageType(81);
                    addChatMessage(roomInfo);
                }
            }
            iv_lock.setVisibility(roomInfoBean.getIsLock() == 1 ? View.VISIBLE : View.GONE);
            hasAddActive = true;
            tv_online.setText("" + roomInfoBean.getOnNum());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    private void setAcutionRoomViews(RoomInfoBean roomInfoBean) {
        // Room type 77 uses a two-seat layout, with mic0 at index 0 and mic_auction at index 1.
        // The map is rebuilt only when its size shows a different layout was in place, so repeated
        // room updates keep the same views.
        if (roomInfoBean.getRoomType() == 77) {
            ll_auction_on_mic.setVisibility(View.VISIBLE);
            ll_auction_mic.setVisibility(View.VISIBLE);
            mic0.setVisibility(View.VISIBLE);
            if (sparseArray.size() != 2) {
                sparseArray.clear();
                sparseArray.put(0, mic0);
                sparseArray.put(1, mic_auction);
            }
            ll_rank.setVisibility(View.GONE);
            if (roomInfoBean.getCharmRanking() != null && roomInfoBean.getCharmRanking().size() > 0) {
                rl_auction_contribute.setVisibility(View.VISIBLE);
                ImageLoad.loadImageCircle(getActivity_(), roomInfoBean.getCharmRanking().get(0).getThumbIconUrl(), iv_auction_contribute);
            } else {
                rl_auction_contribute.setVisibility(View.GONE);
            }
            ll_auction_pai.setVisibility(View.VISIBLE);
            rl_mic.setVisibility(View.GONE);
            auctionNumberStatus();
        } else {
            ll_rank.setVisibility(View.VISIBLE);
            rl_mic.setVisibility(View.VISIBLE);
            ll_auction_on_mic.setVisibility(View.GONE);
            ll_auction_mic.setVisibility(View.GONE);
            iv_auction_deal.setVisibility(View.GONE);
            showContribute(roomInfoBean.getCharmRanking());
            // Any other size than 9 means the map still holds the two-seat layout or is empty, so
            // the nine-seat setup runs again.
            if (sparseArray.size() != 9) {
                initVoiceChatManager();
            }
        }
    }


}
