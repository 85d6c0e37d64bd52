/*
 * Shows recommended voice rooms for one category id in a two-column grid and tracks paging.
 * doSetPresenter creates VoiceRmdRoomPresenter, onRefresh and loadMore ask it for pages, and it
 * calls back roomListSuccess or roomListFail. On the first page, the first three rooms go to
 * mBeanList2 and the rest to mBeanList, which backs the grid's adapter. The full response is also
 * handed to the host MainActivity's party fragment. Whether mBeanList2 has entries decides between
 * the room list and the empty view.
 */
package com.ralrorex.hiyin.module.voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.presenter.VoiceRmdRoomPresenter;
import com.ralrorex.hiyin.module.home.view.IViewVoiceRmdRoom;
import com.ralrorex.hiyin.module.voice.adapter.VoiceRmdRoomListAdapter;
import com.ralrorex.hiyin.network.bean.LoveBannerBean;
import com.module.tools.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceRmdRoomFragment extends BaseNewFragment<VoiceRmdRoomPresenter> implements IViewVoiceRmdRoom {

    @BindView(R.id.rv_data_voice_room)
    RecyclerView mRvData;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.ll_nest)
    LinearLayout nest;

    private static final String TAG = "VoiceRmdRoomFragment";
    private static final String KEY_ID = "ID";
    /**
     * Page numbers start at 1; loadMore advances this and roomListFail rolls it back, so after a
     * failed load it names the last page that loaded.
     */
    public int mPageNum = 1;
    public int mPageSize = 30;
    /**
     * Total page count from the latest response; loadMore stops once mPageNum reaches it.
     */
    public int mAllPages;

    LoveBannerBean loveBannerBean;
    private String mId;

    private VoiceRmdRoomListAdapter mAdapter;
    /**
     * mBeanList is the adapter's backing list; mBeanList2 holds at most the first three rooms of
     * page one.
     */
    private List<RoomListBean> mBeanList = new ArrayList<>();
    private List<RoomListBean> mBeanList2 = new ArrayList<>();

    /**
     * 实例初始化 通过arguments传值
     */
    public static VoiceRmdRoomFragment newInstance(String id) {
        VoiceRmdRoomFragment contentFragment = new VoiceRmdRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void roomListSuccess(RoomListBeanResponse rooms) {
        try {
            if (rooms == null || rooms.getData() == null) {
                return;
            }
            mAllPages = rooms.getData().getPages();
            // A first page replaces earlier data instead of appending to it.
            if (mPageNum == 1) {
                mBeanList.clear();
            }
            // List size before appending, used as the start position for the insertion notice.
            int end = mBeanList.size();
            // Without braces, this if governs the whole if/else below, so nothing is added to
            // either list until doInitViews has created the adapter.
            if (mAdapter != null)
                if (mPageNum == 1) {
                    mBeanList2.clear();
                    // Example: 10 rooms put 3 in mBeanList2 and 7 in mBeanList; 2 rooms all go to
                    // mBeanList2 and mBeanList stays empty.
                    if (rooms.getData().getList().size() < 4) {
                        mBeanList2.addAll(rooms.getData().getList().subList(0, rooms.getData().getList().size()));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mBeanList2.addAll(rooms.getData().getList().subList(0, 3));
                        mBeanList.addAll(rooms.getData().getList().subList(3, rooms.getData().getList().size()));
                        mAdapter.notifyDataSetChanged();
                    }
                    ((MainActivity) getActivity_()).mHomeFragment.homePartyFragment.roomListSuccess(rooms);
                } else {
                    mBeanList.addAll(rooms.getData().getList());
                    // Example: with 7 rooms held and 30 arriving, 30 items are announced from
                    // position 7.
                    mAdapter.notifyItemRangeInserted(end, mBeanList.size() - end);
                }

            //通过判断一个数组来判断隐藏RecyclerView并显示异常页面
            if (mBeanList2.size() > 0) {
                empty.setVisibility(View.GONE);
                nest.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.VISIBLE);
                nest.setVisibility(View.GONE);
                // An id of "-1" picks the followed-rooms empty text.
                if (mId.equals("-1")) {
                    tv_empty_text.setText(getString(R.string.no_data_attention_room));
                } else {
                    tv_empty_text.setText(getString(R.string.no_data_room));
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void roomListFail(int code, String msg) {
        try {
            // Undoes the increment from loadMore so the same page is requested next time; page 1
            // is never decremented.
            if (mPageNum > 1) {
                mPageNum--;
            }
            // The empty view appears only when there is no network; other failures leave the
            // screen as it was.
            if (!NetWorkUtil.isNetworkAvailable()) {
                empty.setVisibility(View.VISIBLE);
                nest.setVisibility(View.GONE);
                ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
                tv_empty_text.setText("网络出了小差,稍后再试!");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rmd_voice_room, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    /**
     * 刷新:重新请求第一页数据.
     */
    public void onRefresh() {
        try {
            if (getPresenter() != null) {
                // Resetting to 1 makes roomListSuccess clear both lists before filling them.
                mPageNum = 1;
                getPresenter().roomList(mId, mPageSize, mPageNum);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void loadMore() {
        try {
            // Example: with mAllPages 3 and mPageNum 3, no request is made.
            if (mPageNum < mAllPages) {
                if (getPresenter() != null) {
                    mPageNum++;
                    getPresenter().roomList(mId, mPageSize, mPageNum);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        try {
            if (getArguments() != null) {
                mId = getArguments().getString(KEY_ID);
            }
            // An id of "0" is sent to the presenter as an empty id.
            if (mId.equals("0")) {
                mId = "";
            }

            // Vertical scrolling is turned off on the grid itself, so the grid does not scroll on
            // its own.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity_(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvData.setLayoutManager(gridLayoutManager);

            // The adapter holds mBeanList, so changes to that list followed by notify calls update
            // the grid.
            mAdapter = new VoiceRmdRoomListAdapter(getContext(), 0, mBeanList);
            mRvData.setAdapter(mAdapter);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new VoiceRmdRoomPresenter(getActivity_(), this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
