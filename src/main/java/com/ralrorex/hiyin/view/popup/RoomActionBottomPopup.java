/*
 * Shows a bottom popup with a 5-column grid of room actions, plus a 3-column theme row for masters
 * in room types 77, 40 or 42. refreshData builds the action list from the room state in
 * NewRoomManager, the user's role from UserRoleUtil and two stored effect flags. It then hands the
 * list to RoomActionAdapter. Tapping an item matches its label to a method on
 * RoomActionBottomCallBack, or handles speaker mute and effect toggles in place, and then
 * dismisses the popup. setOnListener must be called before the first tap, because the click
 * handler calls mOnListener directly.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.ButtomBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomActionAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomThemeAdapter;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomActionBottomPopup extends BasePopupWindow {

    private RecyclerView rv;
    private RecyclerView ry_action;
    private ImageView iv_blank;
    private View vv_line;

    RoomActionAdapter mAdapter;
    RoomThemeAdapter roomThemeAdapter;
    /**
     * JSON snapshot (resId and name only) of the list from the last refresh that reached the
     * adapter; null until the first refresh.
     */
    private String listLast;//上次数据

    RoomActionBottomCallBack mOnListener;

    List<ButtomBean> list2 = new ArrayList<>();

    /**
     * Backing list shared by reference with mAdapter; refreshData clears and refills this same
     * instance so the adapter sees the new rows.
     */
    private List<ButtomBean> list = new ArrayList<>();

    List<RoomThemeBean.DataBean> mRoomTheme = new ArrayList<>();

    public void setOnListener(RoomActionBottomCallBack mOnListener) {
        this.mOnListener = mOnListener;
    }

    /**
     * onCreate runs right away in the constructor, so the grid is built and filled before the
     * caller can attach a listener.
     */
    public RoomActionBottomPopup(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_action_more);
    }

    protected void onCreate() {
        rv = findViewById(R.id.rv);
        ry_action = findViewById(R.id.ry_action);
        iv_blank = findViewById(R.id.blank);
        vv_line = findViewById(R.id.vv_line);
        // Five columns with 1dp gaps from GridDecoration.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv.addItemDecoration(new GridDecoration(5, PXUtil.dip2px(getContext(), 1), false));
        refreshData();
        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The theme row appears only when the user is master and the current room type is 77, 40
        // or 42; otherwise the row and its divider are hidden.
        if (UserRoleUtil.isMaster() && (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77 || NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 40 || NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 42)) {
            vv_line.setVisibility(View.VISIBLE);
            ry_action.setVisibility(View.VISIBLE);
            // Adds three theme entries whose ids are, in order: i=0 gives 40, i=1 gives 42, i=2
            // gives 77.
            for (int i = 0; i < 3; i++) {
                RoomThemeBean.DataBean bean = new RoomThemeBean.DataBean();
                bean.setId(i == 0 ? 40 : i == 1 ? 42 : 77);
                mRoomTheme.add(bean);
            }
            ry_action.setLayoutManager(new GridLayoutManager(getContext(), 3));
            roomThemeAdapter = new RoomThemeAdapter(getContext(), mRoomTheme);
            // Passes the current room type to the adapter as mThemeId so it can be matched against
            // the three entry ids.
            roomThemeAdapter.mThemeId = NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType();
            ry_action.setAdapter(roomThemeAdapter);
        } else {
            vv_line.setVisibility(View.GONE);
            ry_action.setVisibility(View.GONE);
        }
    }

    /***
     * 开启扬声器的静音
     *
     * @param mute
     */
    private void speakerMute(boolean mute) {
        Logger.d("设置扬声器是否静音" + mute);
        // Applies the mute to the room audio first, then updates the grid row and shows a toast.
        NewRoomManager.getInstance().speakerMute(mute);
        setSpeakerMuteStatus(mute);
    }

    /**
     * Relies on the sound toggle being entry 0, which refreshData always adds first; for example,
     * mute=true gives the label "声音/关" and the room_laba_s_ic icon.
     */
    private void setSpeakerMuteStatus(boolean mute) {
        list.get(0).name = mute ? "声音/关" : "声音/开";
        list.get(0).resId = mute ? R.mipmap.room_laba_s_ic : R.mipmap.room_laba_n_ic;
        mAdapter.notifyItemChanged(0);

        ToastUtil.show("已" + (mute ? "关闭" : "开启") + "声音");
    }

    /***
     * 开麦静麦
     *
     * @param mute
     */
    private void micMute(boolean mute) {
        // Under super mute this returns before anything changes, so there is no state change, row
        // update or toast.
        if (NewRoomManager.getInstance().isSuperMute()) {
            //超级静麦,无法开麦
            return;
        }
        Logger.d("设置麦克风是否静音" + mute);
        NewRoomManager.getInstance().micMute(mute);
        setMicMuteStatus(mute);
    }

    /**
     * Updates only the first entry whose label contains "麦克风" and then stops; if none is found,
     * only the toast appears. The cast requires the popup to have been built with a RoomActivity
     * context.
     */
    private void setMicMuteStatus(boolean mute) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.contains("麦克风")) {
                list.get(i).name = mute ? "麦克风/关" : "麦克风/开";
                list.get(i).resId = mute ? R.mipmap.room_maike_s_ic : R.mipmap.room_maike_n_ic;
                if (mute) {
                    //自己静麦则不显示说话开关
                    ((RoomActivity) getContext()).onAudioVolumeIndication(null, 0);
                }
                // A dimmed alpha of 0.7 marks the microphone row while super mute is active;
                // otherwise the row is fully opaque.
                if (NewRoomManager.getInstance().isSuperMute()) {
                    list.get(i).alpha = 0.7f;
                } else {
                    list.get(i).alpha = 1.0f;
                }
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        ToastUtil.show("已" + (mute ? "关闭" : "开启") + "麦克风");
    }

    /**
     * 刷新数据
     */
    public void refreshData() {


        // Is 1 only when room info exists and its type is 77; a null room info gives 0.
        int type77Room = (NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) ? 1 : 0;
        list.clear();
        // Always the first row; setSpeakerMuteStatus updates index 0 on that basis.
        list.add(new ButtomBean(NewRoomManager.getInstance().isSpeakerMute() ? R.mipmap.room_laba_s_ic : R.mipmap.room_laba_n_ic, NewRoomManager.getInstance().isSpeakerMute() ? "声音/关" : "声音/开"));
        // A false "gift_effect" preference shows the "/开" label and a true one shows "/关"; the
        // click handler flips the same key.
        if (!SharedPreferenceUtil.getBoolean("gift_effect")) {
            list.add(new ButtomBean(R.mipmap.ic_room_gift_show, "特效/开"));
        } else {
            list.add(new ButtomBean(R.mipmap.ic_room_gift_show, "特效/关"));
        }
        if (NewRoomManager.getInstance().isOnMic()) {
            if (!SharedPreferenceUtil.getBoolean("enter_effect")) {
                list.add(new ButtomBean(R.mipmap.ic_room_enter, "进场/开"));
            } else {
                list.add(new ButtomBean(R.mipmap.ic_room_enter, "进场/关"));
            }
        }

        if (NewRoomManager.getInstance().isOnMic()) {
            list.add(new ButtomBean(R.mipmap.ic_room_sound_effect, getContext().getString(R.string.room_bottom_sound_effect)));
        }
        // The tuning board also appears off-mic when getCurrentIndexBidder returns 0 or more.
        if (NewRoomManager.getInstance().isOnMic() || NewRoomManager.getInstance().getCurrentIndexBidder() > -1) {
            list.add(new ButtomBean(R.mipmap.ic_room_tiao, "调音板"));
        }
        if (NewRoomManager.getInstance().isOnMic()) {
            if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {
                list.add(new ButtomBean(R.mipmap.ic_room_music, getContext().getString(R.string.room_bottom_music)));
            }
        }

        if (NewRoomManager.getInstance().isOnMic()) {
            list.add(new ButtomBean(R.mipmap.room_welcome_ic, "快捷欢迎"));
        }
        // Editing, managing, hiding, charm, PK and clear-screen rows are shown only to master,
        // manager or system roles.
        if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {

            list.add(new ButtomBean(R.mipmap.ic_room_setting, "房间编辑"));//房间编辑
            list.add(new ButtomBean(R.mipmap.ic_room_manage_white, "房间管理"));//房间管理

            list.add(new ButtomBean(R.mipmap.ic_room_hide, NewRoomManager.getInstance().getCurrentRoomInfo().isHide() ? "隐藏房间/开" : "隐藏房间/关"));//隐藏房间
            if (type77Room == 0)
                list.add(new ButtomBean(R.mipmap.ic_room_meili_red, getContext().getString(R.string.charm_title)));
            if (type77Room == 0) {
                // Uses the cross-room PK icon when the room type is 42 or 40 and the user is
                // master or is the user in seat 0 (statusList index 0); otherwise it uses the
                // plain PK icon. Both rows carry the same label, so either one routes to jumpToPK.
                if ((NewRoomManager.getInstance().getCurrentRoomInfo() != null) && (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 42 || NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 40) && (UserRoleUtil.isMaster() || ((!TextUtils.isEmpty(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId)) && NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(String.valueOf(UserCache.userId))))) {
                    list.add(new ButtomBean(R.mipmap.ic_room_pk_cross, getContext().getString(R.string.room_bottom_PK)));
                } else {
                    list.add(new ButtomBean(R.mipmap.ic_room_pk, getContext().getString(R.string.room_bottom_PK)));
                }
            }

            list.add(new ButtomBean(R.mipmap.ic_room_clear_screen, getContext().getString(R.string.room_clear_public)));
        }
        if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {
            // An isBanScreen value of 0 gives "公屏/开"; any other value gives "公屏/关".
            list.add(new ButtomBean(R.mipmap.ic_room_forbidden, NewRoomManager.getInstance().getCurrentRoomInfo().getIsBanScreen() == 0 ? "公屏/开" : "公屏/关"));
        }
        if (UserRoleUtil.isMaster()) {
            list.add(new ButtomBean(R.mipmap.ic_room_bottom_roombg, "房间背景"));
        }
        if (UserRoleUtil.isMaster()) {
            list.add(new ButtomBean(R.mipmap.ic_room_bottom_manager, "房管"));
        }
        if (UserRoleUtil.isMaster() || UserRoleUtil.isSystemOrManager()) {
            list.add(new ButtomBean(R.mipmap.ic_room_mingxi, "房间明细"));
        }

        // When the rebuilt list serializes to the same JSON as the last snapshot, the adapter is
        // neither notified nor given a new click listener. On the first call listLast is null, so
        // this step always proceeds.
        if (listLast != null && JsonUtil.getJson(list).equals(listLast)) {
            return;
        }
        // The snapshot copies only resId and name, so changes to other fields, such as alpha, do
        // not count as a difference.
        list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ButtomBean bean = new ButtomBean(list.get(i).resId, list.get(i).name);
            list2.add(bean);
        }
        listLast = JsonUtil.getJson(list2);

        // The first successful refresh creates the adapter on list; later refreshes only notify
        // it, because list is the same instance.
        if (mAdapter == null) {
            mAdapter = new RoomActionAdapter(getContext(), list);
            rv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setOnItemClick(new RoomActionAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The label is read from list at tap time and tested in branch order, so the first
                // branch that matches wins. Exact labels use equals, and translated labels use
                // contains against string resources.
                String name = list.get(position).name;
                if (name.contains(getContext().getString(R.string.room_bottom_red_package))) {
                    mOnListener.jumpToRedPackage();
                } else if (name.contains(getContext().getString(R.string.room_bottom_sound_effect))) {
                    mOnListener.showSound();
                } else if (name.contains(getContext().getString(R.string.room_bottom_music))) {
                    mOnListener.showMoreMusic();
                } else if (name.contains(getContext().getString(R.string.room_bottom_PK))) {
                    mOnListener.jumpToPK();
                } else if (name.equals("房间编辑")) {
                    mOnListener.jumpToSet();
                } else if (name.contains(getContext().getString(R.string.room_clear_public))) {
                    mOnListener.clearHistory();
                } else if (name.contains(getContext().getString(R.string.room_public_chat))) {
                    mOnListener.showForbidden();
                } else if (name.contains(getContext().getString(R.string.charm_title))) {
                    mOnListener.showConfirmMeiLi();
                } else if (name.equals("房间管理")) {
                    mOnListener.showRoomManage();
                } else if (name.equals("房管")) {
                    mOnListener.showVipPopup(3, -1);
                } else if (name.contains(getContext().getString(R.string.room_effects))) {
                    // The toast is based on the label before the flip. For "特效/开" (preference
                    // false), the label contains "开", so the toast says "已关闭"; showOrHideGift then
                    // stores true.
                    ToastUtil.show("已" + (!name.contains("开") ? "开启" : "关闭") + "特效");
                    showOrHideGift(1);
                } else if (name.contains("进场")) {
                    ToastUtil.show("已" + (!name.contains("开") ? "开启" : "关闭") + "进场");
                    showOrHideGift(2);
                } else if (name.contains("快捷欢迎")) {
                    mOnListener.showQuickWelcome();
                } else if (name.contains("隐藏房间") || name.contains("显示房间")) {
                    mOnListener.showHideRoomComfirm();
                } else if (name.contains("房间明细")) {
                    mOnListener.jumpRoomMingxi();
                } else if (name.contains("声音")) {
                    // The new mute state is the opposite of the manager's current state, not of
                    // the row label.
                    boolean isOpenSpeakerMute = !NewRoomManager.getInstance().isSpeakerMute();
                    speakerMute(isOpenSpeakerMute);
                } else if (name.equals("房间背景")) {
                    mOnListener.showRoomBgPopup();
                } else if (name.contains("调音板")) {
                    mOnListener.showRoomVoicePopup();
                } else if (name.equals("房间背景")) {
                    mOnListener.showRoomBgPopup();
                }
                // Dismisses after every tap, including labels that match no branch.
                dismiss();
            }
        });
    }

    /**
     * type 1 selects "gift_effect" and any other value selects "enter_effect". While
     * "key_emulator_su" is true, the method shows a toast and leaves the preference unchanged.
     */
    public void showOrHideGift(int type) {
        if (SharedPreferenceUtil.getBoolean("key_emulator_su")) {
            ToastUtil.show("极速模式下,特效按钮点击无效");
            return;
        }
        String key = type == 1 ? "gift_effect" : "enter_effect";
        boolean value = !SharedPreferenceUtil.getBoolean(key);
        SharedPreferenceUtil.saveBoolean(key, value);
    }


    /**
     * Implemented by the host screen. Each method is triggered by one action label in the click
     * handler.
     */
    public interface RoomActionBottomCallBack {

        void jumpToRedPackage();

        void jumpToPK();

        void jumpToSet();

        void jumpRoomMingxi();

        void clearHistory();

        void showForbidden();

        void showMoreMusic();

        void showSound();

        void showConfirmMeiLi();

        void showRoomManage();

        void showVipPopup(int typeUp, int seatId);

        void showHideRoomComfirm();

        void showQuickWelcome();


        void showRoomVoicePopup();

        void showRoomBgPopup();

    }
}
