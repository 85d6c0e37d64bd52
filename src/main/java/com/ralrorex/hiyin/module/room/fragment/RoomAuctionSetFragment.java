/*
 * Lets the user pick an auction category and a duration for the current room and submit them.
 * newInstance packs auctionType, code and timeOut into the arguments. doInitViews reads them, sets
 * up both grids and calls roomAuctionSet, whose response reaches refreshData on the UI thread.
 * refreshData fills mBeanList, copies the chosen category's timeouts into mBeanListDuration and
 * preselects entries that match code and timeOut. The two adapters' selectIndex values then drive
 * roomAuctionAttempt, which posts a new participation when code is null and an update otherwise.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.AuctionSet;
import com.ralrorex.hiyin.model.bean.room.AuctionTimeOut;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionSet;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomPaiSetAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomPaiSetTimeAdapter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomAuctionSetFragment extends BaseNewFragment implements View.OnClickListener{

    @BindView(R.id.rv_item)
	RecyclerView mRvItem;
	@BindView(R.id.rv_item_duration)
	RecyclerView mRvItemDuration;
	@BindView(R.id.tv_commit)
	TextView tv_commit;
	@BindView(R.id.tv_auction_desc)
	TextView tv_auction_desc;


    /**
     * These list objects are handed to the adapters in doInitViews and are afterwards only cleared
     * and refilled, never reassigned.
     */
    private List<AuctionSet> mBeanList = new ArrayList<>();
    private List<AuctionTimeOut> mBeanListDuration = new ArrayList<>();
    private Context mContext;

    private RoomPaiSetAdapter mAdapter;
    private RoomPaiSetTimeAdapter mAdapterDuration;

	private int auctionType;
	/**
	 * timeOut is matched against timeoutDesc and code against auctionCode to preselect entries;
	 * code being null also selects the new-participation request over the update one.
	 */
	public String timeOut;
	public String code;
	/**
	 * The values are stored as fragment arguments so doInitViews can read them; a fragment
	 * recreated by the framework gets the same bundle back.
	 */
	public static RoomAuctionSetFragment newInstance(int auctionType, String code, String timeOut){
		RoomAuctionSetFragment fragment = new RoomAuctionSetFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("auctionType", auctionType);
		bundle.putString("code", code);
		bundle.putString("timeOut", timeOut);
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public void doInitViews() {
        mContext = getContext();
		auctionType = getArguments().getInt("auctionType");
		timeOut = getArguments().getString("timeOut");
		code = getArguments().getString("code");

        tv_commit.setOnClickListener(this);

        mAdapter = new RoomPaiSetAdapter(getContext(), mBeanList);
        mRvItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvItem.setAdapter(mAdapter);

        mAdapter.setOnItemClick(new RoomPaiSetAdapter.OnItemClick() {
            @Override
            public void onItemClick(int index) {
                // Tapping the category that is already selected does nothing. Otherwise the old
                // and new cells are redrawn, and the description and duration list switch to the
                // new category. The duration selection resets to 0 so it points into the replaced
                // list: moving from a category with 5 timeouts, index 4 selected, to one with 2
                // would otherwise leave index 4 out of range.
                if (mAdapter.selectIndex != index) {
                    int temp = mAdapter.selectIndex;
                    mAdapter.selectIndex = index;
                    mAdapter.notifyItemChanged(temp);
                    mAdapter.notifyItemChanged(index);
                    tv_auction_desc.setText(mBeanList.get(index).auctionDesc);
                    mBeanListDuration.clear();
                    mBeanListDuration.addAll(mBeanList.get(index).timeouts);
					mAdapterDuration.selectIndex = 0;
                    mAdapterDuration.notifyDataSetChanged();
                }
            }
        });
        
        // This adapter is created after the category listener above, which only dereferences it
        // when a tap happens, by which time this assignment has run.
        mAdapterDuration = new RoomPaiSetTimeAdapter(getContext(), mBeanListDuration);
        mRvItemDuration.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvItemDuration.setAdapter(mAdapterDuration);

        mAdapterDuration.setOnItemClick(new RoomPaiSetTimeAdapter.OnItemClick() {
            @Override
            public void onItemClick(int index) {
                if (mAdapterDuration.selectIndex != index) {
                    int temp = mAdapterDuration.selectIndex;
                    mAdapterDuration.selectIndex = index;
                    mAdapterDuration.notifyItemChanged(temp);
                    mAdapterDuration.notifyItemChanged(index);
                }
            }
        });

        // The lists stay empty until refreshData runs, so a submit before the settings arrive
        // returns early in roomAuctionAttempt.
        roomAuctionSet();

        // The initial button style follows the room's join flag. refreshData later replaces the
        // text when code is non-empty, and a successful submit sets the flag to 1, so the next
        // opening shows the gray variant.
        if(NewRoomManager.getInstance().getCurrentRoomInfo().getJoinMicQueue() == 1) {
			tv_commit.setBackgroundResource(R.drawable.shape_auction_pai_gray);
			tv_commit.setText("取消参与");
        } else {
			tv_commit.setBackgroundResource(R.drawable.share_btn_red);
			tv_commit.setText("参与拍卖");
        }
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

	@Override
	public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_room_auction_set, container, false);
		ButterKnife.bind(this, contentView);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
				roomAuctionAttempt();
                break;
        }
    }

	/**
	 * 拍卖设置信息
	 */
	public void roomAuctionSet() {
		// Posts userId, auctionType and roomId. The response is parsed and applied on the UI
		// thread only while getActivity_ is non-null, so a reply that arrives after detach is
		// dropped; a failure shows the server message as a toast.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userId", UserCache.userId);
		jsonObject.addProperty("auctionType", auctionType);
		jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
		HttpUtil.doPost("https://voice.example/voiceApi/v1/room/auction/settings/info", jsonObject.toString(), new BaseStringCallback() {
			@Override
			public void onSuccess(final String result) {
				if(getActivity_() != null) {
					getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							HttpResponseAuctionSet auctionList = HttpUtil.parseData(result, HttpResponseAuctionSet.class);
							refreshData(auctionList.getDataBean().list);
						}
					});
				}
			}

			@Override
			public void onFailure(int code, final String msg) {
				if(getContext() != null) {
					((Activity)getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(msg);
						}
					});
				}
			}
		});
	}

	/**
	 * 拍卖参与
	 */
	public void roomAuctionAttempt() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userId",UserCache.userId);
		// Settings must have loaded. Without non-empty lists and in-range selections, the
		// submit is ignored.
		if (mAdapter.selectIndex < 0 || mAdapter.selectIndex >= mBeanList.size()
				|| mAdapterDuration.selectIndex < 0 || mAdapterDuration.selectIndex >= mBeanListDuration.size()) {
			return;
		}
		// The selected category and duration are sent by their codes, not by their list indexes.
		jsonObject.addProperty("auctionCode",mBeanList.get(mAdapter.selectIndex).auctionCode);
		jsonObject.addProperty("timeoutId",mBeanListDuration.get(mAdapterDuration.selectIndex).timeoutId);
		// partakeAction is only sent for a new participation; the update request leaves it out.
		if(code == null) {
			jsonObject.addProperty("partakeAction",0);
		}
		jsonObject.addProperty("roomId",NewRoomManager.getInstance().getRoomId());
		// A null code posts to the partake path and any other value, including an empty string,
		// posts to partake/upd, whereas refreshData treats an empty code as no preselection.
		HttpUtil.doPost("https://voice.example" + (code == null ? "/voiceApi/v1/room/auction/partake" : "/voiceApi/v1/room/auction/partake/upd"), jsonObject.toString(), new BaseStringCallback() {
			@Override
			public void onSuccess(final String result) {
				if(getActivity_() != null) {
					getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Inside onSuccess, code is the fragment field, so the toast matches
							// the path chosen above; in onFailure the int parameter named code
							// shadows the field.
							ToastUtil.show(code == null?"参与拍卖成功":"修改成功");
							// Marks the room as joined, then asks the host to close this popup and
							// refresh its list; the casts require the host to be a RoomActivity.
							NewRoomManager.getInstance().getCurrentRoomInfo().setJoinMicQueue(1);
							((RoomActivity) getActivity()).hideAcutionSetPopup();
							((RoomActivity) getActivity()).refreshPaiListPopup();
						}
					});
				}
			}

			@Override
			public void onFailure(int code, final String msg) {
				if(getContext() != null) {
					((Activity)getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(msg);
						}
					});
				}
			}
		});
	}

	/**
	 * Replaces the category list and rebuilds the durations from the selected category. With code
	 * "B" and categories A, B, C, the loop sets selectIndex to 1 and changes the button text; with
	 * no match the adapter's previous selectIndex stays. Durations are matched the same way, by
	 * timeoutDesc against timeOut. A null or empty list throws in addAll or get, and the catch
	 * swallows it, leaving the description unset.
	 */
	private void refreshData(List<AuctionSet> list) {
    	try {
			mBeanList.clear();
			mBeanList.addAll(list);
			if(!TextUtils.isEmpty(code)){
				for (int i = 0; i < mBeanList.size(); i++) {
					if(mBeanList.get(i).auctionCode.equals(code)){
						mAdapter.selectIndex = i;
						break;
					}
				}
				tv_commit.setText("修改参与");
			}
			mAdapter.notifyDataSetChanged();
			mBeanListDuration.clear();
			// This must follow the category preselection so the timeouts come from the matched
			// category.
			mBeanListDuration.addAll(mBeanList.get(mAdapter.selectIndex).timeouts);
			if(!TextUtils.isEmpty(timeOut)){
				for(int i = 0; i < mBeanListDuration.size(); i++){
					if(mBeanListDuration.get(i).timeoutDesc.equals(timeOut)){
						mAdapterDuration.selectIndex = i;
						break;
					}
				}
			}
			mAdapterDuration.notifyDataSetChanged();
			tv_auction_desc.setText(mBeanList.get(mAdapter.selectIndex).auctionDesc);

		} catch (Exception e) {
    		e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
