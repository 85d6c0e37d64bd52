/*
 * Shows the first pending red packet from NewRoomManager's mRedPackageBeanList as a popup card
 * sized from the screen width. The card is filled with the sender's avatar, a shortened nickname,
 * a scope icon and a greeting. The close button asks the hosting RoomActivity to reset its
 * red-packet data and then dismisses. The OK button asks the activity's presenter to grab the
 * packet now at the head of the list and leaves the popup open. Construction needs a non-empty
 * list and a RoomActivity context.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import razerdp.basepopup.BasePopupWindow;

public class RoomRedPacketPopup extends BasePopupWindow implements View.OnClickListener {
    private RelativeLayout rl_content;
    private ImageView iv_ok;
    private ImageView iv_close;
    private ImageView iv_head;
    private TextView tv_nickname;
    private ImageView iv_type;
    private TextView tv_redpackage_text;
    ViewGroup.LayoutParams lp;

    /**
     * The packet captured at construction; its rpMethod is reused when the OK button grabs a
     * packet.
     */
    SocketRoomRedPackageBean bean;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_redpacket);
    }

    public RoomRedPacketPopup(Context context) {
        super(context);
        onCreate();
    }

    protected void onCreate() {
        iv_ok = findViewById(R.id.iv_ok);
        iv_close = findViewById(R.id.iv_close);
        iv_head = findViewById(R.id.iv_head);
        tv_nickname = findViewById(R.id.tv_nickname);
        rl_content = findViewById(R.id.rl_content);
        iv_type = findViewById(R.id.iv_type);
        tv_redpackage_text = findViewById(R.id.tv_redpackage_text);
        iv_ok.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        lp = rl_content.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        // Height keeps an 879:1038 shape against the width less 80dp, while the card itself spans
        // the full screen; with a 1080px screen and 80dp = 240px, (1080 - 240) * 1038 / 879.0 ≈
        // 991.9, stored as 991.
        lp.height = (int) (((ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(80)) * 1038 / 879.0));
        rl_content.setLayoutParams(lp);
        RelativeLayout.LayoutParams realIvGo = (RelativeLayout.LayoutParams) iv_ok.getLayoutParams();
        // The margin is the share (370 - 40dp) / 1038 of the card height; with 40dp = 120px and a
        // height of 991 this gives 250 / 1038 * 991 ≈ 238.
        realIvGo.bottomMargin = (int) ((370 - PXUtil.dip2px(40)) / 1038.0 * lp.height);
        iv_ok.setLayoutParams(realIvGo);
        RelativeLayout.LayoutParams contentText = (RelativeLayout.LayoutParams) tv_redpackage_text.getLayoutParams();
        // The greeting area takes 300/1038 of the card height and the card width less 80dp.
        contentText.height = (int) (lp.height * (300 / 1038.0));
        contentText.width = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(80);
        tv_redpackage_text.setLayoutParams(contentText);
        // get(0) throws on an empty list, so the popup must only be built while a packet is
        // pending.
        bean = NewRoomManager.getInstance().mRedPackageBeanList.get(0);
        ImageLoad.loadImageCircle(getContext(),bean.getSendIconURL(),iv_head);
        // Names longer than five characters keep their first five plus "...", so a seven-character
        // name shows five characters and the ellipsis.
        String patterName = bean.getSendNickName().length()>5? bean.getSendNickName().substring(0,5)+"..." : bean.getSendNickName();
        tv_nickname.setText(patterName);
        // rpMethod 1 picks the global icon; any other value picks the room icon.
        iv_type.setImageResource(bean.getRpMethod()==1?R.mipmap.redpacket_type_global:R.mipmap.redpacket_type_room);
        // A null or empty text falls back to a fixed greeting.
        String content = TextUtils.isEmpty(bean.getRedPacketText())? "恭喜发财，大吉大利":bean.getRedPacketText();
        tv_redpackage_text.setText(content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // 重置红包数据
                if (StringUtils.isNotFastClick()) {
                    ((RoomActivity) getContext()).resetRedData(1);
                }
                // Dismiss runs even on a throttled fast click; only the reset is skipped.
                dismiss();
                break;
            case R.id.iv_ok:
                if (StringUtils.isNotFastClick()) {
                    // The packet number is read from the list's current head at click time, while
                    // rpMethod comes from the bean captured in onCreate.
                    SocketRoomRedPackageBean item = NewRoomManager.getInstance().mRedPackageBeanList.get(0);
                    ((RoomActivity) getContext()).getPresenter().roomRobRedPackage(item.getRedPacketNo(),bean.getRpMethod());
                }
                break;
        }
    }

    @Override
    public void onShowing() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
