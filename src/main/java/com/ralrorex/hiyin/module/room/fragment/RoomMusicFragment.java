/*
 * Lists music for a room, with pull-to-refresh, paging and search. Type 1 pages the room library
 * through roomMusicLibrary, which sends the page, the page size and the search keyword. Type 2
 * pages a native list by room id and shows the upload entry. doSetPresenter copies the type field,
 * read from the arguments in doInitViews, into the presenter and starts the first load. Results
 * come back through setData, which replaces the list on page 1 and appends on later pages, based
 * on the shared mPageNum and mAllPages.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomMusicNativeActivity;
import com.ralrorex.hiyin.module.room.adapter.MusicLibraryAdapter;
import com.ralrorex.hiyin.module.room.presenter.RoomMusicPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoomMusic;
import com.ralrorex.hiyin.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryWriteBean;
import com.module.tools.util.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐库
 */
public class RoomMusicFragment extends BaseNewFragment<RoomMusicPresenter> implements IViewRoomMusic {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.ll_upload)
    LinearLayout ll_upload;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    private static final int PHOTO_REQUEST_CODE = 102;
    private int type = 1;
    private MusicLibraryAdapter mAdapter;
    private Context mContext;

    /**
     * 1-based page to request next; each refresh or search resets it to 1, and load-more raises
     * it.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;
    /**
     * Total page count from the latest response; it stays 0 until the first setData.
     */
    private int mAllPages;
    private List<RoomMusicLibraryBean.DataBean.ListBean> mBeanList = new ArrayList<>();
    /**
     * Search text sent by type 1 requests; the native request does not carry it.
     */
    private String keyWord = "";

    public static RoomMusicFragment newInstance(int type) {
        RoomMusicFragment fragment = new RoomMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_room_music, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        type = getArguments().getInt("type");
        // The upload entry is shown only for type 2, and its click handler checks the type again.
        ll_upload.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MusicLibraryAdapter(getContext(), mBeanList);
        rv.setAdapter(mAdapter);

        // Add and delete actions from list rows go straight to the presenter.
        mAdapter.setMusicLibraryAdapterCallBack(new MusicLibraryAdapter.MusicLibraryAdapterCallBack() {
            @Override
            public void roomAddOrDeleteMusic(RoomAddOrDeleteMusicWriteBean roomAddOrDeleteMusicWriteBean) {
                getPresenter().addMusic(roomAddOrDeleteMusicWriteBean);
            }
        });
        ll_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2)
                    RoomMusicNativeActivity.start(getActivity_());
            }
        });
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so that load-more works again after a
                // refresh.
                mRefreshLayout.setNoMoreData(false);
                if (type == 1) {
                    mPageNum = 1;
                    roomMusicLibrary(keyWord);
                } else {
                    mPageNum = 1;
                    getPresenter().roomMusicLibraryNative(mPageNum, NewRoomManager.getInstance().getRoomId());
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, on page 2 of 3 the fragment asks for page 3; on page 3 of 3, or
                // before any response while mAllPages is 0, it stops with no more data.
                if (mPageNum < mAllPages) {
                    mPageNum = mPageNum + 1;
                    if (type == 1)
                        roomMusicLibrary(keyWord);
                    else
                        getPresenter().roomMusicLibraryNative(mPageNum, NewRoomManager.getInstance().getRoomId());
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change restarts from page 1 with the trimmed text. Empty text reloads
                // the unfiltered list.
                String string = s.toString().trim();
                if (TextUtils.isEmpty(string)) {
                    mPageNum = 1;
                    keyWord = "";
                } else {
                    mPageNum = 1;
                    keyWord = string;
                }
                // A type 2 search also restarts at page 1, but the request has no keyword, so it
                // reloads the native list unfiltered.
                if (type == 1)
                    roomMusicLibrary(keyWord);
                else
                    getPresenter().roomMusicLibraryNative(mPageNum, NewRoomManager.getInstance().getRoomId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomMusicPresenter(getActivity_(), this));
        // Copied after construction so that the presenter sees the type read from the arguments.
        getPresenter().type = type;
        if (type == 1)
            roomMusicLibrary("");
        else
            getPresenter().roomMusicLibraryNative(mPageNum, NewRoomManager.getInstance().getRoomId());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds a type 1 request for the current mPageNum with 20 items per page. The room id is
     * parsed as an int, so a non-numeric id throws NumberFormatException.
     */
    private void roomMusicLibrary(String name) {
        RoomMusicLibraryWriteBean bean = new RoomMusicLibraryWriteBean();
        bean.setPageNum(mPageNum);
        bean.setPageSize(mPageSize);
        bean.setMusicName(name);
        bean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        bean.setRoomId(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
        getPresenter().roomMusicLibrary(bean);
    }

    /**
     * Ends both the refresh and the load-more indicators, then stores the page count. For example,
     * with pages = 3 and mPageNum = 3, load-more is turned off. The empty view is considered only
     * on page 1, so an empty later page leaves the shown list as it is.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setData(RoomMusicLibraryBean bean) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
        mAllPages = bean.getData().getPages();
        if (mPageNum == mAllPages) {
            mRefreshLayout.setNoMoreData(true);
        }
        if (mPageNum == 1) {
            mBeanList.clear();
        }
        mBeanList.addAll(bean.getData().getList());
        if (mPageNum == 1) {
            if (mBeanList != null && mBeanList.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else
                showEmpty();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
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

    /**
     * Both branches set the same icon and text; the list is hidden and the placeholder is shown.
     */
    private void showEmpty() {
        if (type == 1) {
            rv.setVisibility(View.GONE);
            ImageLoad.loadImage(getContext(), R.drawable.default_empty_data, ivEmptyIcon);
            tvEmptyText.setText(getString(R.string.room_music_native_no));
        } else {
            rv.setVisibility(View.GONE);
            ImageLoad.loadImage(getContext(), R.drawable.default_empty_data, ivEmptyIcon);
            tvEmptyText.setText(getString(R.string.room_music_native_no));
        }

        empty.setVisibility(View.VISIBLE);
    }
}
