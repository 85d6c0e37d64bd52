/*
 * Binds room-background choices into cards, each with a name and a background view that can
 * animate. Bind sets the name, the card height and the selection border. The background data is
 * loaded into the view only when a holder attaches to the window, and its animation is stopped on
 * detach. Callers control the look through the public selectPos and stopAnimation fields, which
 * bind reads on every pass.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RoomBgAdapter extends QuickListAdapter<RoomBg> {

    public List<RoomBg> datas;
    public RoomBgAdapter(AppCompatActivity activity, List<RoomBg> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bg;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<RoomBg> mData, int pos) {
        RoomBg data = mData.get(pos);
        if (data == null) return;
        CardView cardView2 = holder.getView(R.id.card_view2);
        ViewGroup.LayoutParams layoutParams2 = cardView2.getLayoutParams();
        // Height is a third of the screen width less 40dp, stretched by 130/110; for a 1080px
        // screen where 40dp is 120px, (1080-120)/3 = 320, then 320*130/110 = 378px.
        layoutParams2.height = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(40f)) / 3d * 130 / 110);
        cardView2.setLayoutParams(layoutParams2);
        SvgaAndImageView bg = holder.getView(R.id.bg);

        holder.setText(R.id.tv_name, data.name);

        // Only the row whose position equals selectPos gets the highlighted border drawable and
        // every other row gets the white one, so a rebind reflects the current selection.
        if (selectPos == pos) {
            holder.getView(R.id.card_view).setBackgroundResource(R.drawable.shape_puparl_border_r_5);
        } else {
            holder.getView(R.id.card_view).setBackgroundResource(R.drawable.shape_white_border_r_5);
        }
        if (stopAnimation) {
            bg.stopAnimation();
        }
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns -1 when the holder has no position, so both bounds checks
        // keep the lookup into datas inside the list.
        if (datas != null && datas.size() > 0 && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < datas.size()) {
            SvgaAndImageView bg = holder.getView(R.id.bg);
            bg.setViewData(datas.get(holder.getAdapterPosition()).backgroundUrl);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        if (datas != null && datas.size() > 0 && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < datas.size()) {
            SvgaAndImageView bg = holder.getView(R.id.bg);
            bg.stopAnimation();
        }
    }

    /**
     * Read only in bind, so setting it changes rows only as they are next bound.
     */
    public boolean stopAnimation = false;

    /**
     * Starts at 0, so the first item shows as selected until a caller changes it.
     */
    public int selectPos = 0;
}
