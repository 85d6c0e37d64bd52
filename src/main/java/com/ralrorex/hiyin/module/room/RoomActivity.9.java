package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.model.bean.room.AuctionEndBean;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;
import com.ralrorex.hiyin.model.bean.room.RoomPkCrossIngInfo;
import com.ralrorex.hiyin.module.room.adapter.PartakeListAdapter;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RoomActivity extends BaseNewActivity<RoomPresenter>
        implements IViewRoom, PresentAnimationManager.PresentShowListener,
        RoomInputTextDialog.RoomInputTextDialogCallback,
        MicStatusListener, AGEventHandler
        , ConfirmNoTitleDialog.ConfirmDialogCallback
        , RoomActionBottomPopup.RoomActionBottomCallBack
        , NewRoomManager.RoomMessageCallBack {


    private Context mContext = this;

    @BindView(R.id.ry_auction_pai)
    RecyclerView ry_auction_pai;

    @BindView(R.id.svg_auction_result_success)
    SVGAImageView svg_auction_result_success;

    @BindView(R.id.rl_auction_result)
    RelativeLayout rl_auction_result;

    @BindView(R.id.iv_auction_result_fail)
    ImageView iv_auction_result_fail;
    @BindView(R.id.iv_auction_result_left)
    ImageView iv_auction_result_left;
    @BindView(R.id.iv_auction_result_right)
    ImageView iv_auction_result_right;

    PartakeListAdapter partakeListAdapter;

    /**
     * Auction seats are keyed 0 to 3 and are read by the bidder list's index.
     */
    private SparseArray<AuctionMicView> sparseArrayAuction = new SparseArray<>(4);

    /**
     * Each side has nine PK seats keyed 0 to 8, and index 0 also drives that side's charm label.
     */
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);

    public SparseArray<MicView> sparseArrayPkRight = new SparseArray<>(9);

    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    @BindView(R.id.tv_meiLi_pk_0)
    TextView tv_meiLi_0;

    @BindView(R.id.tv_meiLi_pk_00)
    TextView tv_meiLi_00;

    @BindView(R.id.tv_quit_pk)
    TextView tv_quit_pk;


    /**
     * No message types are handled here; the handler serves the postDelayed calls.
     */
    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }


    };

    ArrayList<Fragment> messagefragments;


    List<MicStatus> partakeList = new ArrayList<>();

    /**
     * 拍卖竞拍
     *
     * @param micStatuses
     */
    @Override
    public void refreshAuctionBidders(List<MicStatus> micStatuses) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < micStatuses.size(); i++) {
                        final AuctionMicView miniView = sparseArrayAuction.get(i);
                        // A seat is redrawn only when its status actually differs.
                        if (!equalsMicStatus(miniView.getStatus(), micStatuses.get(i))) {
                            miniView.setUserData(micStatuses.get(i));
                        }
                    }
                    // Only a list of exactly four bidders is mirrored into the manager, at indices
                    // 2 to 5: bidder 0 goes to slot 2 and bidder 3 to slot 5. Any other size
                    // updates the views but leaves micStatusList unchanged.
                    if (micStatuses.size() == 4) {
                        for (int i = 2; i < 6; i++) {
                            NewRoomManager.getInstance().micStatusList.set(i, micStatuses.get(i - 2));
                        }
                    }
                }
            });

            // This check runs on the calling thread. It may run before the posted UI runnable has
            // copied the bidders into micStatusList, so a missing user is rechecked after 500 ms
            // rather than acted on at once.
            if (NewRoomManager.getInstance().getIndexByAccount(SharedPreferenceUtil.getString("user_id")) == -1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewRoomManager.getInstance().checkUserInMic();
                    }
                }, 500);
            }

            // The seat list is requested again after every bidder update, even when nothing
            // changed.
            getPresenter().roomAuctionSeatList(NewRoomManager.getInstance().getRoomId());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    List<SocketInteractionBean> socketInteractionBeanList = new ArrayList<>();

    @Override
    public void refreshInteraction(SocketInteractionBean socketInteractionBean) {
        try {

            // The list doubles as a queue of pending interactions. Only the call that takes it
            // from empty to one entry starts showNormalAnimation. A bean that arrives while an
            // entry is still held just waits in the list, so finished entries must be removed for
            // later ones to start.
            socketInteractionBeanList.add(socketInteractionBean);

            if (socketInteractionBeanList.size() > 1) {
                return;
            }
            showNormalAnimation(socketInteractionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithFailMessage() {
        String send_id = SharedPreferenceUtil.getString("ROOM_MESSAGE_ID");
        // Every chat entry whose send id matches the stored ROOM_MESSAGE_ID is reset, not just the
        // first. Each match is also refreshed in the message tabs at index 0 and 2, so
        // messagefragments needs at least three entries.
        for (int i = 0; i < NewRoomManager.getInstance().getChatHistory().size(); i++) {
            if (NewRoomManager.getInstance().getChatHistory().get(i).getMessageIdSend() != null && NewRoomManager.getInstance().getChatHistory().get(i).getMessageIdSend().equals(send_id)) {
                NewRoomManager.getInstance().getChatHistory().get(i).setHasWelcome(0);
                ((RoomMessageFragment) (messagefragments.get(0))).notifityItem(send_id);
                ((RoomMessageFragment) (messagefragments.get(2))).notifityItem(send_id);
            }
        }
    }

    @Override
    public void roomTypeChange() {
        try {
            // Mic state is reset before leaving, and onBackPressed runs before re-entry. Re-entry
            // happens 200 ms later through whichever activity the application holds as current at
            // that moment. The room id is read from the manager only then.
            NewRoomManager.getInstance().initMicStatus();
            onBackPressed();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RoomInManager.getInstance(BaseApplication.getInstance().currentActivity).attemptEnterRoom("RoomActivity", Integer.parseInt(NewRoomManager.getInstance().getRoomId()), null);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍卖排麦
     *
     * @param micStatuses
     */
    @Override
    public void refreshAuctionParTakeList(List<MicStatus> micStatuses) {
        try {

            List<MicStatus> micOrQueue = new ArrayList<>();
            // Only the first four queued users are shown, but the membership check and queue count
            // below use the full list. With six queued, four rows appear and setQueueMic receives
            // 6.
            if (micStatuses.size() > 4) {
                micOrQueue.addAll(micStatuses.subList(0, 4));
            } else {
                micOrQueue.addAll(micStatuses);
            }
            if (partakeListAdapter == null) {
                partakeList.clear();
                partakeList.addAll(micOrQueue);
                partakeListAdapter = new PartakeListAdapter(getActivity_(), partakeList);
                ry_auction_pai.setLayoutManager(new MyLinearLayoutManager(getActivity_()));
                ry_auction_pai.setAdapter(partakeListAdapter);
            } else {

                // Comparing the JSON forms skips notifyDataSetChanged when nothing changed.
                // partakeList is the adapter's backing list, so it is refilled in place and never
                // replaced.
                if (!JsonUtil.getJson(partakeList).equals(JsonUtil.getJson(micOrQueue))) {
                    partakeList.clear();
                    partakeList.addAll(micOrQueue);
                    partakeListAdapter.notifyDataSetChanged();
                }

            }

            boolean isExists = false;
            for (int i = 0; i < micStatuses.size(); i++) {
                // Every entry needs a non-null userId. The first match sets joinMicQueue to 1, and
                // with no match it is reset to 0.
                if (micStatuses.get(i).userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                    NewRoomManager.getInstance().getCurrentRoomInfo().setJoinMicQueue(1);
                    isExists = true;
                    break;
                }
            }

            if (!isExists) {
                NewRoomManager.getInstance().getCurrentRoomInfo().setJoinMicQueue(0);
            }

            NewRoomManager.getInstance().getCurrentRoomInfo().setQueueMic(micStatuses.size());


            auctionNumberStatus();

            // The listener is reassigned on every refresh, replacing the previous one.
            partakeListAdapter.setOnItemClick(new PartakeListAdapter.onItemClick() {
                @Override
                public void onItemClick(int position) {

                    showAuctionPaiListPopup();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PK
     *
     * @param pkSpeedInfo
     */
    @Override
    public void setPkMicCrossIng(RoomPkCrossIngInfo pkSpeedInfo) {
        try {
            if (pkSpeedInfo != null) {


                // Progress and charm update only while the PK seats are on screen; otherwise this
                // update is dropped.
                if (mic_pk_0.getVisibility() == View.VISIBLE) {

                    // The left side always shows this room. Whichever speed entry carries the
                    // current room id goes left, and the other goes right. With current room 100
                    // and roomPkSpeed.roomId 200, left gets invitedRoomPkSpeed.pkValue and right
                    // gets roomPkSpeed.pkValue. The room id must parse as an int.
                    refreshPkProgress((pkSpeedInfo.roomPkSpeed.roomId == Integer.parseInt(NewRoomManager.getInstance().getRoomId()) ? pkSpeedInfo.roomPkSpeed : pkSpeedInfo.invitedRoomPkSpeed).pkValue,
                            (pkSpeedInfo.roomPkSpeed.roomId != Integer.parseInt(NewRoomManager.getInstance().getRoomId()) ? pkSpeedInfo.roomPkSpeed : pkSpeedInfo.invitedRoomPkSpeed).pkValue);


                    // Each receiver is matched against both sides by user id compared as a string,
                    // and empty seats are skipped. Seat 0's charm is also copied into tv_meiLi_0
                    // or tv_meiLi_00.
                    for (int i = 0; i < pkSpeedInfo.receivers.size(); i++) {
                        for (int j = 0; j < sparseArrayPkLeft.size(); j++) {

                            if (!TextUtils.isEmpty(sparseArrayPkLeft.get(j).getStatus().userId)) {
                                if (("" + pkSpeedInfo.receivers.get(i).userId).equals(sparseArrayPkLeft.get(j).getStatus().userId)) {
                                    sparseArrayPkLeft.get(j).setCharm(pkSpeedInfo.receivers.get(i).charm);
                                    if (j == 0) {
                                        tv_meiLi_0.setText(pkSpeedInfo.receivers.get(i).charm + "");
                                    }
                                }
                            }

                        }
                        for (int j = 0; j < sparseArrayPkRight.size(); j++) {

                            if (!TextUtils.isEmpty(sparseArrayPkRight.get(j).getStatus().userId)) {
                                if (("" + pkSpeedInfo.receivers.get(i).userId).equals(sparseArrayPkRight.get(j).getStatus().userId)) {
                                    sparseArrayPkRight.get(j).setCharm(pkSpeedInfo.receivers.get(i).charm);
                                    if (j == 0) {
                                        tv_meiLi_00.setText(pkSpeedInfo.receivers.get(i).charm + "");
                                    }
                                }
                            }

                        }
                    }
                }


            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 拍卖结束
     *
     * @param auctionEndBean
     */
    @Override
    public void showAuctionEnd(AuctionEndBean auctionEndBean) {

        try {

            rl_auction_result.setVisibility(View.VISIBLE);

            // Status 2 shows the failure image and hides the overlay after 4 s. Any other value
            // plays the success animation once. The overlay is then hidden when playback finishes
            // or when the asset fails to parse.
            if (auctionEndBean.auctionStatus == 2) {
                iv_auction_result_fail.setVisibility(View.VISIBLE);
                svg_auction_result_success.setVisibility(View.GONE);
                iv_auction_result_right.setVisibility(View.GONE);
                iv_auction_result_left.setVisibility(View.GONE);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_auction_result.setVisibility(View.GONE);
                    }
                }, 4000);

            } else {
                iv_auction_result_fail.setVisibility(View.GONE);
                svg_auction_result_success.setVisibility(View.VISIBLE);
                iv_auction_result_right.setVisibility(View.VISIBLE);
                iv_auction_result_left.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams svglp = (RelativeLayout.LayoutParams) svg_auction_result_success.getLayoutParams();
                // The animation view is forced square, with the screen width on each side.
                svglp.width = ScreenUtils.getScreenWidth(getActivity_());
                svglp.height = svglp.width;
                svg_auction_result_success.setLayoutParams(svglp);

                svg_auction_result_success.setLoops(1);
                MySVGAParser.getInstance().getSVGAParser().decodeFromAssets("voice/auction_result.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull final SVGAVideoEntity videoItem) {
                        try {
                            RequestOptions options = new RequestOptions()
                                    .priority(Priority.NORMAL)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .skipMemoryCache(true)
                                    .error(R.drawable.default_avater_gray)
                                    .centerCrop()
                                    .circleCrop();

                            Glide.with(mContext).asBitmap().apply(options).load(auctionEndBean.auctionUserIconURL).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    final SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                                    // The keys touxiang1, touxiang2 and mingcheng must match layer
                                    // names in voice/auction_result.svga, or the replacement is
                                    // not drawn.
                                    dynamicItem.setDynamicImage(resource, "touxiang1");

                                    // The second avatar loads on its own, and playback starts
                                    // without waiting for it. It may therefore appear only after
                                    // the animation has begun.
                                    Glide.with(mContext).asBitmap().apply(options).load(auctionEndBean.biddersUserIconURL).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource2, @Nullable Transition<? super Bitmap> transition) {
                                            dynamicItem.setDynamicImage(resource2, "touxiang2");
                                        }
                                    });


                                    DisplayMetrics metrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                    // Text size is scaled from a 1080x1920 reference, using the
                                    // tighter axis. On 720x1280 the scale is 0.667 and the text is
                                    // 20 px. On 1440x2560 the scale is 1.333 and the text is 40
                                    // px.
                                    float scale = Math.min(metrics.widthPixels / 1080f, metrics.heightPixels / 1920f);
                                    int px = Math.round(30f * scale);
                                    TextPaint textPaint = new TextPaint();
                                    textPaint.setTextSize(px);
                                    textPaint.setColor(Color.parseColor("#ffffffff"));
                                    textPaint.setTextAlign(Paint.Align.CENTER);
                                    textPaint.setLinearText(true);
                                    dynamicItem.setDynamicText(auctionEndBean.auctionName, textPaint, "mingcheng");


                                    svg_auction_result_success.setImageDrawable(drawable);

                                    svg_auction_result_success.startAnimation();
                                }
                            });


                            svg_auction_result_success.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    rl_auction_result.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onRepeat() {
                                }

                                @Override
                                public void onStep(int i, double v) {
                                }
                            });
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        rl_auction_result.setVisibility(View.GONE);
                    }
                }, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新PK状态数据
     *
     * @param micStatuses
     */
    private void setPkMicStatusCrossData(RoomPkChangeInfo micStatuses) {

        // Same side rule as setPkMicCrossIng: this room's seat list goes left and the other room's
        // goes right. Each index is read directly, so both lists need at least as many entries as
        // the nine-slot seat arrays.
        List<MicStatus> left = micStatuses.roomPkInfo.roomPkSpeed.roomId == Integer.parseInt(NewRoomManager.getInstance().getRoomId()) ? micStatuses.roomPkInfo.roomSeatInfo : micStatuses.invitedRoomPkInfo.roomSeatInfo;
        List<MicStatus> right = micStatuses.roomPkInfo.roomPkSpeed.roomId != Integer.parseInt(NewRoomManager.getInstance().getRoomId()) ? micStatuses.roomPkInfo.roomSeatInfo : micStatuses.invitedRoomPkInfo.roomSeatInfo;

        for (int i = 0; i < sparseArrayPkLeft.size(); i++) {

            if (i == 0) {
                sparseArrayPkLeft.get(i).setVisibility(View.VISIBLE);
                if (!equalsMicStatus(sparseArrayPkLeft.get(i).getStatus(), left.get(i))) {
                    sparseArrayPkLeft.get(i).setUserData(left.get(i));
                }


                if (sparseArrayPkLeft.get(i).isEmpty()) {
                    tv_meiLi_0.setVisibility(View.INVISIBLE);

                    if (UserRoleUtil.isMaster()) {
                        tv_quit_pk.setVisibility(View.VISIBLE);
                    } else {
                        tv_quit_pk.setVisibility(View.GONE);
                    }
                } else {
                    // The quit button on seat 0 follows two cases. When the seat is empty, only
                    // the room master sees it. When it is occupied, the occupant or the master
                    // sees it.
                    if (left.get(i).userId.equals(String.valueOf(UserCache.userId)) || UserRoleUtil.isMaster()) {
                        tv_quit_pk.setVisibility(View.VISIBLE);
                    } else {
                        tv_quit_pk.setVisibility(View.GONE);
                    }
                    tv_meiLi_0.setVisibility(View.VISIBLE);
                    tv_meiLi_0.setText(left.get(i).charm + "");
                }
            } else {
                // Slots 6 and 7 are INVISIBLE rather than GONE, so they keep their layout space.
                // Their seat data is still bound.
                if (i == 6 || i == 7) {
                    sparseArrayPkLeft.get(i).setVisibility(View.INVISIBLE);
                } else {
                    sparseArrayPkLeft.get(i).setVisibility(View.VISIBLE);
                }

                if (!equalsMicStatus(sparseArrayPkLeft.get(i).getStatus(), left.get(i))) {
                    sparseArrayPkLeft.get(i).setUserData(left.get(i));
                }
            }

        }

        for (int i = 0; i < sparseArrayPkRight.size(); i++) {

            if (i == 0) {
                sparseArrayPkRight.get(i).setVisibility(View.VISIBLE);
                if (!equalsMicStatus(sparseArrayPkRight.get(i).getStatus(), right.get(i))) {
                    sparseArrayPkRight.get(i).setUserData(right.get(i));
                }
                if (sparseArrayPkRight.get(i).isEmpty()) {
                    tv_meiLi_00.setVisibility(View.INVISIBLE);
                } else {
                    tv_meiLi_00.setVisibility(View.VISIBLE);
                    tv_meiLi_00.setText(right.get(i).charm + "");
                }
            } else {
                if (i == 6 || i == 7) {
                    sparseArrayPkRight.get(i).setVisibility(View.INVISIBLE);
                } else {
                    sparseArrayPkRight.get(i).setVisibility(View.VISIBLE);
                }
                if (!equalsMicStatus(sparseArrayPkRight.get(i).getStatus(), right.get(i))) {
                    sparseArrayPkRight.get(i).setUserData(right.get(i));
                }
            }

        }

    }

}
