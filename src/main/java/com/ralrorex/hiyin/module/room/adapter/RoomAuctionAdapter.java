/*
 * Lays out auction mic seats, sizing each cell from the screen width and its position, and binds a
 * MicView with the seat's MicStatus and charm count. A full bind goes through convert. A partial
 * bind with payloads sends each payload to the MicView by its type: volume arrays go to
 * showRipper2, SocketRoomEnjoyBean to showEnjoy, and MicStatus to setUserData. Callers choose the
 * path by calling notifyItemChanged with or without a payload.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.hiyin.tool.room.RoomFaceManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ScreenUtils;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.List;

public class RoomAuctionAdapter extends BaseQuickAdapter<MicStatus, BaseViewHolder> {


    public RoomAuctionAdapter(int layoutResId, List<MicStatus> data) {
        super(layoutResId, data);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // An exception from any payload is caught and printed, and it ends the loop, so the
        // payloads after it are not applied.
        try {
            //无需更新全部数据时，改为只更新部分数据
            if (payloads.isEmpty()) {
                // An empty payload list falls back to the normal full bind, which ends in convert.
                super.onBindViewHolder(viewHolder, position, payloads);
            } else {
                for (Object object : payloads) {
                    // Each payload type is checked on its own, so one bind can apply volumes,
                    // enjoy effects and user data in turn. Payloads of any other type are ignored.
                    if (object instanceof IRtcEngineEventHandler.AudioVolumeInfo[]) {
                        IRtcEngineEventHandler.AudioVolumeInfo[] tempData = (IRtcEngineEventHandler.AudioVolumeInfo[]) object;
                        ((MicView) viewHolder.getView(R.id.mic)).showRipper2(tempData, 0);

                    }
                    if (object instanceof SocketRoomEnjoyBean) {
                        SocketRoomEnjoyBean socketBean = (SocketRoomEnjoyBean) object;
                        ((MicView) viewHolder.getView(R.id.mic)).showEnjoy(RoomFaceManager.getEnjoyData(mContext), socketBean);
                    }
                    if (object instanceof MicStatus) {
                        MicStatus socketBean = (MicStatus) object;
                        ((MicView) viewHolder.getView(R.id.mic)).setUserData(socketBean);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MicStatus item) {
        // A null item leaves the recycled cell exactly as it was.
        if (item == null) return;
        //容器大小
        RelativeLayout llContent = helper.getView(R.id.ll_content);
        ViewGroup.LayoutParams layoutParamsContent = llContent.getLayoutParams();
        // Four cells share the screen width minus 36dp; for example, a 1080px screen at 3px per dp
        // gives (1080 - 108) / 4 = 243.
        int contentWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(36)) / 4.0);
        // Height keeps a 85:120 width-to-height ratio, so a width of 243 gives 343.
        int contentHeight = (int) (contentWidth * 120.0 / 85.0);
        layoutParamsContent.width = contentWidth;
        layoutParamsContent.height = contentHeight;
        llContent.setLayoutParams(layoutParamsContent);


        // Each later position takes 10 off the 240 in the ratio. With contentWidth = 243, position 0 gives
        // 343 and position 3 gives 243 * 210 / 170 = 300.
        int itemHeight = (int) (contentWidth * (240.0 - (helper.getAdapterPosition() * 10)) / 170.0);

        LinearLayout llItem = helper.getView(R.id.ll_item);
        ViewGroup.LayoutParams layoutParamsItem = llItem.getLayoutParams();
        layoutParamsItem.width = contentWidth;
        layoutParamsItem.height = itemHeight;
        llItem.setLayoutParams(layoutParamsItem);

        MicView micView = helper.getView(R.id.mic);
        LinearLayout.LayoutParams layoutParamsMic = (LinearLayout.LayoutParams) micView.getLayoutParams();
        // The mic view narrows by 5dp for each position; with width 243 at 3px per dp, position 2
        // gives 243 - 30 = 213.
        layoutParamsMic.width = contentWidth - PXUtil.dip2px((helper.getAdapterPosition() * 5));
        layoutParamsMic.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        micView.setLayoutParams(layoutParamsMic);


        // Background images are looked up by name with a 1-based suffix, so each position needs a
        // mipmap named with position + 1.
        llItem.setBackgroundResource(GetResourcesUtils.getMipmapId(mContext, "auction_jingpai_" + (helper.getAdapterPosition() + 1)));
        micView.setUserData(item);
        // setPaiFourParams receives the same narrowed width that was just set on the mic's layout
        // params.
        micView.setPaiFourParams(helper.getAdapterPosition(), layoutParamsMic.width);
        // The badge background follows the same naming, with a separate 1-based series of mipmaps.
        int numberBgResId = GetResourcesUtils.getMipmapId(mContext, "auction_jingpai_jia_" + (helper.getAdapterPosition() + 1));
        TextView tvNumber = helper.getView(R.id.tv_number);
        tvNumber.setBackgroundResource(numberBgResId);
        // Shows the seat's charm value as plain text on the position's badge, and the badge is
        // made visible on every bind.
        tvNumber.setText(String.valueOf(item.charm));
        tvNumber.setVisibility(View.VISIBLE);

    }
}
