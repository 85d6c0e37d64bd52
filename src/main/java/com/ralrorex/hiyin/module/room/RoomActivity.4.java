package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.EmptyMicAdapter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.RoomBgView;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.module.room.adapter.RoomHelloAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomRedPackageSmallAdapter;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomAucPaiListPopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.ralrorex.hiyin.view.popup.RoomGiftPopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.adapter.QuickListAdapter;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom,
        PresentAnimationManager.PresentShowListener,
        RoomInputTextDialog.RoomInputTextDialogCallback,
        MicStatusListener,
        AGEventHandler,
        ConfirmNoTitleDialog.ConfirmDialogCallback,
        RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {


    @BindView(R.id.vp_room_message)
    ViewPager vp_room_message;
    @BindView(R.id.tab_message)
    SlidingTabLayout tab_message;

    int tabMessagePos = 0;
    private String roomId;
    public RoomGiftPopup mRoomGiftPopup;
    RoomCrashPopup roomCrashPopup;
    RoomAucPaiListPopup roomAucPaiListPopup;
    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    RoomRedPackageSmallAdapter roomRedPackageSmallAdapter;

    private Context mContext = this;


    private PresentAnimationManager presentManager;

    @BindView(R.id.room_bg)
    RoomBgView roomBg;
    @BindView(R.id.mic_0)
    MicView mic0;
    @BindView(R.id.mic_1)
    MicView mic1;
    @BindView(R.id.mic_2)
    MicView mic2;
    @BindView(R.id.mic_3)
    MicView mic3;
    @BindView(R.id.mic_4)
    MicView mic4;
    @BindView(R.id.mic_5)
    MicView mic5;
    @BindView(R.id.mic_6)
    MicView mic6;
    @BindView(R.id.mic_7)
    MicView mic7;
    @BindView(R.id.mic_8)
    MicView mic8;
    @BindView(R.id.ry_hello)
    RecyclerView ry_hello;
    @BindView(R.id.ry_red_package)
    RecyclerView ry_red_package;
    @BindView(R.id.auction_mic0)
    AuctionMicView auction_mic0;
    @BindView(R.id.auction_mic1)
    AuctionMicView auction_mic1;
    @BindView(R.id.auction_mic2)
    AuctionMicView auction_mic2;
    @BindView(R.id.auction_mic3)
    AuctionMicView auction_mic3;
    @BindView(R.id.mic_auction)
    MicView mic_auction;
    @BindView(R.id.ll_bidder)
    LinearLayout ll_bidder;
    @BindView(R.id.iv_microphone)
    ImageView ivBottomVoice;

    @BindView(R.id.banner_active)
    Banner banner;

    boolean hasAddActive;

    /**
     * This stays null until the first onResume, and then holds half the screen width and height.
     */
    private Integer[] centerPosition;

    /**
     * The bidder seats are keyed 0–3, so four slots are preallocated.
     */
    private SparseArray<AuctionMicView> sparseArrayAuction = new SparseArray<>(4);
    private SparseArray<MicView> sparseArray = new SparseArray<>();


    private final View.OnClickListener micIndexListenerBidder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the bidder seat index (0–3) set in initVoiceChatManager, which is also
            // the key in sparseArrayAuction. Taps on an empty seat are ignored.
            Integer position = (Integer) v.getTag();
            AuctionMicView micView = sparseArrayAuction.get(position);
            if (!micView.isEmpty()) {
                //点击用户
                getPresenter().roomUserInfo(String.valueOf(micView.getStatus().userId));
            }
        }
    };


    ArrayList<Fragment> messagefragments;

    private boolean back;

    private void initAdapter() {
        // This runs once. Later calls return without rebuilding the tabs or lists, so helloList is
        // filled only once.
        if (messagefragments == null) {
            messagefragments = new ArrayList<>();
            String[] titles = {"聊天", "礼物", "全部"};
            // Introductory messages are seeded only into an empty history, and not when coming
            // back or after an activity was added, so re-entering does not duplicate them.
            if (NewRoomManager.getInstance().getChatHistory().isEmpty()) {
                if (!back && !hasAddActive) {
                    NewRoomManager.getInstance().addChatHistory(ChatRoomManager.getInitMessages(String.valueOf(roomId), getString(R.string.room_room_agreement_info)));
                }
            }
            // The fragment order must match the titles: chat, gift, all. sendTextMessage refreshes
            // indexes 0 and 2, which are the chat and all tabs.
            messagefragments.add(RoomMessageFragment.newInstance(2));
            messagefragments.add(RoomMessageFragment.newInstance(3));
            messagefragments.add(RoomMessageFragment.newInstance(1));
            tab_message.setViewPager(vp_room_message, titles, getActivity_(), messagefragments);
            // The selected tab's title is drawn at 14sp and the others at 13sp. tabMessagePos
            // tracks which title is currently enlarged.
            tab_message.getTitleView(tabMessagePos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
            vp_room_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position != tabMessagePos) {
                        tab_message.getTitleView(tabMessagePos).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                        tab_message.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
                        tabMessagePos = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            ry_red_package.setLayoutManager(new LinearLayoutManager(getActivity_(), LinearLayoutManager.HORIZONTAL, false));
            // With RTL direction, the first red packet sits at the right edge and the list grows
            // leftwards.
            ry_red_package.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            roomRedPackageSmallAdapter = new RoomRedPackageSmallAdapter(R.layout.item_red_package_small_room, mSocketRoomRedPackageBeans);
            ry_red_package.setAdapter(roomRedPackageSmallAdapter);
            roomRedPackageSmallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // isNotFastClick drops rapid repeat taps so one tap opens a single popup or
                    // sends a single greeting.
                    if (StringUtils.isNotFastClick()) {
                        showRedPackageGoPopup(roomRedPackageSmallAdapter.getData().get(position));
                    }
                }
            });
            helloList.add("这个房间怎么玩");
            helloList.add("我来了我来了");
            helloList.add("声音不错哦");
            helloList.add("你好呀");
            ry_hello.setLayoutManager(new LinearLayoutManager(getActivity_(), LinearLayoutManager.HORIZONTAL, false));
            mRoomHelloAdapter = new RoomHelloAdapter(R.layout.item_hello_room, helloList);
            ry_hello.setAdapter(mRoomHelloAdapter);
            mRoomHelloAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (StringUtils.isNotFastClick()) {
                        sendTextMessage(roomId, mRoomHelloAdapter.getData().get(position), 2);
                    }
                }
            });
        }

    }

    public void sendTextMessage(String roomId, String text, int type) {
        ((RoomMessageFragment)messagefragments.get(0)).validNewMessage();
        ((RoomMessageFragment)messagefragments.get(2)).validNewMessage();
        // The message id is derived from the current user id and stored before the text is sent.
        String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
        SharedPreferenceUtils.getInstance(mContext).put("ROOM_MESSAGE_ID", messageId);
        ChatRoomManager.sendText(roomId, text, messageId, type);
    }


    @Override
    public void doSetPresenter() {
        setPresenter(new RoomPresenter(this, this));
    }


    private void initPresentManager() {
        presentManager = new PresentAnimationManager();
        presentManager.setPresentShowListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The screen centre is computed once and then reused. For example, 1080x2340 gives
        // 540x1170.
        if (centerPosition == null) {
            centerPosition = DeviceUtil.getScreenSize();
            centerPosition[0] = centerPosition[0] / 2;
            centerPosition[1] = centerPosition[1] / 2;
        }

        if (mRoomGiftPopup != null && mRoomGiftPopup.isShowing()) {
            mRoomGiftPopup.getUserData();
        }

        if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
            roomCrashPopup.getUserData();
        }

        if (banner != null) {
            banner.start();
        }

    }


    @Override
    public void onPause() {
        Logger.d("RoomActivity---onPause");
        super.onPause();
        hideProgress();
        // Queued gift animations are discarded while paused, not held for when the room resumes.
        linkedBlockingQueueNormal.clear();
        linkedBaseGiftBean.clear();
        presentManager.linkedBlockingQueue.clear();
    }

    private void pauseAnimation() {
        try {
            // get(i) looks up by key. This works only because seats are stored under the
            // contiguous keys 0–8 and bidder seats under 0–3.
            for (int i = 0; i < sparseArray.size(); i++) {
                // The argument is true once the user is no longer in the room.
                sparseArray.get(i).stopAllAnimation(!NewRoomManager.getInstance().isInRoom());
            }

            for (int i = 0; i < sparseArrayAuction.size(); i++) {
                sparseArrayAuction.get(i).stopAllAnimation(!NewRoomManager.getInstance().isInRoom());
            }

            for (int i = 0; i < messagefragments.size(); i++) {
                RoomMessageFragment roomFragment = ((RoomMessageFragment) messagefragments.get(i));
                roomFragment.pauseAnimation();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void updateMicView(MicIndexInfo info) {
        try {
            Logger.d("更新麦序UI");
            // Status entry i is shown on seat i. A list longer than nine seats throws here, and
            // the remaining entries are skipped.
            for (int i = 0; i < info.statusList.size(); i++) {
                sparseArray.get(i).setUserData(info.statusList.get(i));
            }
            // The user's own seat index is recomputed after every seat update; updateBottomTools
            // treats -1 as "not seated".
            NewRoomManager.getInstance().setCurrentIndex(NewRoomManager.getInstance().getIndexByAccount(String.valueOf(UserCache.userId)));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void updateBottomTools() {
        try {
            // the microphone button is only shown while the user holds a seat
            if (NewRoomManager.getInstance().getCurrentIndex() == -1) {
                ivBottomVoice.setVisibility(View.GONE);
            } else {
                ivBottomVoice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void initVoiceChatManager() {
        ViewGroup.LayoutParams params = mic0.getLayoutParams();
        // Only mic0 is resized, to a quarter of the screen width. The popup in showEmptyMicDialog
        // uses the same quarter width.
        int w = (int) (ScreenUtils.getScreenWidth(getActivity_()) / 4);
        params.width = w;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mic0.setLayoutParams(params);

        sparseArray.put(0, mic0);
        sparseArray.put(1, mic1);
        sparseArray.put(2, mic2);
        sparseArray.put(3, mic3);
        sparseArray.put(4, mic4);
        sparseArray.put(5, mic5);
        sparseArray.put(6, mic6);
        sparseArray.put(7, mic7);
        sparseArray.put(8, mic8);


        mic0.avatar.setTag(0);
        mic1.avatar.setTag(1);
        mic2.avatar.setTag(2);
        mic3.avatar.setTag(3);
        mic4.avatar.setTag(4);
        mic5.avatar.setTag(5);
        mic6.avatar.setTag(6);
        mic7.avatar.setTag(7);
        mic8.avatar.setTag(8);
        // The auction host seat reports index 1 to the shared seat click listener.
        mic_auction.avatar.setTag(1);
        mic0.avatar.setOnClickListener(micIndexListener);
        mic1.avatar.setOnClickListener(micIndexListener);
        mic2.avatar.setOnClickListener(micIndexListener);
        mic3.avatar.setOnClickListener(micIndexListener);
        mic4.avatar.setOnClickListener(micIndexListener);
        mic5.avatar.setOnClickListener(micIndexListener);
        mic6.avatar.setOnClickListener(micIndexListener);
        mic7.avatar.setOnClickListener(micIndexListener);
        mic8.avatar.setOnClickListener(micIndexListener);
        mic_auction.avatar.setOnClickListener(micIndexListener);


        //竞拍模式点击监听
        sparseArrayAuction.put(0, auction_mic0);
        sparseArrayAuction.put(1, auction_mic1);
        sparseArrayAuction.put(2, auction_mic2);
        sparseArrayAuction.put(3, auction_mic3);

        auction_mic0.avatar.setTag(0);
        auction_mic1.avatar.setTag(1);
        auction_mic2.avatar.setTag(2);
        auction_mic3.avatar.setTag(3);

        auction_mic0.avatar.setOnClickListener(micIndexListenerBidder);
        auction_mic1.avatar.setOnClickListener(micIndexListenerBidder);
        auction_mic2.avatar.setOnClickListener(micIndexListenerBidder);
        auction_mic3.avatar.setOnClickListener(micIndexListenerBidder);


        ViewGroup.LayoutParams params2 = ll_bidder.getLayoutParams();
        // The bidder row spans the screen width minus 28 dp. Its height keeps a 240:170 ratio to a
        // quarter of the width less 34 dp.
        int w2 = ScreenUtils.getScreenWidth(getActivity_()) - PXUtil.dip2px(28);
        params2.width = w2;
        int w22 = (int) ((ScreenUtils.getScreenWidth(getActivity_()) - PXUtil.dip2px(34)) / 4);
        // Multiplying before dividing keeps the integer precision. For example, on a 1080 px
        // screen at density 3, 34 dp is 102 px, so w22 = (1080 - 102) / 4 = 244 and the height is
        // 240 * 244 / 170 = 344 px.
        params2.height = (int) (240 * w22 / 170);
        ll_bidder.setLayoutParams(params2);

        // Each bidder seat receives its own index 0–3.
        for (int i = 0; i < sparseArrayAuction.size(); i++) {
            sparseArrayAuction.get(i).setPosParam(i);
        }


    }


    public void showAuctionPaiListPopup() {
        roomAucPaiListPopup = new RoomAucPaiListPopup(getActivity_());
        roomAucPaiListPopup.showPopupWindow();
    }

    public void refreshPaiListPopup() {
        if (roomAucPaiListPopup != null && roomAucPaiListPopup.isShowing()) {
            roomAucPaiListPopup.refreshData();
        }
    }


    private void showEmptyMicDialog(View view, int index, int lockMc, int lockPos) {

        PopupWindow popWindow = new PopupWindow(mContext);
        int w = (int) (ScreenUtils.getScreenWidth(mContext) / 4);
        popWindow.setWidth(w);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = getLayoutInflater().inflate(R.layout.popup_room_empty_mic, null);
        popWindow.setContentView(contentView);
        // A background drawable is set so that the focusable popup closes on an outside touch.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setFocusable(true);

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.room_popup_up_mc));
        // lockMc == 0 offers muting the seat; any other value offers unmuting. lockPos toggles the
        // close and open options the same way.
        list.add(getString((lockMc == 0 ? R.string.room_popup_stop_mc : R.string.room_unban_mic)));
        list.add(getString((lockPos == 0 ? R.string.room_popup_close_location : R.string.room_open_position)));
        final EmptyMicAdapter adapter = new EmptyMicAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View v, final int position, final Object object) {
                // Actions are matched by their visible label. The labels built above and these
                // comparisons must use the same string resources, or the click does nothing.
                String actionName = list.get(position);
                final String micIndex = String.valueOf(index);
                if (actionName.equals(getString(R.string.room_popup_up_mc))) {
                    showVipPopup(1, Integer.parseInt(micIndex));
                } else if (actionName.equals(getString(R.string.room_popup_stop_mc))) {
                    // Position actions pass 1 or 0 as the third argument and -1 as the last. Mic
                    // actions pass -1 as the third argument and 1 or 0 as the last.
                    getPresenter().lockOrMcOperator(roomId, micIndex, -1, 1, 1);
                } else if (actionName.equals(getString(R.string.room_popup_close_location))) {
                    getPresenter().lockOrMcOperator(roomId, micIndex, 1, 0, -1);
                } else if (actionName.equals(getString(R.string.room_unban_mic))) {
                    getPresenter().lockOrMcOperator(roomId, micIndex, -1, 1, 0);
                } else if (actionName.equals(getString(R.string.room_open_position))) {
                    getPresenter().lockOrMcOperator(roomId, micIndex, 0, 0, -1);
                }
                popWindow.dismiss();
            }
        });

        // The four-argument showAsDropDown with gravity needs API 19, so below that level this
        // popup is never shown.
        if (Build.VERSION.SDK_INT >= 19) {
            // with the PK seat row visible the seats are narrower, so the popup is shifted to stay centred
            int wr = 0;
            if (mic_pk_0.getVisibility() == View.VISIBLE) {
                int w2 = (int) ((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(20)) / 6);
                int w3 = (int) (ScreenUtils.getScreenWidth(mContext) / 4);
                // This shifts the popup left by half the width difference so it stays centred
                // under a narrower seat. For example, with 1080 px and 20 dp = 60 px, w2 = 1020 /
                // 6 = 170, w3 = 270 and wr = -50.
                wr = -(int) ((w3 - w2) / 2);
            }
            popWindow.showAsDropDown(view, wr, -PXUtil.dip2px(35), 1);
        }
    }

    private List<PresentAnimationInfo> linkedBlockingQueueNormal = new ArrayList<>();
    private List<PresentAnimationInfo> linkedBaseGiftBean = new ArrayList<>();

    @Override
    public void onDestroy() {
        try {
            // The background animation is stopped before the activity is torn down. Any exception
            // is printed and swallowed, including one from super.onDestroy.
            if (roomBg != null) {
                roomBg.stopAnimation();
            }
            super.onDestroy();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    List<String> helloList = new ArrayList<>();
    RoomHelloAdapter mRoomHelloAdapter;
    public List<SocketRoomRedPackageBean> mSocketRoomRedPackageBeans = new ArrayList<>();
}
