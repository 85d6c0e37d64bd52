/*
 * Binds one RoomListBean into a room card from the item_home_voice_hot layout: covers, theme icon,
 * name, heat and displayed ID, plus a click that asks RoomInManager to enter the room. Each bind
 * sets every field and visibility again and replaces the click listener, so the view can be reused
 * for another item.
 */
package com.ralrorex.hiyin.custom_view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class HomeHotRoomView extends  LinearLayout {
    /**
     * Holds the same string as HomeHotRoomBigView's tag, so both cards pass the same source name
     * to attemptEnterRoom.
     */
    private final static String TAG = "HomeHotRoomBigView";

    ImageView mIvCover;//封面
    ImageView mIvCover2;//封面 2
    TextView mTvRoomName;//房间名称
    TextView  mTvNumber;//人数
    ImageView  iv_thumb;
    ImageView  ivTheme;//标签
    TextView  ID;
    public CardView card_view;
    LinearLayout ll_item;

    public HomeHotRoomView(Context context) {
        super(context);
        init(context);
    }

    public HomeHotRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHotRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_voice_hot,this,true);
        card_view = findViewById(R.id.card_view);
        mIvCover = findViewById(R.id.iv_cover);
        mIvCover2 = findViewById(R.id.iv_cover2);
        mTvRoomName = findViewById(R.id.tv_room_name);
        mTvNumber = findViewById(R.id.tv_number);
        iv_thumb = findViewById(R.id.iv_thumb);
        ivTheme = findViewById(R.id.iv_theme);
        ID = findViewById(R.id.ID);
        ll_item = findViewById(R.id.ll_item);
    }

    public void setViewData(RoomListBean item){
        // On an emulator both cover URLs go through ChangeImgUrlRule with the rule argument 200
        // before loading; otherwise they load unchanged.
        ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator()?
                ChangeImgUrlRule.ChangeUrlWithRule(item.getCoverUrl(), "200"):item.getCoverUrl(), mIvCover);
        if (!TextUtils.isEmpty(item.getRoomUrl())){
            mIvCover2.setVisibility(VISIBLE);
            ImageLoad.loadImage(getContext(),
                    DeviceUtil.isEmulator()?ChangeImgUrlRule.ChangeUrlWithRule(item.getRoomUrl(), "200"):item.getRoomUrl(),
                    mIvCover2);
        }else{
            mIvCover2.setVisibility(GONE);
        }
        // The theme icon loads only when its URL is non-empty. Otherwise ivTheme is cleared.
        if (!TextUtils.isEmpty(item.getRoomTypeUrl())) {
            ImageLoad.loadImage(getContext(), item.getRoomTypeUrl(), ivTheme);
        } else {
            ivTheme.setImageDrawable(null);
        }

        // The cast to LinearLayout.LayoutParams needs ll_item's parent to be a LinearLayout. The
        // item is stretched on both axes and its bottom and right margins are set to zero at every
        // bind.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) ll_item.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.bottomMargin = 0;
        layoutParams.rightMargin = 0;
        ll_item.setLayoutParams(layoutParams);
        mTvRoomName.setText(item.getName());
        // The empty-string prefix makes setText receive text, so a numeric heat is not read as a
        // resource id.
        mTvNumber.setText(""+item.getHeat());
        // If roomNum is 0, roomId is shown instead: roomNum 0 with roomId 88 shows ID：88, while
        // roomNum 5 shows ID：5.
        ID.setText("ID："+(item.getRoomNum() == 0 ? item.getRoomId() : item.getRoomNum()));

        card_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                int roomId = item.getRoomId();
                // Needs an Activity context for the cast, and enters by roomId even when the label
                // shows roomNum.
                RoomInManager.getInstance((Activity) getContext()).attemptEnterRoom(TAG, roomId, null);
            }
        });
    }
}
