/*
 * Shows recommended rooms as square cards in a RecyclerView, each with a cover, an optional
 * overlay, an optional theme icon and the room name. onCreateViewHolder inflates the card layout,
 * ViewHolder binds its views through ButterKnife, and onBindViewHolder sizes the card and loads
 * images from the RoomListBean at that position. Tapping a card enters its room through
 * RoomInManager.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

public class HotRmdCardAdapter extends RecyclerView.Adapter<HotRmdCardAdapter.ViewHolder> {

    private static final String TAG = "HotRmdCardAdapter";
    private List<RoomListBean> mList;
    /**
     * Held as a plain Context, but the click handler casts it to Activity, so callers must pass an
     * Activity.
     */
    private Context mContext;

    public HotRmdCardAdapter(Context context, List<RoomListBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while image loading and sizing use mContext.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_home_card, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RoomListBean data = mList.get(position);
        String url = data.getCoverUrl();
        String url2 = data.getRoomUrl();
        // On an emulator both the cover and the overlay URL are rewritten with rule argument
        // "200"; the overlay check below then tests the rewritten value.
        if (DeviceUtil.isEmulator()) {
            url = ChangeImgUrlRule.ChangeUrlWithRule(data.getCoverUrl(), "200");
            url2 = ChangeImgUrlRule.ChangeUrlWithRule(data.getRoomUrl(), "200");
        }
        ImageLoad.loadImage(mContext, url, holder.iv_cover);
        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) holder.card_view.getLayoutParams();
        // The side is a third of the screen width less 32dp, minus another 8dp; at 1080px and
        // density 3 that is (1080 - 96) / 3 - 24 = 304px, and width is set to the same value.
        cardParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(32)) / 3) - PXUtil.dip2px(8);
        cardParams.width = cardParams.height;
        holder.card_view.setLayoutParams(cardParams);
        // Visibility is set in both branches so a recycled card does not keep the previous room's
        // overlay.
        if (!TextUtils.isEmpty(url2)) {
            holder.iv_cover2.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, url2, holder.iv_cover2);
        } else {
            holder.iv_cover2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getRoomTypeUrl())) {
            holder.iv_theme.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), holder.iv_theme);
        } else {
            holder.iv_theme.setVisibility(View.GONE);
        }
        // Corner radius is set on every bind, 10dp converted to pixels, with no shadow.
        holder.card_view.setRadius(PXUtil.dip2px(10));
        holder.card_view.setCardElevation(0);
        holder.tv_room_name.setText(data.getName());
        // Only the ll_item area reacts to taps; a room id of 0 is treated as no room and ignored.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null || data.getRoomId() == 0) {
                    return;
                }
                final int roomId = data.getRoomId();
                RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_cover2)
        ImageView iv_cover2;
        @BindView(R.id.iv_theme)
        ImageView iv_theme;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.tv_room_name)
        TextView tv_room_name;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_top)
        ImageView iv_top;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
