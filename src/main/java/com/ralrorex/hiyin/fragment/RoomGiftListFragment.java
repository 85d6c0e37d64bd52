/*
 * Shows a four-column grid of gifts and keeps a single selected cell in step with other gift lists
 * through EventBus. newInstance packs the list as JSON together with a type and an index.
 * doInitViews registers on the bus, reads those arguments back, attaches GiftAdapter and calls
 * refreshGift, which may select the first item. A tap on a cell moves the highlight, marks it for
 * one animation and posts GiftSelectEvent. Every registered instance receives that event and drops
 * its own highlight when the gift id is not in its list, while GiftCancelSelectEvent drops it in
 * any case.
 */
package com.ralrorex.hiyin.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.event.GiftCancelSelectEvent;
import com.ralrorex.hiyin.event.GiftSelectEvent;
import com.ralrorex.hiyin.fragment.present.RoomGiftListPresenter;
import com.ralrorex.hiyin.fragment.view.IViewRoomGiftList;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间礼物列表
 */

public class RoomGiftListFragment extends BaseNewFragment<RoomGiftListPresenter> implements IViewRoomGiftList {
    /**
     * Both constants are compared against type and giftindex; with type STORE_GIFT each cell also
     * shows a count and an expiry date, and refreshGift selects the first item when giftindex
     * equals STORE_GIFT.
     */
    private static final int STORE_GIFT = 0;
    private static final int DIAMOND_GIFT = 61;

    @BindView(R.id.rv_gift)
    RecyclerView mRvGift;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;

    public GiftAdapter mAdapter;

    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();

    private Context mContext;
    private int type;
    private int mNumber;
    /**
     * Adapter position of the highlighted cell, or -1 for none; onBindViewHolder reads it, and the
     * tap handler and both event handlers write it.
     */
    public int mCurrentPosition = -1;
    /**
     * A tap sets this so that only the next bind of the selected cell plays the icon animation; it
     * is cleared in that bind, so later rebinds from scrolling do not replay it.
     */
    private boolean needPlay = false;
    /**
     * Holds the last selected position so the tap handler can rebind that cell and remove its
     * highlight; the event handlers reset mCurrentPosition but leave this value as it is.
     */
    public int selectIndex = -1; //用于判断上次选的是那个礼物项
    /**
     * Read from the "index" argument, with -1 when the key is absent; it is only compared with
     * STORE_GIFT to decide whether the first item is auto-selected.
     */
    private int giftindex;

