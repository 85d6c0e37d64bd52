/*
 * Shows a two-column grid of voice rooms for one category id, fetched page by page through a
 * presenter and drawn by an inner adapter. initData reads the id argument and the stored login
 * token and user id, starts the first request, then sets up the grid; results return through
 * roomListSuccess or roomListFail. These callbacks and the adapter share mBeanList and mPageNum:
 * page 1 replaces the list, later pages append, and onRefresh and loadMore move the page number.
 * An empty result swaps the grid for an empty-state panel.
 */
package com.ralrorex.hiyin.module.voice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.voice.contract.VoiceRoomContract;
import com.ralrorex.hiyin.module.voice.presenter.VoiceRoomPresenter;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomFragment extends BaseFragment implements VoiceRoomContract.View {

	private static final String TAG  = "VoiceRoomFragment";
	private static final String KEY_ID = "ID";

	@BindView(R.id.rv_data_voice_room)
	RecyclerView               mRvData;
	@BindView(R.id.empty)
	RelativeLayout             empty;
	@BindView(R.id.tv_empty_text)
	TextView                   tv_empty_text;
	@BindView(R.id.iv_empty_icon)
	ImageView                  ivEmptyIcon;
	private VoiceRoomPresenter mPresenter;

	private VoiceRoomListAdapter       mAdapter;
	private List<RoomListBean>         mBeanList = new ArrayList<>();
	private String                     mId;
	private String                     mToken;
	private String                     mUserId;
	/**
	 * mPageNum is the last page requested, starting at 1; mAllPages is the page count from the
	 * last successful response, and loadMore stops once mPageNum reaches it.
	 */
	private int                        mPageNum  = 1;
	private int                        mPageSize = 16;
	private int                        mAllPages;

	/**
	 * initData reads the category id back from the arguments bundle under KEY_ID.
	 */
	public static VoiceRoomFragment newInstance(String id) {
		VoiceRoomFragment fragment = new VoiceRoomFragment();
		Bundle            args     = new Bundle();
		args.putString(KEY_ID, id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initToolBar() {

	}

	@Override
	public int setContentLayout() {
		return R.layout.fragment_voice_room;
	}

	@Override
	public void initPresenter() {
		mPresenter = new VoiceRoomPresenter(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		if (getArguments() != null) {
			mId = getArguments().getString(KEY_ID);
		}
		mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
		mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
		// An id of "0" is sent as an empty string; "-1" is kept and later selects the
		// no_data_attention_room empty text.
		if (mId.equals("0")) mId = "";
		mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);

		// The grid's own vertical scrolling is turned off and nothing here watches scroll
		// position, so further pages load only when loadMore is called.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mRvData.setLayoutManager(layoutManager);
		mAdapter = new VoiceRoomListAdapter();
		mRvData.setAdapter(mAdapter);
	}

	public void onRefresh() {
		mPageNum = 1;
		mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
	}

	public void loadMore() {
		if (mPresenter == null) return;
		// Advances only while pages remain: with mAllPages 3, calls at pages 1 and 2 request pages
		// 2 and 3, and a call at page 3 does nothing.
		if (mPageNum < mAllPages) {
			mPageNum++;
			mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
		}
	}

	@Override
	public void roomListSuccess(RoomListBeanResponse response) {
		try {
			hideLoading();
			if (response != null && response.getData() != null) {
				mAllPages = response.getData().getPages();
				// A first-page result, including a refresh, replaces the whole list.
				if (mPageNum == 1) {
					mBeanList.clear();
				}
				// The old size marks where new rows begin, e.g. 16 rows plus a 16-row page gives
				// an insertion at 16 of 16 items.
				int size = mBeanList.size();
				mBeanList.addAll(response.getData().getList());
				if (null != mAdapter) {
					if (mPageNum == 1) {
						mAdapter.notifyDataSetChanged();
					} else {//分页加载下
						mAdapter.notifyItemRangeInserted(size, mBeanList.size() - size);
					}
				}
				if (mBeanList.size() > 0) {
					empty.setVisibility(View.GONE);
					mRvData.setVisibility(View.VISIBLE);
				} else {
					empty.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams layoutParams = empty.getLayoutParams();
					// The empty panel takes the screen height less 85dp and less a third of
					// (screen height minus 44dp); on a 1920px screen where 85dp is 255px and 44dp
					// is 132px that is 1920 - 255 - 596 = 1069px.
					layoutParams.height =
							(int) (ScreenUtils.getScreenHeight(getContext()) - PXUtil.dip2px(85) - (ScreenUtils.getScreenHeight(getContext()) - PXUtil.dip2px(44)) / 3.0);
					empty.setLayoutParams(layoutParams);
					mRvData.setVisibility(View.GONE);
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
	public void roomListFail(int errorCode, String msg) {
		// Steps back after a failed later page so the next loadMore asks for that same page again;
		// page 1 is never lowered.
		if (mPageNum > 1) mPageNum--;
		try {
			showToast(msg);
			hideLoading();
			// The network-error state appears only with no connection; other failures keep the
			// current list and show just the toast.
			if (!NetWorkUtil.isNetworkAvailable()) {
				empty.setVisibility(View.VISIBLE);
				mRvData.setVisibility(View.GONE);
				ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
				tv_empty_text.setText("网络出了小差,稍后再试!");
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}


	@Override
	public void onDestroyFragment() {
		// With the presenter cleared, loadMore returns early and row clicks are ignored.
		mPresenter = null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Reads rows straight from the fragment's mBeanList, so the notify calls in roomListSuccess
	 * must match each change to that list.
	 */
	class VoiceRoomListAdapter extends RecyclerView.Adapter<VoiceRoomListAdapter.VoiceRoomListViewHolder> {

		@Override
		public VoiceRoomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new VoiceRoomListViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rmd_voice_room_list, parent, false));
		}

		@Override
		public void onBindViewHolder(VoiceRoomListViewHolder holder, int position) {
			//语音房间列表封面
			ImageLoad.loadImageCircle(getContext(), (DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getCoverUrl(), "200") : mBeanList.get(position).getCoverUrl()), holder.mIvCover);
			// A row without a type url clears the badge, so a recycled holder does not keep an
			// earlier room's image.
			if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl()))
				Glide.with(getActivity()).load(mBeanList.get(position).getRoomTypeUrl()).into(holder.ivTheme);
			else
				Glide.with(getActivity()).clear(holder.ivTheme);

			holder.mCardView.setRadius(com.ralrorex.hiyin.utils.PXUtil.dip2px(10));
			holder.mCardView.setCardElevation(0f);

			// Card backgrounds cycle through six drawables by position: position 0 uses suffix 1,
			// position 7 uses suffix 2.
			int drawableId = GetResourcesUtils.getDrawableId(getContext(), "shape_voice_bg_r_10_" + ((position % 6) + 1));
			holder.mCardView.setBackgroundResource(drawableId);

			Bitmap img = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.hot_ic);
			Bitmap bitmap = ChatGroupActivity.getAlphaBitmap(img, Color.parseColor("#ffa8a5ff"));

			holder.iv_hot.setImageBitmap(bitmap);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mCardView.getLayoutParams();
			// Each card is a square, half the screen width after 35dp of spacing: a 1080px width
			// with 35dp as 105px gives 975 / 2 = 487px.
			layoutParams.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 1.0 - PXUtil.dip2px(35)) / 2;
			layoutParams.height = layoutParams.width;
			holder.mCardView.setLayoutParams(layoutParams);

			holder.mTvRoomName.setText(mBeanList.get(position).getName()); //房间名
			holder.mTvNumber.setText(mBeanList.get(position).getHeat() + ""); //热度
			// Shows the room number, falling back to the room id when the number is 0.
			holder.ID.setText("ID：" + (mBeanList.get(position).getRoomNum() == 0 ? mBeanList.get(position).getRoomId() : mBeanList.get(position).getRoomNum())); //ID默认展示

			if (mBeanList.get(position).getIsLock() == 1) {
				holder.mIvLock.setVisibility(View.VISIBLE);
			} else {
				holder.mIvLock.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks do nothing once the presenter is gone or while the list is empty.
					if (mPresenter == null || mBeanList == null || mBeanList.size() == 0) {
						return;
					}
					int roomId = mBeanList.get(position).getRoomId();
					RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, roomId, null);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mBeanList == null ? 0 : mBeanList.size();
		}

		class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {

			@BindView(R.id.iv_cover)
			ImageView mIvCover;
			@BindView(R.id.iv_lock)
			ImageView mIvLock;
			@BindView(R.id.tv_room_name)
			TextView  mTvRoomName;
			@BindView(R.id.card_view)
			CardView  mCardView;
			@BindView(R.id.tv_number)
			TextView  mTvNumber;
			@BindView(R.id.ID)
			TextView  ID;
			@BindView(R.id.iv_theme)
			ImageView ivTheme;
			@BindView(R.id.iv_hot)
			ImageView iv_hot;

			public VoiceRoomListViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}


}
