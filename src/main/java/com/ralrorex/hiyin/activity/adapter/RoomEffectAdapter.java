/*
 * Shows a list of sound effects, each with an image and a name. Tapping a row swaps the name for
 * the view under R.id.sv and posts an AudioEffectEvent on the default EventBus, carrying the row
 * position and an assets path built from the effect. After 3000 ms a main-thread Handler restores
 * the name. The pending restore Runnable is stored as a tag on the row's ll_item view, so both
 * bind and a new tap can cancel it before anything else is scheduled.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.AudioEffectEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomEffectBean;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomEffectAdapter extends QuickListAdapter<RoomEffectBean> {
    public List<RoomEffectBean> datas;
    /**
     * Bound to the main looper, so the restore runnables change views on the UI thread.
     */
    private final Handler resetHandler = new Handler(Looper.getMainLooper());

    /**
     * Removes the restore Runnable kept under tag R.id.sv on the given row view, if there is one,
     * then clears the tag; with nothing pending it only clears the tag.
     */
    private void cancelReset(View item) {
        Object pending = item.getTag(R.id.sv);
        if (pending instanceof Runnable)
            resetHandler.removeCallbacks((Runnable) pending);
        item.setTag(R.id.sv, null);
    }
    public RoomEffectAdapter(AppCompatActivity activity, List<RoomEffectBean> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_room_effect;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<RoomEffectBean> mData, int position) {
        RoomEffectBean data = mData.get(position);
        if (data == null)
            return;
        ImageLoad.loadImage(activity, data.getImage(), (ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_effect_smile, data.getName());
        // A recycled holder may still carry a restore scheduled for an earlier item, so that
        // restore is cancelled and the row is put back to its idle state before the new click
        // listener is set.
        cancelReset(holder.getView(R.id.ll_item));
        holder.getView(R.id.sv).setVisibility(View.GONE);
        holder.getView(R.id.tv_effect_smile).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.sv).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_effect_smile).setVisibility(View.GONE);
                // position is the value captured when the row was bound, not looked up at tap
                // time.
                EventBus.getDefault().post(new AudioEffectEvent(position, "/assets/"+data.getEffect(), 1, true));
                // Cancelling first means a second tap within 3000 ms restarts the timer instead of
                // letting an older restore fire early.
                cancelReset(v);
                Runnable reset = new Runnable() {
                    @Override
                    public void run() {
                        holder.getView(R.id.sv).setVisibility(View.GONE);
                        holder.getView(R.id.tv_effect_smile).setVisibility(View.VISIBLE);
                    }
                };
                v.setTag(R.id.sv, reset);
                resetHandler.postDelayed(reset, 3000);
            }
        });
    }
}
