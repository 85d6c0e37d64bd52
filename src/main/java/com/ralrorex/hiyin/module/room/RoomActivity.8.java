package com.ralrorex.hiyin.module.room;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;
import com.ralrorex.hiyin.module.room.adapter.RoomRedPackageSmallAdapter;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomUserPopup;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Room screen. It switches the mic area between the normal seat layout and the cross-room PK
 * layout, and keeps the small red-package strip in step with NewRoomManager's full list.
 */
public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback, MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {


    @BindView(R.id.ll_pk_top)
        public LinearLayout llPkTop;
    @BindView(R.id.mic_pk_0)
        public MicView mic_pk_0;




    @BindView(R.id.tv_support)
        TextView tv_support;

    @BindView(R.id.tv_quit_pk)
        TextView tv_quit_pk;

    private String roomId;

            @BindView(R.id.iv_win_pk_left_cross)
            ImageView iv_win_pk_left_cross;

            @BindView(R.id.iv_win_pk_right_cross)
            ImageView iv_win_pk_right_cross;

            @BindView(R.id.ll_pk_555)
            LinearLayout ll_pk_555;

            @BindView(R.id.ll_pk_55)
            LinearLayout ll_pk_55;

            @BindView(R.id.ll_left_pk_mics)
            LinearLayout ll_left_pk_mics;

            @BindView(R.id.ll_right_pk_mics)
            LinearLayout ll_right_pk_mics;

            @BindView(R.id.ll_left_1)
            LinearLayout ll_left_1;

            @BindView(R.id.ll_left_2)
            LinearLayout ll_left_2;

            @BindView(R.id.ll_right_1)
            LinearLayout ll_right_1;

            @BindView(R.id.ll_right_2)
            LinearLayout ll_right_2;

            @BindView(R.id.rl_mic_eight)
            RelativeLayout rl_mic;

            @BindView(R.id.vv_pk_temp)
            MicView vv_pk_temp;

            @BindView(R.id.vv_pk_temp2)
            MicView vv_pk_temp2;

            @BindView(R.id.mic_pk_00)
            MicView mic_pk_00;

            @BindView(R.id.tv_meiLi_pk_0)
            TextView tv_meiLi_0;

            @BindView(R.id.tv_meiLi_pk_00)
            TextView tv_meiLi_00;
            @BindView(R.id.tv_pk_time)
            TextView tvPkTime;
            @BindView(R.id.mic_0)
            MicView mic0;
    CountDownTimer countDownTimer;//pk时间
    public RoomUserPopup userPopup;
    @BindView(R.id.tv_net)
    TextView tv_net;
    @BindView(R.id.ry_red_package)
    RecyclerView ry_red_package;
    RoomRedPackageSmallAdapter roomRedPackageSmallAdapter;
    /**
     * Normal seat views keyed by seat index. The loops below read keys 0..size()-1, so the keys
     * must stay contiguous from 0.
     */
    private SparseArray<MicView> sparseArray = new SparseArray<>();
    /**
     * PK seat views for each side. They are hidden and cleared when the PK ends (status 3).
     */
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);
    public SparseArray<MicView> sparseArrayPkRight = new SparseArray<>(9);
    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
        }
    };
    @Override
    public void setPkMicCrossData(RoomPkChangeInfo dataBeanRoom) {
        try{
            // The first call stores the whole object. Later calls copy only pkStatus, so every
            // other field of the stored info stays as first received.
            if (getPresenter().roomPkChangeInfo==null){
                getPresenter().roomPkChangeInfo = dataBeanRoom;
            }else{
                getPresenter().roomPkChangeInfo.pkStatus = dataBeanRoom.pkStatus;
            }
            if (dataBeanRoom.pkStatus != 3){
                NewRoomManager.getInstance().getCurrentRoomInfo().setBeginRoomPk(1);
                // A token for the opponent room is requested only when its room id is positive.
                if (dataBeanRoom.invitedRoomPkInfo.roomPkSpeed.roomId>0){
                    getPresenter().createTokenEx(dataBeanRoom.invitedRoomPkInfo.roomPkSpeed.roomId+"");
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    sparseArray.get(i).setVisibility(View.GONE);
                }
                mic0.setVisibility(View.INVISIBLE);
                vv_pk_temp.setVisibility(View.INVISIBLE);
                vv_pk_temp2.setVisibility(View.INVISIBLE);
                vv_pk_temp.setPkCrossParams();
                vv_pk_temp2.setPkCrossParams();
                mic_pk_0.setVisibility(View.VISIBLE);
                mic_pk_00.setVisibility(View.VISIBLE);
                iv_win_pk_left_cross.setVisibility(View.GONE);
                iv_win_pk_right_cross.setVisibility(View.GONE);

                // PK layout margins are paired with their no-PK values in the status-3 branch:
                // rl_mic top -60dp vs 0, llPkTop bottom -25dp vs -35dp, ll_left_2 top -30dp vs
                // -40dp, ll_left_1 top 15dp vs 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_mic.getLayoutParams();
                int dp10 = -(PXUtil.dip2px(60));
                layoutParams.topMargin = (dp10);
                rl_mic.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) llPkTop.getLayoutParams();
                int dp1011 = -(PXUtil.dip2px(25));
                layoutParams11.bottomMargin = (dp1011);
                llPkTop.setLayoutParams(layoutParams11);

                //pk麦
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_left_2.getLayoutParams();
                int dp101 = -(PXUtil.dip2px(30));
                layoutParams1.topMargin = (dp101);
                ll_left_2.setLayoutParams(layoutParams1);
                // These four views now share one LayoutParams instance, so a later margin change
                // on any of them moves all four.
                ll_pk_55.setLayoutParams(layoutParams1);
                ll_right_2.setLayoutParams(layoutParams1);
                ll_pk_555.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ll_left_1.getLayoutParams();
                int dp13 = PXUtil.dip2px(15);
                layoutParams3.topMargin = (dp13);
                ll_left_1.setLayoutParams(layoutParams3);
                ll_right_1.setLayoutParams(layoutParams3);

                // own room's PK value first, the opponent's second
                int tempROSe = (dataBeanRoom.roomPkInfo.roomPkSpeed.roomId == Integer.parseInt(NewRoomManager.getInstance().getRoomId()) ? dataBeanRoom.roomPkInfo.roomPkSpeed : dataBeanRoom.invitedRoomPkInfo.roomPkSpeed).pkValue;
                int tempROSe2 = (dataBeanRoom.roomPkInfo.roomPkSpeed.roomId == Integer.parseInt(NewRoomManager.getInstance().getRoomId()) ? dataBeanRoom.invitedRoomPkInfo.roomPkSpeed : dataBeanRoom.roomPkInfo.roomPkSpeed).pkValue;

                showPkIngData(dataBeanRoom.residueTime, tempROSe,tempROSe2);

                // Charm of seat 0 on each side. tv_meiLi_0 always reads roomPkInfo and tv_meiLi_00
                // always reads invitedRoomPkInfo, whichever room is the current one.
                tv_meiLi_0.setText(dataBeanRoom.roomPkInfo.roomSeatInfo.get(0).charm + "");
                tv_meiLi_00.setText(dataBeanRoom.invitedRoomPkInfo.roomSeatInfo.get(0).charm + "");

                tv_meiLi_00.setVisibility(View.VISIBLE);tv_meiLi_0.setVisibility(View.VISIBLE);
                // Quitting is offered to the room master and to whoever sits on seat 0.
                if (UserRoleUtil.isMaster() || Integer.parseInt(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId) == UserCache.userId) {
                    tv_quit_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_quit_pk.setVisibility(View.GONE);
                }
                // The seat-0 user never sees support. Others see it only while the stored status
                // is not 2 or 4.
                if (Integer.parseInt(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId) == UserCache.userId) {
                    tv_support.setVisibility(View.GONE);
                } else {
                    if (getPresenter().roomPkChangeInfo.pkStatus == 2 || getPresenter().roomPkChangeInfo.pkStatus == 4) {
                        tv_support.setVisibility(View.GONE);
                    } else {
                        tv_support.setVisibility(View.VISIBLE);
                    }
                }
                tv_quit_pk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog exitDialog = new ConfirmDialog(getActivity_());
                        exitDialog.show(R.id.dialog_exit, null, "当前PK进行中，若退出，则判定本次PK为【负】\n请问是否退出PK?", "确认退出", "继续PK", null);
                        // Only the cancel callback acts: it asks the presenter to quit the PK.
                        // ok() does nothing.
                        exitDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void ok(int id, Object object) {
                            }

                            @Override
                            public void cancel(int id, Object object) {
                                getPresenter().quitRoomPk();
                            }
                        });
                    }
                });
                tv_support.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Support enters the invited room's id taken from this call's data.
                        RoomInManager.getInstance(getActivity_()).attemptEnterRoom("RoomActivity", dataBeanRoom.invitedRoomPkInfo.roomPkSpeed.roomId, null);
                    }
                });
                initVoiceChatPkManager();
                ll_pk_55.setVisibility(View.VISIBLE);ll_pk_555.setVisibility(View.VISIBLE);
                //pk数据
                setPkMicStatusCrossData(dataBeanRoom);
            }
            // A finished PK stops the countdown and hides quit and support. It runs after the
            // setup block above, so the result is drawn over a PK layout.
            if (dataBeanRoom.pkStatus == 2||dataBeanRoom.pkStatus == 4) {
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                tvPkTime.setText("已结束");
                tv_quit_pk.setVisibility(View.GONE);
                tv_support.setVisibility(View.GONE);
                // winRoomId 0 means a draw: both badges show the draw image. Otherwise only the
                // side matching the winner is shown, with the left side standing for the current
                // room.
                if (dataBeanRoom.winRoomId == 0) {
                    iv_win_pk_left_cross.setImageResource(R.drawable.win_pk_ic2_ping);
                    iv_win_pk_right_cross.setImageResource(R.drawable.win_pk_ic2_ping);

                    iv_win_pk_right_cross.setVisibility(View.VISIBLE);;iv_win_pk_left_cross.setVisibility(View.VISIBLE);
                } else {
                    iv_win_pk_left_cross.setImageResource(R.drawable.win_pk_ic2);
                    iv_win_pk_right_cross.setImageResource(R.drawable.win_pk_ic2);
                    if (String.valueOf(dataBeanRoom.winRoomId).equals(NewRoomManager.getInstance().getRoomId())) {
                        iv_win_pk_left_cross.setVisibility(View.VISIBLE);
                    } else {
                        iv_win_pk_right_cross.setVisibility(View.VISIBLE);
                    }

                }
                if (dataBeanRoom.pkStatus == 4){
                    // After 9000 ms, the PK is torn down by re-entering with status 3. This only
                    // happens if the stored status is still 4, so a newer status that arrived
                    // meanwhile is left alone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getPresenter().roomPkChangeInfo!=null&&getPresenter().roomPkChangeInfo.pkStatus==4){
                                getPresenter().roomPkChangeInfo.pkStatus = 3;
                                setPkMicCrossData(getPresenter().roomPkChangeInfo);
                            }
                        }
                    },9000);
                }
            }
            else if (dataBeanRoom.pkStatus == 3) {
                //没有pk
                NewRoomManager.getInstance().leaveChannelEx();
                NewRoomManager.getInstance().getCurrentRoomInfo().setBeginRoomPk(0);
                //pk边框
                ll_left_pk_mics.setBackgroundResource(R.color.transparent);
                ll_right_pk_mics.setBackgroundResource(R.color.transparent);
                llPkTop.setVisibility(View.GONE);
                ll_left_pk_mics.setPadding(0, 0, 0, 0);
                ll_right_pk_mics.setPadding(0, 0, 0, 0);
                //pk麦的边框

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_right_pk_mics.getLayoutParams();
                layoutParams.leftMargin = (0);
                layoutParams.rightMargin = (0);
                ll_right_pk_mics.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_left_pk_mics.getLayoutParams();
                layoutParams1.leftMargin = (0);
                layoutParams1.rightMargin = (0);
                ll_left_pk_mics.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) rl_mic.getLayoutParams();
                int dp10 = -(PXUtil.dip2px(0));
                layoutParams11.topMargin = (dp10);
                rl_mic.setLayoutParams(layoutParams11);

                //pk麦
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_left_2.getLayoutParams();
                int dp10ee = -(PXUtil.dip2px(40));
                layoutParams2.topMargin = (dp10ee);
                ll_left_2.setLayoutParams(layoutParams2);
                ll_right_2.setLayoutParams(layoutParams2);

                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) ll_left_1.getLayoutParams();
                int dp14 = PXUtil.dip2px(0);
                layoutParams4.topMargin = (dp14);
                ll_left_1.setLayoutParams(layoutParams4);
                ll_right_1.setLayoutParams(layoutParams4);

                RelativeLayout.LayoutParams layoutParams14 = (RelativeLayout.LayoutParams) llPkTop.getLayoutParams();
                int dp101 = -(PXUtil.dip2px(35));
                layoutParams14.bottomMargin = (dp101);
                llPkTop.setLayoutParams(layoutParams14);

                mic_pk_0.setVisibility(View.GONE);
                mic_pk_00.setVisibility(View.GONE);

                iv_win_pk_left_cross.setVisibility(View.GONE);
                iv_win_pk_right_cross.setVisibility(View.GONE);

                tv_meiLi_0.setVisibility(View.INVISIBLE);tv_meiLi_00.setVisibility(View.INVISIBLE);

                llPkTop.setVisibility(View.GONE);
                // The PK maps are cleared after hiding, so the next PK starts with empty maps.
                for (int i = 0; i < sparseArrayPkRight.size(); i++) {
                    sparseArrayPkRight.get(i).setVisibility(View.GONE);
                }
                sparseArrayPkRight.clear();
                for (int i = 0; i < sparseArrayPkLeft.size(); i++) {
                    sparseArrayPkLeft.get(i).setVisibility(View.GONE);
                }
                sparseArrayPkLeft.clear();
                vv_pk_temp.setVisibility(View.GONE);
                vv_pk_temp2.setVisibility(View.GONE);
                // Each normal seat gets the entry at the same index in micStatusList.
                for (int i = 0; i < sparseArray.size(); i++) {
                    sparseArray.get(i).setVisibility(View.VISIBLE);
                    sparseArray.get(i).setUserData(NewRoomManager.getInstance().micStatusList.get(i));
                }
                ViewGroup.LayoutParams layoutParams6 = mic0.getLayoutParams();
                // The seat is a quarter of the screen width, e.g. 1080 px gives 270 px.
                layoutParams6.width = (int) (ScreenUtils.getScreenWidth(getActivity_()) / 4.0);
                layoutParams6.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mic0.setLayoutParams(layoutParams6);
            }
        }catch (Exception e){
            String message = e.getMessage();
        }
    }
    @Override
    public void refreshUserPopupFollow(int isFollowed) {
        try {
            // isFollowed is not read. The popup refreshes its own follow views, and only while it
            // is showing.
            if (userPopup != null && userPopup.isShowing()) {
                userPopup.setFollowViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void showNetPing(int i) {
        // The ping is shown only when the view is bound and the user is in a room.
        if (tv_net != null && NewRoomManager.getInstance().isInRoom())
            tv_net.setText(i + "ms");
    }

    @Override
    public void showQingGoPopup() {
        try {
            if (NewRoomManager.getInstance().mRedPackageBeanFullList!=null&&NewRoomManager.getInstance().mRedPackageBeanFullList.size() > 0) {
                // temp is a fresh list, so the adapter never holds the manager's list or a subList
                // view of it.
                List<SocketRoomRedPackageBean> temp = new ArrayList<>();
                int size = roomRedPackageSmallAdapter.getData().size();
                // Two shown already: the strip is full and nothing changes.
                if (size == 2) {
                    return;
                } else if (size == 0) {
                    // With one or two packages available, all are taken. With three or more, only
                    // the first two are taken.
                    if (NewRoomManager.getInstance().mRedPackageBeanFullList.size() < 3) {
                        temp.addAll(NewRoomManager.getInstance().mRedPackageBeanFullList);
                        roomRedPackageSmallAdapter.setNewData(temp);
                    } else {
                        temp.addAll(NewRoomManager.getInstance().mRedPackageBeanFullList.subList(0, 2));
                        roomRedPackageSmallAdapter.setNewData(temp);
                    }
                } else if (size == 1) {
                    // One shown: it is assumed to be the full list's first entry, so the second is
                    // appended. For example, full [A,B,C] and strip [A] gives strip [A,B].
                    if (NewRoomManager.getInstance().mRedPackageBeanFullList.size() > 1) {
                        temp.add(NewRoomManager.getInstance().mRedPackageBeanFullList.get(1));
                        roomRedPackageSmallAdapter.addData(temp);

                    }

                }
                ry_red_package.setVisibility(View.VISIBLE);

            } else {
                ry_red_package.setVisibility(View.GONE);
                roomRedPackageSmallAdapter.setNewData(new ArrayList<>());
            }
        } catch (Exception e) {
            String ms = e.getMessage();
            System.out.println(ms);
        }

    }

    /**
     * Removes a finished package from both the strip and the full list, then refills the strip.
     * Work is posted through mHandler rather than done inline. A package not on the strip leaves
     * both lists untouched.
     */
    public void finishRedFull(SocketRoomRedPackageBean bean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int inter = -1;
                    for (int i = 0; i < roomRedPackageSmallAdapter.getData().size(); i++) {
                        if (roomRedPackageSmallAdapter.getData().get(i).getRedPacketNo().equals(bean.getRedPacketNo())) {
                            inter = i;
                            break;
                        }
                    }
                    if (inter > -1) {
                        // Its countdown timer is cancelled and dropped before the item goes, so it
                        // stops ticking for a removed row.
                        if (roomRedPackageSmallAdapter.mCountDownTimerMap.get(roomRedPackageSmallAdapter.getData().get(inter).getRedPacketNo()) != null) {
                            roomRedPackageSmallAdapter.mCountDownTimerMap.get(roomRedPackageSmallAdapter.getData().get(inter).getRedPacketNo()).cancel();
                            roomRedPackageSmallAdapter.mCountDownTimerMap.remove(roomRedPackageSmallAdapter.getData().get(inter).getRedPacketNo());
                        }
                        // The full-list index is found before removing the strip item, because the
                        // lookup reads that item.
                        int fullIndex = -1;
                        for (int j = 0; j < NewRoomManager.getInstance().mRedPackageBeanFullList.size(); j++) {
                            if (roomRedPackageSmallAdapter.getData().get(inter).getRedPacketNo().equals(NewRoomManager.getInstance().mRedPackageBeanFullList.get(j).getRedPacketNo())) {
                                fullIndex = j;
                                break;
                            }
                        }
                        roomRedPackageSmallAdapter.getData().remove(inter);
                        roomRedPackageSmallAdapter.notifyDataSetChanged();
                        if (fullIndex > -1) {
                            NewRoomManager.getInstance().mRedPackageBeanFullList.remove(fullIndex);
                        }
                        // Refill example: strip [A,B] and full [A,B,C]. Finishing A leaves strip
                        // [B] and full [B,C]. The size-1 branch then adds full.get(1) = C, giving
                        // strip [B,C].
                        showQingGoPopup();
                    }
                } catch (Exception e) {
                    String ms = e.getMessage();
                    System.out.println(ms);
                }
            }
        });

    }

}
