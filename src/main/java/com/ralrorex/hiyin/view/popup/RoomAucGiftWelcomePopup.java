/*
 * Shows a popup that sends one welcome gift from the signed-in user to a single user in the
 * current room. The constructor binds the views and at once requests the welcome gift for the
 * saved user id and the current room. The reply fills vipGiftInfo and the labels, or, on an error,
 * shows a toast and closes the popup. Pressing ok posts a one-unit gift to the id given to the
 * constructor. A failure with code 10000 opens a confirm dialog that hands off to
 * RoomActivity.showCrashPopup. Network callbacks switch to the UI thread before they touch any
 * view.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionGiftInfo;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.XPopupUtils;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomAucGiftWelcomePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_name;
    private ImageView iv_blank;
    private TextView ok;
    private TextView cancel;
    private RelativeLayout rl_content;
    private ImageView iv_icon;
    private TextView tv_gift_name;
    private TextView tv_price;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_auction_gift_welcome);
    }

    /**
     * Caps the popup at 70% of the screen height; for example, a 2000 px tall screen gives
     * (int)(2000 * 0.7f) = 1400.
     */
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
    }

    /**
     * Ignores the requested value and always passes getMaxHeight() to the base class, so any
     * caller that sets a max height gets the 70% cap instead.
     */
    @Override
    public BasePopupWindow setMaxHeight(int maxHeight) {
        return super.setMaxHeight(getMaxHeight());
    }


    /**
     * Stays null until the welcome-gift request succeeds; giftSend returns early while it is null,
     * so pressing ok before the reply arrives does nothing.
     */
    RoomGiftListBean.DataBean vipGiftInfo;
    /**
     * userId is the receiver's id as text and must parse as an int in giftSend; nickname is used
     * only in the label.
     */
    String userId,nickname;

    public RoomAucGiftWelcomePopup(Context context,String userId,String nickname) {
        super(context);
        this.userId=userId;
        this.nickname=nickname;
        tv_name = findViewById(R.id.tv_name);
        iv_blank = findViewById(R.id.iv_blank);
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);
        rl_content = findViewById(R.id.rl_content);
        iv_icon = findViewById(R.id.iv_icon);
        tv_gift_name = findViewById(R.id.tv_gift_name);
        tv_price = findViewById(R.id.tv_price);
        ok.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        cancel.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        // The request starts inside the constructor, so the gift icon, name and price stay empty
        // until the reply fills them.
        getWelcomGift();
    }

    private void getWelcomGift() {
        JsonObject jsonObject = new JsonObject();
        // The sender id comes from shared preferences, not from the userId field, which names the
        // receiver.
        jsonObject.addProperty("userId",SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("roomId",NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://gift.example/giftApi/auction/gift",jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String s) {
                // A null context means there is no host to run on, and the reply is then dropped
                // without touching any view.
                if (getContext()!=null){
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseAuctionGiftInfo resp = HttpUtil.parseData(s, HttpResponseAuctionGiftInfo.class);

                            // A reply without data or without a welcomeGift entry counts as an
                            // error: the user sees a toast and the popup closes.
                            if (resp.getDataBean()!=null&&resp.getDataBean().welcomeGift!=null) {
                                vipGiftInfo=resp.getDataBean().welcomeGift;
                                refreshViewData();
                            } else {
                                ToastUtil.show("数据异常,稍后重试");
                                dismiss();
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getContext() != null)
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                            dismiss();

                        }
                    });
            }
        });
    }
    /**
     * Any exception here, such as missing room info, is caught and printed, so the popup stays
     * open with whichever views were already filled.
     */
    private void refreshViewData(){
        try {
            ImageLoad.loadImage(getContext(),vipGiftInfo.getGiftUrl(),iv_icon);
            tv_gift_name.setText(vipGiftInfo.getGiftName());
            tv_price.setText(vipGiftInfo.getGiftPrice()+"");

            // The room master's numeric id is turned into text before the compare, so a receiver
            // id "42" matches a master id of 42, and the label then names the receiver as the room
            // owner.
            if (userId.equals(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()+""))
                tv_name.setText("您正在给房主@"+nickname+"送出打招呼礼物");
            else
                tv_name.setText("您正在给@"+nickname+"送出打招呼礼物");

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok:
                giftSend();
                break;
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
    private void giftSend() {
        if (vipGiftInfo == null) return;
        List<Integer> selectIdList = new ArrayList<>();
        // The only receiver is the constructor's userId; Integer.parseInt throws
        // NumberFormatException if that text is not numeric.
        selectIdList.add(Integer.parseInt(userId));
        RoomGiveGiftWriteBean roomGiveGiftWriteBean = new RoomGiveGiftWriteBean();
        // Knapsack type, quantity and send source are fixed values here; only the gift id comes
        // from the server reply.
        roomGiveGiftWriteBean.setKnapsackType(2);
        roomGiveGiftWriteBean.setGiftId(vipGiftInfo.getGiftId());
        roomGiveGiftWriteBean.setGiftNum("1");
        roomGiveGiftWriteBean.setRoomId(NewRoomManager.getInstance().getRoomId());
        roomGiveGiftWriteBean.setUserId(SharedPreferenceUtil.getString("user_id"));
        if (selectIdList.size() == 0) {
            ToastUtil.show("暂无可赠送的人");
            return;
        }
        roomGiveGiftWriteBean.setReceiveUserIds(selectIdList);
        roomGiveGiftWriteBean.setSendSource(1);
        // The continuous flag joins sender, gift id and the current time in milliseconds; for
        // example, sender "12" and gift 5 give "12_to_5_" followed by the millisecond count, so
        // each press produces a different flag.
        roomGiveGiftWriteBean.setContinuousFlag(roomGiveGiftWriteBean.getUserId() + "_to_" + roomGiveGiftWriteBean.getGiftId() + "_" + new Date().getTime());
        HttpUtil.doPost("https://gift.example/giftApi/gift/giveMulti", JsonUtil.getJson(roomGiveGiftWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("赠送成功");
                        RoomAucGiftWelcomePopup.this.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(int i, String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 10000 opens the confirm dialog from showBuyDialog with the server
                        // message; any other failure only shows the message and leaves the popup
                        // open.
                        if (i == 10000) {
                            showBuyDialog(s);
                        } else ToastUtil.show(s);
                    }
                });

            }
        });

    }
    private void showBuyDialog(String msg) {
        ConfirmDialog confirmDialog;
        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.show(R.id.dialog_buy, null, msg, null,"去充值",null);
        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int dialogId,Object data) {
                // The confirm action works only when the popup's context is a RoomActivity; it
                // then opens that activity's showCrashPopup and closes this popup. Cancel does
                // nothing.
                if (getContext() != null && getContext() instanceof RoomActivity) {
                    ((RoomActivity) getContext()).showCrashPopup();
                    dismiss();
                }
            }

            @Override
            public void cancel(int dialogId,Object data) {
            }
        });
    }
}
