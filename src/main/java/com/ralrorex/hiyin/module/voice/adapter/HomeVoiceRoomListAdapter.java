/*
 * Shows hot voice rooms as square tiles in a RecyclerView, each with a cover, an optional overlay
 * image, an optional theme icon, the name, the heat and an ID label. onCreateViewHolder inflates
 * one tile, VoiceRoomListViewHolder binds its views through ButterKnife, and onBindViewHolder
 * fills them from the RoomListBean at that position. Tapping a tile asks RoomInManager to enter
 * that room, tagged with this adapter's TAG.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

public class HomeVoiceRoomListAdapter extends RecyclerView.Adapter<HomeVoiceRoomListAdapter.VoiceRoomListViewHolder> {

    private static final String TAG = "HomeVoiceRoomListAdapter";


    /**
     * Kept as an Activity because it is used for inflation, image loading, screen width and
     * RoomInManager.getInstance.
     */
    private Activity mContext;
    private List<RoomListBean> mBeanList;

    public HomeVoiceRoomListAdapter(Activity context, List<RoomListBean> mBeanList) {
        this.mContext = context;
        this.mBeanList = mBeanList;
    }

    @NonNull
    @Override
    public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceRoomListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_voice_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, int position) {

        final RoomListBean item = mBeanList.get(position);
        String url = item.getCoverUrl();
        // On an emulator the cover URL is rewritten through ChangeImgUrlRule with the rule
        // argument "200" before loading.
        if (DeviceUtil.isEmulator()) {
            url = ChangeImgUrlRule.ChangeUrlWithRule(url, "200");
        }
        ImageLoad.loadImage(mContext, url, holder.mIvCover);
        // Both branches set visibility because holders are recycled, and a view made VISIBLE for
        // one room would otherwise stay visible for a room without an overlay.
        if (!TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())) {
            holder.mIvCover2.setVisibility(View.VISIBLE);
            String url2 = item.getRoomUrl();
            if (DeviceUtil.isEmulator()) {
                url2 = ChangeImgUrlRule.ChangeUrlWithRule(url2, "200");
            }
            ImageLoad.loadImage(mContext, url2, holder.mIvCover2);
        }else {
            holder.mIvCover2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getRoomTypeUrl())) {
            holder.ivTheme.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getRoomTypeUrl()).into(holder.ivTheme);
        } else {
            holder.ivTheme.setVisibility(View.GONE);
        }


        // The item layout must put ll_item inside a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_item.getLayoutParams();
        // The tile is a third of the screen width after 44dp is taken off; with a 1080px screen at
        // density 3 that is (1080 - 132) / 3 = 316px, used for the height too.
        params.width = (int) ((ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(44)) / 3);
        params.height = params.width;
        // The bottom margin comes from the app's own PXUtil rather than the module PXUtil imported
        // above.
        params.bottomMargin = com.ralrorex.hiyin.utils.PXUtil.dip2px(10);
        holder.ll_item.setLayoutParams(params);

        holder.mTvRoomName.setText(item.getName());
        holder.mTvNumber.setText(item.getHeat()+"");
        // Prefers the room number and falls back to the room id when the number is 0; roomNum 0
        // with roomId 52 shows "ID：52".
        holder.ID.setText("ID：" + (item.getRoomNum() == 0 ? item.getRoomId() : item.getRoomNum()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the bean bound at this position and leaves early when the
                // list is null or empty at click time.
                if (mBeanList == null || mBeanList.size() == 0) {
                    return;
                }
                final int roomId = item.getRoomId();
                RoomInManager.getInstance(mContext).attemptEnterRoom(TAG, roomId, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }


    /**
     * Fields are not private because the generated _ViewBinding class in the same package assigns
     * them directly.
     */
    class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.iv_cover2)
        ImageView mIvCover2;
        @BindView(R.id.tv_room_name)
        TextView mTvRoomName;
        @BindView(R.id.card_view)
        CardView mCardView;
        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.ID)
        TextView ID;
        @BindView(R.id.iv_theme)
        ImageView ivTheme;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public VoiceRoomListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