    /**
     * The list travels as a JSON string in the arguments Bundle under "data", with "type" and
     * "index"; doInitViews reads these same three keys back.
     */
    public static RoomGiftListFragment newInstance(List<RoomGiftListBean.DataBean> list, int type, int index) {
        RoomGiftListFragment fragment = new RoomGiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtil.getJson(list));
        bundle.putInt("type", type);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_gift_list_fragment, container, false);
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void doInitViews() {
        // Paired with unregister in onDestroy; both subscriber methods below depend on this
        // registration.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        String list = bundle.getString("data");
        type = bundle.getInt("type");
        giftindex = bundle.getInt("index", -1);
        // TypeToken keeps the generic List<DataBean> type, which erasure would otherwise drop, so
        // that JsonUtil.getBean can be given the element type.
        Type listType = new TypeToken<List<RoomGiftListBean.DataBean>>() {}.getType();
        List<RoomGiftListBean.DataBean> dataBeans = JsonUtil.getBean(list, listType);

        mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new GiftAdapter();
        mRvGift.setAdapter(mAdapter);

        // The adapter reads mContext when it inflates and loads images for holders.
        mContext = getContext();

        refreshGift(dataBeans);

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomGiftListPresenter(getActivity_(), this));
    }

    @Override
    public void doRegisterSubViews() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Replaces the backing list only when the argument is non-empty, so an empty argument keeps
     * the old items but still shows the empty view. When giftindex is 0 and type is STORE_GIFT or
     * DIAMOND_GIFT, position 0 is selected with count 1 and announced. For example, type 61, index
     * 0 and three gifts give mCurrentPosition 0 and an event carrying item 0. needPlay is not set
     * here, so the auto-selected cell does not animate.
     */
    public void refreshGift(List<RoomGiftListBean.DataBean> list) {
        if (list.size() > 0) {
            mGiftListBean.clear();
            mGiftListBean.addAll(list);
            mAdapter.notifyDataSetChanged();
            if(type == STORE_GIFT&&giftindex==STORE_GIFT){
                mCurrentPosition = 0;
                mNumber = 1;
                selectIndex = 0;
                EventBus.getDefault().post(new GiftSelectEvent(type, mNumber, mGiftListBean.get(0)));
            }else if(type == DIAMOND_GIFT&&giftindex==STORE_GIFT){
                    mCurrentPosition = STORE_GIFT;
                    mNumber = 1;
                    selectIndex = STORE_GIFT;
                    EventBus.getDefault().post(new GiftSelectEvent(type, mNumber, mGiftListBean.get(0)));

            }

        }

        // Visibility is decided from the argument, not from mGiftListBean, so it can differ from
        // what the adapter still holds.
        empty.setVisibility((list.size() == 0) ? View.VISIBLE : View.GONE);
        tvEmptyText.setText(getString(R.string.no_date));
        mRvGift.setVisibility((list.size() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebinds from the current backing list without replacing it; unlike the overload above, only
     * STORE_GIFT lists re-select item 0, and the selection is reset after the views are updated.
     */
    public void refreshGift() {
        if (mGiftListBean.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }

        empty.setVisibility((mGiftListBean.size() == 0) ? View.VISIBLE : View.GONE);
        tvEmptyText.setText(getString(R.string.no_date));
        mRvGift.setVisibility((mGiftListBean.size() == 0) ? View.GONE : View.VISIBLE);


        if (type == STORE_GIFT&&giftindex==STORE_GIFT && mGiftListBean.size() > 0) {
            mCurrentPosition = 0;
            selectIndex = 0;
            mNumber = 1;
            EventBus.getDefault().post(new GiftSelectEvent(type, mNumber, mGiftListBean.get(0)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread for each posted GiftSelectEvent, including the ones this fragment
     * posts itself. When no item here has the event's gift id, the highlighted cell is cleared;
     * selectIndex and mNumber stay unchanged. For example, one tab selects gift id 5, and another
     * tab whose list lacks id 5 rebinds its highlighted cell at position 2 as unselected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftNumberEvent(GiftSelectEvent event) {
        if (event == null || event.dataBean == null) {
            return;
        }

        if (mGiftListBean == null || mGiftListBean.size() <= 0) {
            return;
        }

        boolean isExist = false;
        for (int i = 0; i < mGiftListBean.size(); i++) {
            if (mGiftListBean.get(i).getGiftId() == event.dataBean.getGiftId()) {
                isExist = true;
                break;
            }
        }

        //不在礼物列表中 取消列表选中状态
        if (!isExist && mCurrentPosition > -1) {
            // The position is copied before the reset so that notifyItemChanged rebinds the old
            // cell, which then sees -1 and draws itself unselected.
            int pos = mCurrentPosition;
            mCurrentPosition = -1;
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Clears the highlight whatever the event carries, as long as the list is non-empty and a cell
     * is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftCancelSelectEvent(GiftCancelSelectEvent event){
        if (mGiftListBean == null || mGiftListBean.size() <= 0) {
            return;
        }

        //取消列表选中状态
        if ( mCurrentPosition > -1) {
            int pos = mCurrentPosition;
            mCurrentPosition = -1;
            mAdapter.notifyItemChanged(pos);
        }
    }



    /**
     * Binds cells straight from the fragment's mGiftListBean and reads and writes its selection
     * fields, so a rebind always reflects the current selection.
     */
    class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_popup_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position) {
            // When DeviceUtil reports an emulator, the URL is first passed through
            // ChangeImgUrlRule with "80"; otherwise it is used as is.
            ImageLoad.loadImage(mContext, DeviceUtil.isEmulator?ChangeImgUrlRule
                            .ChangeUrlWithRule(mGiftListBean.get(position).getGiftUrl(),"80") : mGiftListBean.get(position).getGiftUrl(),
                    holder.mIvIcon, -1);
            holder.mIvType.setVisibility(View.VISIBLE);
            // Light text: the room's and the chat's gift popups that hold this grid are dark.
            holder.mTvGiftName.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvMonkey.setTextColor(Color.parseColor("#cccccc"));
            holder.tv_gift_time.setTextColor(Color.parseColor("#cccccc"));
            //类型 2:钻石
            int priceType = mGiftListBean.get(position).getPriceType();

            // A positive fragment price takes precedence over priceType: it picks ic_store_gold
            // and is also the amount shown below. Otherwise priceType 2 picks ic_store_diamond.
            // For example, fragmentPrice 0, priceType 2 and giftPrice 100 show the diamond icon
            // and "100".
            if (mGiftListBean.get(position).getFragmentPrice() > 0)
                holder.mIvType.setImageResource(R.mipmap.ic_store_gold);
            else if(priceType == 2)
                holder.mIvType.setImageResource(R.mipmap.ic_store_diamond);
            else
                holder.mIvType.setImageResource(R.mipmap.ic_store_gold);

            // Concatenation with an empty string turns the chosen number into display text.
            holder.mTvMonkey.setText((mGiftListBean.get(position).getFragmentPrice() > 0 ?
                    mGiftListBean.get(position).getFragmentPrice() : mGiftListBean.get(position).getGiftPrice()) + "");
            // STORE_GIFT cells append " x" and the count to the name, and show the expiry date
            // with the 失效 suffix; other types hide the expiry line.
            if (type==STORE_GIFT){
                holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName()+" x"+mGiftListBean.get(position).getGiftNum());
                holder.tv_gift_time.setVisibility(View.VISIBLE);
                holder.tv_gift_time.setText(mGiftListBean.get(position).getExpireDate()+"失效");
            }else{
                holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
                holder.tv_gift_time.setVisibility(View.GONE);
            }

            // The highlight is drawn through the selected state of mLl. The animation plays
            // anim_gift_item and then starts anim_gift_item2 when the first one ends.
            if (mCurrentPosition == position) {
                holder.mLl.setSelected(true);
                if (needPlay) {
                    // Cleared before the animation starts, so only this one bind plays it.
                    needPlay = false;
                    final Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_gift_item);
                    holder.mIvIcon.startAnimation(animation1);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            final Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_gift_item2);
                            holder.mIvIcon.startAnimation(animation2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                    });
                }
            } else {
                holder.mLl.setSelected(false);
            }

            // The label icon is shown only when a label URL exists, using the same emulator
            // rewrite with "50".
            if(!TextUtils.isEmpty(mGiftListBean.get(position).getLabel_url())){
                ImageLoad.loadImage(mContext,DeviceUtil.isEmulator()?ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(position).getLabel_url(),"50"):mGiftListBean.get(position).getLabel_url(),holder.iv_type_top,-1);
                holder.iv_type_top.setVisibility(View.VISIBLE);
            }else{
                holder.iv_type_top.setVisibility(View.GONE);
            }

            holder.mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already selected does nothing. Otherwise the
                    // previous cell is rebound without its highlight and the new one is rebound
                    // with needPlay set so that it animates. The count is reset to 1 in the posted
                    // event. For example, with 1 selected, tapping 3 rebinds 1 and 3 and posts
                    // item 3.
                    if (mCurrentPosition != position) {
                        needPlay = true;
                        if (selectIndex != -1)
                            notifyItemChanged(selectIndex);
                        mCurrentPosition = position;
                        notifyItemChanged(mCurrentPosition);
                        selectIndex = position;
                        mNumber = 1;
                        EventBus.getDefault().post(new GiftSelectEvent(type, mNumber, mGiftListBean.get(position)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGiftListBean == null ? 0 : mGiftListBean.size();
        }

        /**
         * Looks up each child view once when the holder is created, so onBindViewHolder can reuse
         * the references.
         */
        class GiftViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout mLl;
            private ImageView mIvIcon;
            private TextView mTvGiftName;
            private ImageView mIvType;
            private TextView mTvMonkey;
            private ImageView iv_type_top;

            private TextView tv_gift_time;
            private TextView tv_gift_type;

            public GiftViewHolder(View itemView) {
                super(itemView);

                mLl = itemView.findViewById(R.id.ll);
                mIvIcon = itemView.findViewById(R.id.iv_icon);
                mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
                mIvType = itemView.findViewById(R.id.iv_type);
                mTvMonkey = itemView.findViewById(R.id.tv_money);
                iv_type_top = itemView.findViewById(R.id.iv_type_top);
                tv_gift_type = itemView.findViewById(R.id.tv_gift_type);
                tv_gift_time = itemView.findViewById(R.id.tv_gift_time);
            }
        }

    }
}
