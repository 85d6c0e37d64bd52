/*
 * Shows a popup for sending a chosen VIP gift to the user in the first mic slot and to the room
 * master, leaving out the signed-in user. The quantity runs from 1 to 999 and is typed or stepped
 * with the minus and plus buttons. The constructor binds the views, sets the commit text from
 * vipLevelNow, watches the quantity field to dim the step buttons, and fills the labels through
 * refreshViewData. refreshViewData sets hostName, which giftSend later reads again together with
 * the live room state to build the receiver list. A successful send asks RoomActivity to refresh
 * its list popup and closes this one; failure code 10000 opens the confirm dialog.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.utils.StringUtils;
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

public class RoomAucPaiGiftPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_name;
    private ImageView iv_blank;
    private TextView tv_commit;
    private TextView tv_money;
    private ImageView iv_jian;
    private ImageView iv_jia;
    private EditText ed_number;
    private TextView tv_last_number;
    private ImageView iv_icon;
    private TextView tv_gift_name;
    private TextView tv_price;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_auction_gift);
    }

    /**
     * Caps the popup at 70% of the screen height, computed on each call from the current context.
     */
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
    }

    /**
     * Ignores the requested value and always applies the 70% cap from getMaxHeight().
     */
    @Override
    public BasePopupWindow setMaxHeight(int maxHeight) {
        return super.setMaxHeight(getMaxHeight());
    }

    RoomGiftListBean.DataBean vipGiftInfo;
    /**
     * Nickname of the first mic slot's user. refreshViewData sets it only when that user is
     * someone other than the signed-in user, and it stays empty otherwise. giftSend reads it to
     * decide whether to include that user.
     */
    String hostName="";

    public RoomAucPaiGiftPopup(Context context, RoomGiftListBean.DataBean vipGiftInfo, int vipLevelNow) {
        super(context);
        this.vipGiftInfo=vipGiftInfo;
        tv_name = findViewById(R.id.tv_name);
        iv_blank = findViewById(R.id.iv_blank);
        tv_commit = findViewById(R.id.tv_commit);
        tv_money = findViewById(R.id.tv_money);
        iv_jian = findViewById(R.id.iv_jian);
        iv_jia = findViewById(R.id.iv_jia);
        ed_number = findViewById(R.id.et_number);
        tv_last_number = findViewById(R.id.tv_last_number);
        iv_icon = findViewById(R.id.iv_icon);
        tv_gift_name = findViewById(R.id.tv_gift_name);
        tv_price = findViewById(R.id.tv_price);
        tv_commit.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        // A vipLevelNow of 0 picks the first text; any other value, negative ones included, picks
        // the second.
        tv_commit.setText(vipLevelNow==0?"送出，进入VIP通道":"送出，提高VIP等级");
        ed_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String e = ed_number.getText().toString();
                if (!TextUtils.isEmpty(e)){
                    int elen = StringUtils.parseCount(e);
                    // Above 1, the minus button is fully shown and plus dims only at exactly 999,
                    // so counts from 2 to 998 show both buttons at full alpha. At 1 or below, only
                    // minus dims and plus keeps its previous alpha.
                    if (elen>1) {
                        iv_jian.setAlpha(1f);
                        if (elen==999)
                            iv_jia.setAlpha(0.5f);
                        else
                            iv_jia.setAlpha(1f);
                    }else
                        iv_jian.setAlpha(0.5f);
                }else {
                    // An empty field dims minus and shows plus fully, since plus then sets the
                    // field to 1.
                    iv_jian.setAlpha(0.5f);
                    iv_jia.setAlpha(1f);

                }
            }
        });
        // Labels are filled once, at construction; later changes to the mic slots or the room
        // master do not reach them, but giftSend reads that state again when sending.
        refreshViewData();
        // Puts the cursor after the first character of the text the layout gives the field.
        ed_number.setSelection(1);
    }





    private void refreshViewData(){
        try {
            // statusList.get(0) is treated as the host slot; a slot with no user id, or one held
            // by the signed-in user, leaves hostName empty.
            if (NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId!=null){
                if (!NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(SharedPreferenceUtil.getString("user_id"))){
                    hostName=NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).nickName;
                }
            }
            ImageLoad.loadImage(getContext(),vipGiftInfo.getGiftUrl(),iv_icon);
            // roomMasterName is empty when the signed-in user is the room master. The check
            // compares ints after parsing the saved user id.
            String roomMasterName= NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()== Integer.parseInt(SharedPreferenceUtil.getString("user_id"))?"":NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getNickName();
            // With neither a host nor a room master to send to, the label shows the no-receiver
            // text, the count shows 1 and the commit button turns gray. Commit still calls
            // giftSend, which then stops at its empty-list check.
            if (TextUtils.isEmpty(hostName)&&TextUtils.isEmpty(roomMasterName)){
                tv_name.setText("暂无可赠送的人");
                tv_last_number.setText("1");
                tv_commit.setBackgroundResource(R.drawable.shape_auction_pai_gray);
            }else {
                tv_commit.setBackgroundResource(R.drawable.share_btn_red);
                // When slot 0 and the room master are different users, both names are joined; when
                // the master holds slot 0, only the master's name appears. For example, master B
                // with host A gives "赠送给@B和@A", and a signed-in master with host A gives "赠送给@A".
                if (!(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()+"").equals(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId)) {
                    tv_name.setText("赠送给" +(TextUtils.isEmpty(roomMasterName)?"":("@"+roomMasterName))+ (TextUtils.isEmpty(hostName)?"":(TextUtils.isEmpty(roomMasterName)?"":"和")+"@"+hostName));
                }else {
                    tv_name.setText("赠送给"+(TextUtils.isEmpty(roomMasterName)?"":("@"+roomMasterName)));
                }


                // Receiver count shown: 2 only when both names are set and slot 0 holds someone
                // other than the master. For example, host id "7" with master 9 gives 2, while
                // host "9" gives 1.
                tv_last_number.setText(TextUtils.isEmpty(hostName)||TextUtils.isEmpty(roomMasterName)?"1":(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()+"")?"1":"2"));
            }
            // Diamond balance from the cached user info; if this or any earlier line throws, the
            // catch below leaves the gift name and price unset.
            tv_money.setText(""+UserCache.userInfo.getDiamond());
            tv_gift_name.setText(vipGiftInfo.getGiftName());
            tv_price.setText(vipGiftInfo.getGiftPrice()+"");
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit:
                // Commit checks the typed quantity first: empty text, a parsed count under 1, or a
                // parsed count equal to Integer.MAX_VALUE each stop with a toast before giftSend
                // runs.
                String innum = ed_number.getText().toString();
                if (TextUtils.isEmpty(innum)) {
                    ToastUtil.show("请选择购买次数");
                    return;
                }
                if (StringUtils.parseCount(innum) < 1) {
                    ToastUtil.show("购买次数至少为1");
                    return;
                }
                if (StringUtils.parseCount(innum) == Integer.MAX_VALUE) {
                    ToastUtil.show("购买数量最多999");
                    return;
                }
                giftSend();
                break;
            case R.id.iv_blank:
                dismiss();
                break;
            // Minus lowers the count by one, down to 1, and moves the cursor to the end, so "12"
            // becomes "11". At 1, or on empty text, it only shows a toast.
            case R.id.iv_jian:
                String num = ed_number.getText().toString();
                if (!TextUtils.isEmpty(num)) {
                    int numInt = StringUtils.parseCount(num);
                    if (numInt > 1) {
                        numInt--;
                        ed_number.setText("" + numInt);
                        ed_number.setSelection(ed_number.getText().toString().length());
                    } else ToastUtil.show("购买数量至少1");
                } else
                    ToastUtil.show("购买数量至少1");
                break;
            // Plus raises the count by one, up to 999: "999" stays as it is and shows a toast, and
            // empty text becomes "1".
            case R.id.iv_jia:
                String noww = ed_number.getText().toString();
                if (!TextUtils.isEmpty(noww)) {
                    int numInt = StringUtils.parseCount(noww);
                    if (numInt < 999) {
                        numInt++;
                        ed_number.setText("" + numInt);
                        ed_number.setSelection(ed_number.getText().toString().length());
                    } else
                        ToastUtil.show("购买数量最多999");
                } else {
                    ed_number.setText("1");
                    ed_number.setSelection(ed_number.getText().toString().length());
                }
                break;

        }
    }
    private void giftSend() {
        List<Integer> selectIdList = new ArrayList<>();
        // Slot 0's user is added only if hostName was set and that user is neither the signed-in
        // user nor the room master, so a master sitting in slot 0 is not added twice.
        if (!TextUtils.isEmpty(hostName)&&!NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(SharedPreferenceUtil.getString("user_id"))&&!NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId.equals(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()+""))
            selectIdList.add(Integer.parseInt(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId));
        // The room master is added whenever it is not the signed-in user; for example, master 9
        // and host 7 seen by user 3 give receivers [7, 9].
        if ( NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()!= Integer.parseInt(SharedPreferenceUtil.getString("user_id")))
            selectIdList.add(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId());
        RoomGiveGiftWriteBean roomGiveGiftWriteBean = new RoomGiveGiftWriteBean();
        roomGiveGiftWriteBean.setKnapsackType(2);
        roomGiveGiftWriteBean.setGiftId(vipGiftInfo.getGiftId());
        // Quantity is sent as the raw field text, which the commit checks in onClick have already
        // validated.
        roomGiveGiftWriteBean.setGiftNum(ed_number.getText().toString());
        roomGiveGiftWriteBean.setRoomId(NewRoomManager.getInstance().getRoomId());
        roomGiveGiftWriteBean.setUserId(SharedPreferenceUtil.getString("user_id"));
        if (selectIdList.size() == 0) {
            ToastUtil.show("暂无可赠送的人");
            return;
        }
        roomGiveGiftWriteBean.setReceiveUserIds(selectIdList);
        roomGiveGiftWriteBean.setSendSource(1);
        // The continuous flag joins sender id, gift id and the current time in milliseconds, so
        // repeated sends get different flags.
        roomGiveGiftWriteBean.setContinuousFlag(roomGiveGiftWriteBean.getUserId() + "_to_" + roomGiveGiftWriteBean.getGiftId() + "_" + new Date().getTime());
        HttpUtil.doPost("https://gift.example/giftApi/gift/giveMulti", JsonUtil.getJson(roomGiveGiftWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("赠送成功");
                        ((RoomActivity)getContext()).refreshPaiListPopup();
                        RoomAucPaiGiftPopup.this.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(int i, String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure code 10000 opens showBuyDialog with the server message; other
                        // codes only show a toast and keep the popup open for another try.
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
                // Confirm hands off to RoomActivity.showCrashPopup and closes this popup only when
                // the context is a RoomActivity; cancel does nothing.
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
