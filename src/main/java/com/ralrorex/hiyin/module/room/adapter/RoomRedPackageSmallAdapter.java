/*
 * Shows small red-packet rows, each with a per-second countdown that starts when the row is bound.
 * When the countdown ends, or when the packet is already past its window, it calls finishRedFull
 * on the hosting RoomActivity. Running timers are kept in a map keyed by red-packet number.
 * Binding, each timer's finish handler and cancelAllTimer all share that map, so at most one timer
 * per packet number is alive. The context must be a RoomActivity, since both finish paths cast to
 * it.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.utils.DateUtil;
import com.module.tools.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomRedPackageSmallAdapter extends BaseQuickAdapter<SocketRoomRedPackageBean, BaseViewHolder> {


    public int select = 0;

    public Map<String, CountDownTimer> mCountDownTimerMap = new HashMap<>();

    public RoomRedPackageSmallAdapter(int layoutResId, @Nullable List<SocketRoomRedPackageBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final SocketRoomRedPackageBean item) {
        if (item == null) return;
        // Rebinding the same packet cancels its old timer first, so two timers never tick into one
        // row or both report the finish.
        if (mCountDownTimerMap.get(item.getRedPacketNo()) != null) {
            mCountDownTimerMap.get(item.getRedPacketNo()).cancel();
            mCountDownTimerMap.remove(item.getRedPacketNo());
        }
        helper.getView(R.id.tv_left).setVisibility(View.INVISIBLE);
        helper.getView(R.id.iv_red_package_small).setVisibility(View.INVISIBLE);
        // Tagging the row with its current item lets onTick ignore ticks from a timer whose row
        // has since been recycled for another packet.
        helper.itemView.setTag(R.id.tv_left, item);
        Logger.e("time==>" + "System.currentTimeMillis()->" + System.currentTimeMillis() + "->" + "getReceiverTime" + item.getReceiverTime() + "," + (System.currentTimeMillis() - item.getReceiverTime()));
        // Age is measured from the packet's receive time; for example, a packet received 5000 ms
        // ago gives 25000 > 1000, so a timer of 10000 - 5000 = 5000 ms starts and ticks once a
        // second.
        if ((30000 - (System.currentTimeMillis() - item.getReceiverTime())) > 1000) {
            CountDownTimer mCountDownTimer = new CountDownTimer(10000 - (System.currentTimeMillis() - item.getReceiverTime()), 1000) {
                @Override
                public void onTick(long l) {

                    try {
                        if (helper.itemView.getTag(R.id.tv_left) != item) return;
                        String date = DateUtil.getStringByFormatHour4(l, "mm:ss");
                        helper.setText(R.id.tv_left, date);
                        helper.getView(R.id.tv_left).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_red_package_small).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The map check keeps finishRedFull from running for a timer that has
                        // already been removed from the map.
                        if (mCountDownTimerMap.get(item.getRedPacketNo()) != null) {
                            mCountDownTimerMap.get(item.getRedPacketNo()).cancel();
                            mCountDownTimerMap.remove(item.getRedPacketNo());
                            ((RoomActivity) mContext).finishRedFull(item);
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            };
            // Stored before start, keyed by packet number, so the next bind or cancelAllTimer can
            // find it.
            mCountDownTimerMap.put(item.getRedPacketNo(), mCountDownTimer);
            mCountDownTimer.start();
        } else {//红包过期
            ((RoomActivity) mContext).finishRedFull(item);
        }
    }


    /**
     * Call this when the rows are no longer shown; a cancelled timer neither ticks nor finishes,
     * and emptying the map means the next bind starts fresh.
     */
    public void cancelAllTimer() {
        for (CountDownTimer timer : mCountDownTimerMap.values()) {
            if (timer != null) {
                timer.cancel();
            }
        }
        mCountDownTimerMap.clear();
    }

}
