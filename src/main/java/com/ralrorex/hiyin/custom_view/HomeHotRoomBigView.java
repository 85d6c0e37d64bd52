/*
 * Binds one RoomListBean into a large room card: cover images, theme icon, name, heat and
 * displayed ID, plus a click that asks RoomInManager to enter the room. setViewData can run again
 * with another item, since each visibility is set both ways and the click listener is replaced.
 */
package com.ralrorex.hiyin.custom_view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

public class HomeHotRoomBigView extends  LinearLayout {
    private final static String TAG = "HomeHotRoomBigView";

    ImageView mIvCover;//封面
    ImageView mIvCover2;//封面 2
    TextView mTvRoomName;//房间名称
    TextView  mTvNumber;//人数
    ImageView  iv_thumb;
    ImageView  ivTheme;//标签
    TextView  ID;
    public CardView card_view;

    public HomeHotRoomBigView(Context context) {
        super(context);
        init(context);
    }

    public HomeHotRoomBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHotRoomBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_voice_hot_big,this,true);
        card_view = findViewById(R.id.card_view);
        mIvCover = findViewById(R.id.iv_cover);
        mIvCover2 = findViewById(R.id.iv_cover2);
        mTvRoomName = findViewById(R.id.tv_room_name);
        mTvNumber = findViewById(R.id.tv_number);
        iv_thumb = findViewById(R.id.iv_thumb);
        ivTheme = findViewById(R.id.iv_theme);
        ID = findViewById(R.id.ID);
    }

    public void setViewData(RoomListBean item){
        // On an emulator the cover URL is first rewritten by ChangeImgUrlRule with the rule
        // argument 200; otherwise it is used as given.
        ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator()?
                ChangeImgUrlRule.ChangeUrlWithRule(item.getCoverUrl(), "200"):item.getCoverUrl(), mIvCover);
        // The second cover appears only when roomUrl is non-empty and is hidden otherwise, so a
        // reused card does not keep an old one.
        if (!TextUtils.isEmpty(item.getRoomUrl())){
            mIvCover2.setVisibility(VISIBLE);
            ImageLoad.loadImage(getContext(),
                    DeviceUtil.isEmulator()?ChangeImgUrlRule.ChangeUrlWithRule(item.getRoomUrl(), "200"):item.getRoomUrl(),
                    mIvCover2);
        }else{
            mIvCover2.setVisibility(GONE);
        }
        // The theme icon loads only when its URL is non-empty. Otherwise ivTheme is hidden.
        if (!TextUtils.isEmpty(item.getRoomTypeUrl())) {
            ivTheme.setVisibility(VISIBLE);
            ImageLoad.loadImage(getContext(), item.getRoomTypeUrl(), ivTheme);
        }else{
            ivTheme.setVisibility(GONE);
        }

         // Stretches the card to fill this view on both axes at every bind; this needs the card to
         // already have layout params from the layout.
         ViewGroup.LayoutParams layoutParams = card_view.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        card_view.setLayoutParams(layoutParams);
        mTvRoomName.setText(item.getName());
       // Concatenating with an empty string hands setText a CharSequence, so a numeric heat is
       // shown as text and not read as a resource id.
       mTvNumber.setText(""+item.getHeat());
       // Shows roomNum unless it is 0, in which case roomId is shown: roomNum 0 and roomId 1234
       // give ID：1234.
       ID.setText("ID："+(item.getRoomNum() == 0 ? item.getRoomId() : item.getRoomNum()));

        card_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                int roomId = item.getRoomId();
                // The context is cast to Activity, so the view must be created with an Activity
                // context; the room is entered by roomId, not by the displayed number.
                RoomInManager.getInstance((Activity) getContext()).attemptEnterRoom(TAG, roomId, null);
            }
        });
    }
}
