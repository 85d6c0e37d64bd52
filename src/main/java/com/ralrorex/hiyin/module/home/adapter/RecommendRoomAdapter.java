/*
 * Binds RoomListBean items into cards sized so three fit across the screen. Each card shows a
 * circular cover, the name, the heat and an SVGA animation from assets, and a tap enters the room
 * through RoomInManager. Notifying an item with the payload "stopAnimation" or "startAnimation"
 * stops or restarts only the animation. The payload overload handles these, and an empty payload
 * list falls back to the full bind that runs convert. Exceptions in both paths are caught and
 * printed.
 */
package com.ralrorex.hiyin.module.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * 推荐房间列表
 */
public class RecommendRoomAdapter extends BaseQuickAdapter<RoomListBean, BaseViewHolder> {


    public RecommendRoomAdapter(int layoutResId, @Nullable List<RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean data) {

        if (data == null) {
            return;
        }

        try {


            // The cover URL is rewritten with rule "200" only on an emulator.
            String coverUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(data.getCoverUrl(), "200") : data.getCoverUrl();
            ImageLoad.loadImageCircle(mContext, coverUrl, (ImageView) helper.getView(R.id.iv_cover));

            CardView cardView = helper.getView(R.id.card_view);
            cardView.setRadius(PXUtil.dip2px(10));//设置图片圆角的半径大小
            cardView.setCardElevation(0);//设置阴影部分大小
            // This cast requires the card's parent to be a LinearLayout; otherwise the exception
            // is caught below and the rest of the row stays unbound.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // Width = (screen width − 40dp in px) / 3. For example, a 1080 px screen at density 3
            // gives (1080 − 120) / 3 = 320 px. The int cast applies to the difference before the
            // division, so the division is integer division.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - com.module.tools.util.PXUtil.dip2px(40)) / 3;
            cardView.setLayoutParams(layoutParams);

            helper.setText(R.id.tv_room_name, data.getName());
            helper.setText(R.id.tv_number, data.getHeat() + "");
            SVGAImageView svgaImageView = helper.getView(R.id.sv_play);
            // The animation restarts on every full bind, so a recycled card replays it.
            playSvga(svgaImageView);


            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // A room id of 0 makes the tap do nothing.
                    if (data == null || data.getRoomId() == 0) {
                        return;
                    }
                    RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, data.getRoomId(), null);
                }
            });


        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * This override only delegates, so the full bind, including convert, happens in the base
     * class.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }


    /**
     * When payloads are present, only the SVGA view is touched and convert is not called, so the
     * texts and images stay as they are.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                SVGAImageView svgaImageView = holder.getView(R.id.sv_play);
                for (Object payload : payloads) {
                    // Payloads are matched by their toString value, and any other payload is
                    // ignored. Several payloads are applied in order, so "stopAnimation" followed
                    // by "startAnimation" leaves the animation playing.
                    if (payload.toString().equals("stopAnimation")) {
                        svgaImageView.stopAnimation(true);

                    } else if (payload.toString().equals("startAnimation")) {
                        playSvga(svgaImageView);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }




    /**
     * Both the full bind and the "startAnimation" payload go through here, playing the asset
     * voice/voice_item.svga through the shared MySVGAParser instance.
     */
    private void playSvga(SVGAImageView svgaImageView) {
        MySVGAParser.getInstance().playSvgFromAssets("voice/voice_item.svga", svgaImageView);
    }


}
