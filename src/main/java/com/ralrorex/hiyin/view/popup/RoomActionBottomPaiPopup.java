/*
 * Shows a bottom popup with a five-column grid of room actions, chosen by the current user's role,
 * and sends taps to a callback that is set from outside. The constructor lets the base class build
 * the content view, then onCreate sets up the grid and fills it through refreshData, which can be
 * called again to rebuild it. Taps are matched by the item's display text, so the label strings
 * decide which callback fires. The speaker toggle changes NewRoomManager state and relabels the
 * first grid item, while the effect toggles flip stored preference flags.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.ButtomBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomActionAdapter;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomActionBottomPaiPopup extends BasePopupWindow {

    private RecyclerView rv;
    private ImageView iv_blank;
    /**
     * Copies of the current items, holding only resId and name, from which the change-detection
     * snapshot is serialized.
     */
    List<ButtomBean> list2 = new ArrayList<>();
    /**
     * JSON snapshot of the last rendered item list; it is null until the first build, so the first
     * refreshData always renders.
     */
    private String listLast;
    RoomActionAdapter mAdapter;
    /**
     * Receiver for most action taps; it must be set before the user taps an item that dispatches
     * to it.
     */
    RoomActionBottomPopup.RoomActionBottomCallBack mOnListener;
    public void setOnListener(RoomActionBottomPopup.RoomActionBottomCallBack listener) {
        this.mOnListener = listener;
    }

    public RoomActionBottomPaiPopup(Context context) {
        super(context);
        // Runs after super so the content view from onCreateContentView already exists for
        // findViewById.
        onCreate();
    }

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter's
     * reference stays the same across refreshes.
     */
    private List<ButtomBean> list = new ArrayList<>();
    /**
     * Rebuilds the items from role checks in three blocks. A user for whom isMasterOrManager and
     * isMaster both hold gets five items, then two, then one: eight in all, filling one row of
     * five and part of a second.
     */
    public void refreshData(){
        list.clear();
        if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {
            list.add(new ButtomBean(R.mipmap.ic_room_setting, getContext().getString(R.string.set_title)));
            list.add(new ButtomBean(R.mipmap.ic_room_manage_white, "管理"));
            list.add(new ButtomBean(R.mipmap.ic_room_hide, NewRoomManager.getInstance().getCurrentRoomInfo().isHide() ? "隐藏房间/开" : "隐藏房间/关"));
            list.add(new ButtomBean(R.mipmap.ic_room_clear_screen, getContext().getString(R.string.room_clear_public)));
            // An isBanScreen value of 0 gives the label "公屏/开", and any other value gives "公屏/关".
            list.add(new ButtomBean(R.mipmap.ic_room_forbidden, NewRoomManager.getInstance().getCurrentRoomInfo().getIsBanScreen() == 0 ? "公屏/开" : "公屏/关"));
        }

        if (UserRoleUtil.isMaster()) {
            list.add(new ButtomBean(R.mipmap.ic_room_bottom_roombg, "房间背景"));
            list.add(new ButtomBean(R.mipmap.ic_room_bottom_manager, "管理员"));
        }

        if (UserRoleUtil.isMaster() || UserRoleUtil.isSystemOrManager()) {
            list.add(new ButtomBean(R.mipmap.ic_room_mingxi, "房间明细"));
        }
        // 列表内容未变化时不刷新
        if (listLast != null && JsonUtil.getJson(list).equals(listLast)) {
            return;
        }
        list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ButtomBean bean = new ButtomBean(list.get(i).resId, list.get(i).name);
            list2.add(bean);
        }
        listLast = JsonUtil.getJson(list2);
        // The adapter is created once and bound to list, and later rebuilds only notify it.
        if(mAdapter == null){
            mAdapter = new RoomActionAdapter(getContext(),list);
            rv.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on every rebuild; it reads list when the tap happens, so the
        // position maps to the item currently shown.
        mAdapter.setOnItemClick(new RoomActionAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Branches are tested in order and the first key found in the label wins, so a
                // label containing two keys goes to the earlier branch; a label matching no key
                // only dismisses.
                String name = list.get(position).name;
                if (name.contains(getContext().getString(R.string.room_bottom_red_package))) {// 打开红包
                    mOnListener.jumpToRedPackage();
                } else if (name.contains(getContext().getString(R.string.room_bottom_sound_effect))) {// 打开音效
                    mOnListener.showSound();
                } else if (name.contains(getContext().getString(R.string.room_bottom_music))) {// 打开音乐
                    mOnListener.showMoreMusic();
                } else if (name.contains(getContext().getString(R.string.room_bottom_PK))) {// 打开PK
                    mOnListener.jumpToPK();
                } else if (name.equals(getContext().getString(R.string.set_title))) {// 跳转到设置页面
                    mOnListener.jumpToSet();
                } else if (name.contains(getContext().getString(R.string.room_clear_public))) {// 清除公屏
                    mOnListener.clearHistory();
                } else if (name.contains(getContext().getString(R.string.room_public_chat))) {// 关闭/开启公屏
                    mOnListener.showForbidden();
                } else if (name.contains(getContext().getString(R.string.charm_title))) {// 显示设置魅力值入口
                    mOnListener.showConfirmMeiLi();
                } else if (name.equals(getContext().getString(R.string.room_manage))) {// 跳转到房间管理页面
                    mOnListener.showRoomManage();
                } else if (name.contains(getContext().getString(R.string.room_effects))) {// 关闭/开启特效
                    // The toast is worded from the label before the toggle: a label containing "开"
                    // reports "已关闭", and then the gift_effect flag is flipped.
                    ToastUtil.show("已" + (name.contains("开") ? "关闭" : "开启") + "特效");
                    showOrHideGift(1);
                } else if (name.contains("进场")) {
                    ToastUtil.show("已" + (name.contains("开") ? "关闭" : "开启") + "进场");
                    showOrHideGift(2);
                } else if (name.contains("快捷欢迎")) {
                    mOnListener.showQuickWelcome();
                } else if (name.contains("隐藏房间") || name.contains("显示房间")) {
                    // 点击隐藏房间，弹出确认窗
                    mOnListener.showHideRoomComfirm();
                } else if (name.contains("房间明细")) {
                    mOnListener.jumpRoomMingxi();
                } else if (name.contains("声音")) {
                    // Passes the opposite of the current mute state, so each tap toggles it.
                    speakerMute(!NewRoomManager.getInstance().isSpeakerMute());
                } else if (name.contains("主持人")) {
                    mOnListener.showVipPopup(2, -1);
                } else if(name.equals("管理员")){
                    mOnListener.showVipPopup(3,-1);
                }else if (name.equals("房间背景")){
                    mOnListener.showRoomBgPopup();
                }else if(name.contains("调音板")){
                    mOnListener.showRoomVoicePopup();
                }
                // The popup closes after every tap, whether or not a branch matched.
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_action_auction_more);
    }

    protected void onCreate() {
        rv = findViewById(R.id.rv);
        iv_blank = findViewById(R.id.blank);
        // Five columns with 1dp gaps, converted to pixels for the decoration.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv.addItemDecoration(new GridDecoration(5, PXUtil.dip2px(getContext(), 1), false));
        // This must come after rv is found, since refreshData binds the adapter to it.
        refreshData();
        // Tapping the blank area outside the grid closes the popup.
        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置扬声器静音
     */
    private void speakerMute(boolean mute) {
        Logger.d("设置扬声器是否静音" + mute);
        // Changes the audio state first, then updates the grid item and shows a toast.
        NewRoomManager.getInstance().speakerMute(mute);
        setSpeakerMuteStatus(mute);
    }

    private void setSpeakerMuteStatus(boolean isMute) {
        // Writes into the first item of list; for example, mute true gives "声音/关" with the
        // room_laba_s_ic icon.
        list.get(0).name = isMute ? "声音/关" : "声音/开";
        list.get(0).resId = isMute ? R.mipmap.room_laba_s_ic : R.mipmap.room_laba_n_ic;
        mAdapter.notifyItemChanged(0);
        ToastUtil.show("已" + (isMute ? "关闭" : "开启") + "声音");
    }

    /**
     * 设置麦克风静音
     */
    private void micMute(boolean mute) {
        // Under super mute, neither the audio state nor the item changes, and no toast is shown.
        if (NewRoomManager.getInstance().isSuperMute()) {// 桌面禁言下设置麦克风不生效
            return;
        }
        Logger.d("设置麦克风是否静音" + mute);
        NewRoomManager.getInstance().micMute(mute);
        setMicMuteStatus(mute);
    }

    private void setMicMuteStatus(boolean isMute) {
        // Updates only the first item whose label contains "麦克风"; if there is none, only the toast
        // is shown.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.contains("麦克风")) {
                list.get(i).name = isMute ? "麦克风/关" : "麦克风/开";
                list.get(i).resId = isMute ? R.mipmap.room_maike_s_ic : R.mipmap.room_maike_n_ic;
                if (isMute) {
                    ((RoomActivity) getContext()).onAudioVolumeIndication(null, 0);
                }
                // The item is drawn at 0.7 alpha while super mute holds, and at full alpha
                // otherwise.
                list.get(i).alpha = NewRoomManager.getInstance().isSuperMute() ? 0.7F : 1;
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        ToastUtil.show("已" + (isMute ? "关闭" : "开启") + "麦克风");
    }

    public void showOrHideGift(int type) {

        // While key_emulator_su is stored as true, the toggle is blocked and only the toast
        // appears.
        if (SharedPreferenceUtil.getBoolean("key_emulator_su")){
            ToastUtil.show("极速模式下,特效按钮点击无效");
            return;
        }

        boolean flag;
        if (type == 1) {
            flag = SharedPreferenceUtil.getBoolean("gift_effect");
        } else {
            flag = SharedPreferenceUtil.getBoolean("enter_effect");
        }

        // Type 1 flips gift_effect and any other type flips enter_effect; for example, a stored
        // false becomes true.
        SharedPreferenceUtil.saveBoolean(type == 1 ? "gift_effect" : "enter_effect", !flag);
    }


}
