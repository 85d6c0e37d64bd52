/*
 * Shows a grid of room gifts, each with its picture, name, price and an optional label badge, and
 * lets the user select one gift at a time. Every bind rereads the gift at that position and resets
 * all views, because recycled holders keep whatever the last row set. Tapping a row stores its
 * position in mCurrentPosition and asks for the old and new rows to be rebound. The new row then
 * shows as selected and plays its icon animation once. The public type field changes how the name
 * and the expiry text are shown.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    private Context mContext;
    /**
     * Gift rows, read by position on every bind. The constructor replaces this list with the
     * caller's, which may be null because getItemCount counts null as empty.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();

    /**
     * Display mode set by the caller. When it is 0, each name gets " x" plus the gift count and
     * the expiry line is shown. Any other value, including the default -1, shows the bare name and
     * hides the expiry line.
     */
    public int type=-1;

    public GiftAdapter(Context context, List<RoomGiftListBean.DataBean> giftListBean) {
        this.mGiftListBean = giftListBean;
        this.mContext = context;
    }

    /**
     * Position of the selected row, or -1 when nothing is selected. Only the click listener
     * changes it.
     */
    public int mCurrentPosition = -1;
    /**
     * Set on a click so that the next bind of the selected row plays the icon animation. The bind
     * clears it again, so a later scroll back to the row only marks it selected.
     */
    public boolean needPlay = false;

    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvIcon;
        private TextView mTvGiftName;
        private ImageView mIvType;
        private TextView mTvMonkey;
        private LinearLayout mLl;
        private TextView tv_gift_time;
        private ImageView iv_type_top;
        private TextView tv_gift_type;

        public GiftViewHolder(View v) {
            super(v);
            mLl = v.findViewById(R.id.ll);
            mIvIcon = v.findViewById(R.id.iv_icon);
            mTvGiftName = v.findViewById(R.id.tv_gift_name);
            mIvType = v.findViewById(R.id.iv_type);
            mTvMonkey = v.findViewById(R.id.tv_money);
            iv_type_top = v.findViewById(R.id.iv_type_top);
            tv_gift_type = v.findViewById(R.id.tv_gift_type);
            tv_gift_time = v.findViewById(R.id.tv_gift_time);

        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_popup_gift, parent, false));
    }

    @Override
    public void onBindViewHolder( GiftViewHolder holder, final int position) {

        // On an emulator the image URL is first passed through ChangeImgUrlRule with "80".
        // Otherwise the gift URL is loaded as it is.
        ImageLoad.loadImage(mContext, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(position).getGiftUrl(), "80") :
                mGiftListBean.get(position).getGiftUrl(), holder.mIvIcon,-1);
        holder.mIvType.setVisibility(View.VISIBLE);
        // Colours are set on every bind because the same layout is used inside RoomActivity (white
        // text) and elsewhere (dark grey name, lighter grey price).
        if (mContext instanceof RoomActivity) {
            holder.mTvGiftName.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvMonkey.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.mTvGiftName.setTextColor(Color.parseColor("#333333"));
            holder.mTvMonkey.setTextColor(Color.parseColor("#999999"));
        }
        int priceType = mGiftListBean.get(position).getPriceType();
        // A positive fragment price takes priority over priceType. For example, fragmentPrice 3
        // shows the gold icon and "3", while fragmentPrice 0 with priceType 2 and giftPrice 520
        // shows the diamond icon and "520".
        if (mGiftListBean.get(position).getFragmentPrice() > 0) {
            holder.mIvType.setImageResource(R.mipmap.ic_store_gold);
        } else {
            if (priceType == 2) {
                holder.mIvType.setImageResource(R.mipmap.ic_store_diamond);
            } else {
                holder.mIvType.setImageResource(R.mipmap.ic_store_gold);
            }
        }
        holder.mTvMonkey.setText(mGiftListBean.get(position).getFragmentPrice() > 0 ? mGiftListBean.get(position).getFragmentPrice() + "" : mGiftListBean.get(position).getGiftPrice() + "");
        if(type==0){
            holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName()+" x"+mGiftListBean.get(position).getGiftNum());
            holder.tv_gift_time.setVisibility(View.VISIBLE);
            holder.tv_gift_time.setText(mGiftListBean.get(position).getExpireDate()+"失效");
        }else{
            holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
            holder.tv_gift_time.setVisibility(View.GONE);
        }
        if (mCurrentPosition == position){
            holder.mLl.setSelected(true);
            if (needPlay) {
                needPlay = false;
                // 为ImageView添加礼物动画
                final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_gift_item);
                holder.mIvIcon.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.anim_gift_item2);
                        holder.mIvIcon.startAnimation(animation1);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else{
            // Clears the selected state that a recycled holder may still carry from another row.
            holder.mLl.setSelected(false);
        }

        // The badge is hidden when there is no label URL, so a recycled holder does not keep an
        // old badge. On an emulator its URL goes through ChangeImgUrlRule with "50".
        if (!TextUtils.isEmpty(mGiftListBean.get(position).getLabel_url())) {
            ImageLoad.loadImage(mContext, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(position).getLabel_url(),"50") :
                    mGiftListBean.get(position).getLabel_url(), holder.iv_type_top,-1);
            holder.iv_type_top.setVisibility(View.VISIBLE);
        } else {
            holder.iv_type_top.setVisibility(View.GONE);
        }
        holder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row that is already selected does nothing. Otherwise the old row is
                // rebound to drop its selection and the new position is stored and rebound.
                // needPlay is set after the notify calls and still takes effect, because
                // RecyclerView rebinds on a later layout pass.
                if (mCurrentPosition != position) {
                    if (mCurrentPosition != -1){
                        notifyItemChanged(mCurrentPosition);
                    }
                    notifyItemChanged(mCurrentPosition = position);
                    needPlay = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGiftListBean == null ? 0 : mGiftListBean.size();

    }

}
