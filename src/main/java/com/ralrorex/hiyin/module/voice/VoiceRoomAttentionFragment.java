/*
 * Shows a paged list of voice rooms for the type id passed to newInstance, and lets the user drop
 * a followed room. initData reads the id, token and user id, registers for EventBus, asks the
 * presenter for page 1 and attaches the adapter. The presenter answers through roomListSuccess or
 * roomListFail, which fill mBeanList, the adapter's only data, or roll the page number back.
 * onRefresh, onLoadMore and AttentionRoomEvent request pages with the same stored token, user id
 * and id. Tapping a row's attention text opens a confirm dialog; on ok a relation write is posted,
 * and on success the row is removed on the UI thread.
 */
package com.ralrorex.hiyin.module.voice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.event.AttentionRoomEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.voice.contract.VoiceRoomAttemptContract;
import com.ralrorex.hiyin.module.voice.presenter.VoiceRoomAttemptPresenter;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomAttentionFragment extends BaseFragment implements VoiceRoomAttemptContract.View {
    private static final String TAG = "VoiceRoomAttentionFragm";
    /**
     * "0" is turned into "" in initData, while "-1" picks the attention-room empty text in
     * roomListSuccess.
     */
    private String mId;//房间类型id

    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;


    /**
     * One-based number of the last page requested; reset to 1 on refresh, on AttentionRoomEvent
     * and when a delete empties the list.
     */
    private int mPageNum = 1;
    /**
     * Total pages from the last successful response; it starts at 0, so onLoadMore requests
     * nothing before the first success.
     */
    private int mAllPages;
    private int mPageSize = 16;

    private VoiceRoomAttemptPresenter mPresenter;
    private VoiceRoomListAdapter mAdapter;
    /**
     * Backing list for the adapter: a page-1 response replaces it, later pages append to it, and a
     * successful delete removes one entry.
     */
    private List<RoomListBean> mBeanList = new ArrayList<>();

    /**
     * Read once from shared preferences in initData and reused for every list request.
     */
    private String mToken, mUserId;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_voice_attion_room;
    }

    @Override
    public void initPresenter() {
        mPresenter = new VoiceRoomAttemptPresenter(this);
    }

    private static final String KEY_ID = "ID";

    /**
     * initData reads the id back from the arguments under KEY_ID and calls equals on it, so the
     * fragment expects to be created here.
     */
    public static VoiceRoomAttentionFragment newInstance(String id) {
        VoiceRoomAttentionFragment antionFragment = new VoiceRoomAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        antionFragment.setArguments(bundle);
        return antionFragment;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mId = getArguments().getString(KEY_ID);
        }
        EventBus.getDefault().register(this);
        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
        //全部的时候需要传入空
        if (mId.equals("0")) {
            mId = "";
        }
        // The request goes out before the adapter is set; roomListSuccess checks mAdapter for
        // null, so a response handled first only fills mBeanList.
        mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VoiceRoomListAdapter();
        mRvData.setAdapter(mAdapter);
    }

    public void onRefresh() {
        // Resetting to 1 makes the next success clear mBeanList before adding.
        mPageNum = 1;
        mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
    }

    public void onLoadMore() {
        if (null == mPresenter) {
            return;
        }
        // With mAllPages 3, page 2 advances to 3 and requests it, while page 3 requests nothing;
        // roomListFail steps the number back if that request fails.
        if (mPageNum < mAllPages) {
            mPageNum++;
            mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
        }
    }

    @Override
    public void roomListSuccess(RoomListBeanResponse response) {
        try {
            hideLoading();
            // A null response or data leaves the list and views unchanged, though loading is
            // already hidden.
            if (response != null && response.getData() != null) {
                mAllPages = response.getData().getPages();
                if (mPageNum == 1) {
                    mBeanList.clear();
                }
                mBeanList.addAll(response.getData().getList());
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                // Exactly one of the empty container and the list is visible after a success.
                if (mBeanList.size() > 0) {
                    empty.setVisibility(View.GONE);
                    mRvData.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                    mRvData.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = empty.getLayoutParams();
                    //屏幕高度减去tablayout的高度
                    int height = (int) (ScreenUtils.getScreenHeight(getContext()) - PXUtil.dip2px(85) - ((ScreenUtils.getScreenHeight(getContext()) - PXUtil.dip2px(44)) / 3.0));
                    params.height = height;
                    empty.setLayoutParams(params);
                    // The choice rests on the raw id only; "0" has already become "" and falls to
                    // the general text.
                    if (mId.equals("-1")) {
                        tv_empty_text.setText(getString(R.string.no_data_attention_room));
                    } else {
                        tv_empty_text.setText(getString(R.string.no_data_room));
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void roomListFail(String errMsg) {
        showToast(errMsg);
        hideLoading();
        // Stepping back from a later page lets the next onLoadMore retry the same page; page 1
        // stays at 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // Only when the network is unavailable does the list give way to the network empty state;
        // other failures keep the current rows and just show the toast.
        if (!NetWorkUtil.isNetworkAvailable()) {
            empty.setVisibility(View.VISIBLE);
            mRvData.setVisibility(View.GONE);
            ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
            tv_empty_text.setText("网络出了小差,稍后再试!");
        }
    }

    @Override
    public void onDestroyFragment() {
        // With mPresenter null, onLoadMore, row taps and the reload after a delete all skip;
        // unregistering pairs with the register call in initData.
        mPresenter = null;
        EventBus.getDefault().unregister(this);
    }

    class VoiceRoomListAdapter extends RecyclerView.Adapter<VoiceRoomListAdapter.VoiceRoomListViewHolder> {
        @Override
        public VoiceRoomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching it; the holder binds its own views in its
            // constructor.
            return new VoiceRoomListViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_voice_room_attention_list, parent, false));
        }

        @Override
        public void onBindViewHolder(VoiceRoomListViewHolder holder, int position) {

            // On an emulator the cover URL passes through ChangeUrlWithRule with "100" before
            // loading; otherwise it loads as given.
            Glide.with(getActivity()).load(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getCoverUrl(), "100") : mBeanList.get(position).getCoverUrl()).into(holder.mIvCover);

            // Recycled holders keep their old state, so the second cover is hidden explicitly when
            // there is no room URL.
            if (!TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())) {
                holder.mIvCover2.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getRoomUrl(), "100") : mBeanList.get(position).getRoomUrl()).into(holder.mIvCover2);
            } else {
                holder.mIvCover2.setVisibility(View.GONE);
            }

            holder.mCardView.setRadius(com.ralrorex.hiyin.utils.PXUtil.dip2px(10));
            holder.mCardView.setCardElevation(0);
            ImageLoad.loadImageCircle(getActivity(), mBeanList.get(position).getThumbIconUrl(), holder.mIvHeadPortrait);
            holder.mTvName.setText(mBeanList.get(position).getNickName());
            StringUtils.setNickNameStyle(holder.mTvName, mBeanList.get(position).getVip());
            holder.mTvRoomName.setText(mBeanList.get(position).getName());
            // Clearing the request stops a recycled holder from showing the previous row's theme
            // image.
            if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl())) {
                Glide.with(getActivity()).load(mBeanList.get(position).getRoomTypeUrl()).into(holder.iv_theme);
            } else {
                Glide.with(getActivity()).clear(holder.iv_theme);
            }
            // Only isLock 1 shows the lock; any other value hides it.
            if (mBeanList.get(position).getIsLock() == 1) {
                holder.mIvLock.setVisibility(View.VISIBLE);
            } else {
                holder.mIvLock.setVisibility(View.GONE);
            }
            // Only isBroadcast 1 shows the heat icon and number; any other value shows "未开播" with
            // no icon.
            if (mBeanList.get(position).getIsBroadcast() == 1) {
                holder.iv_number.setVisibility(View.VISIBLE);
                holder.mTvNumber.setText(mBeanList.get(position).getHeat() + "");
            } else {
                holder.iv_number.setVisibility(View.GONE);
                holder.mTvNumber.setText("未开播");
            }

            // The listener captures the position at bind time; after a delete,
            // notifyItemRangeChanged rebinds later rows so their captured positions match the
            // shortened list.
            holder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps after the fragment is destroyed or while the list is empty.
                    if (mPresenter == null || mBeanList == null || mBeanList.size() == 0) {
                        return;
                    }
                    RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, mBeanList.get(position).getRoomId(), null);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows mBeanList alone.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_cover)
            ImageView mIvCover;
            @BindView(R.id.iv_cover2)
            ImageView mIvCover2;
            @BindView(R.id.iv_lock)
            ImageView mIvLock;
            @BindView(R.id.tv_room_name)
            TextView mTvRoomName;
            @BindView(R.id.card_view)
            CardView mCardView;
            @BindView(R.id.iv_head_portrait)
            ImageView mIvHeadPortrait;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_number)
            TextView mTvNumber;
            @BindView(R.id.iv_theme)
            ImageView iv_theme;
            @BindView(R.id.tv_attention)
            TextView tv_attention;
            @BindView(R.id.iv_number)
            ImageView iv_number;

            public VoiceRoomListViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the holder's ViewBinding class, which must
                // happen before onBindViewHolder uses them.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionRoomEvent(AttentionRoomEvent event) {
        // Runs on the main thread and reloads from page 1, so the next success replaces the whole
        // list.
        mPageNum = 1;
        mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
    }

    /**
     * position is the row's index in mBeanList. It is also passed to the dialog and comes back as
     * obj in ok().
     */
    private void showConfirmDialog(int position) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int id, Object obj) {
                RoomRelationWriteBean requestBean = new RoomRelationWriteBean();
                requestBean.setFromId(String.valueOf(UserCache.userId));
                requestBean.setRelation(0);
                requestBean.setUserId(UserCache.userId);
                // The room id comes from the position captured here, while the row to remove comes
                // from obj, parsed below; both equal the position passed to show.
                requestBean.setToId(mBeanList.get(position).getRoomId() + "");
                requestBean.setType(0);
                int postion = Integer.parseInt(obj.toString());
                deleteAttentionRoom(requestBean, postion);
            }

            @Override
            public void cancel(int id, Object obj) {

            }
        });
        dialog.show(R.id.dialog_overly, null, "确定取消关注此派对?", null, null, position);
    }

    private void deleteAttentionRoom(RoomRelationWriteBean requestBean, int lastPosition) {
        // Posts requestBean as JSON; both callbacks hop to the UI thread before touching the list,
        // adapter or toast.
        HttpUtil.doPost("https://voice.example/voiceApi/room/relation", JsonUtil.getJson(requestBean), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                android.app.Activity activity = getActivity();
                // If the fragment is no longer attached there is no activity, and the result is
                // dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With 5 rows and lastPosition 2, the list shrinks to 4, row 2 is removed,
                        // and rows 2–3 are rebound so their click listeners capture new positions.
                        mBeanList.remove(lastPosition);
                        mAdapter.notifyItemRemoved(lastPosition);
                        mAdapter.notifyItemRangeChanged(lastPosition,mBeanList.size()-lastPosition);
                        // Deleting the last row reloads page 1, which shows the empty state
                        // through roomListSuccess.
                        if (mBeanList.size()==0 && mPresenter != null){
                            mPageNum = 1;
                            mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the message is shown; the list and adapter stay
                        // unchanged.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
