/*
 * Shows a paged list of either the users the current user follows or the users who follow them,
 * chosen by the type argument, and lets a fan be followed back. initData connects the list,
 * pull-to-refresh and load-more to load(). load() posts userId, type, pageNum and pageSize, then
 * on the UI thread replaces the rows for page 1 or appends later pages to mData. mData is the same
 * list the adapter draws, and mPageNum and mPages carry the paging state between calls. Tapping a
 * row opens a chat with that user; tapping a fan's follow button calls followBack, which marks the
 * row and posts RefreshAddressMainEvent.
 */
package com.ralrorex.hiyin.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.RefreshAddressMainEvent;
import com.ralrorex.hiyin.fragment.adapter.FollowFansAdapter;
import com.ralrorex.hiyin.model.bean.addressbook.FollowFansBean;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow (type 1) or fans (type 2) tab of the contacts page: a paged list; a tap opens the
 * chat, "回关" follows a fan back.
 */
public class FollowFansFragment extends BaseFragment {

    /**
     * Returns one page of follows or fans for the posted userId and type; the answer's data holds
     * "list" and "pages".
     */
    public static final String FOLLOW_FANS_LIST = HttpUtil.HOST_VOICE + "/userApi/friend/followFansList";
    /**
     * Posted with type 1 to make userId follow friendId.
     */
    public static final String MAKE_FRIEND = HttpUtil.HOST_VOICE + "/userApi/friend/makeFriend";
    private static final int PAGE_SIZE = 20;

    /**
     * TYPE_FOLLOW or TYPE_FANS; it picks the request's type, the empty text, and whether
     * follow-back taps count.
     */
    private int type;
    /**
     * One-based page last requested: refresh sets it back to 1, load-more raises it, and a failed
     * load lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Page count from the latest answer; load-more stops asking once mPageNum reaches it.
     */
    private int mPages;
    /**
     * Handed to the adapter as its data, so rows change here and the adapter is then notified; the
     * list is never replaced, only cleared and refilled.
     */
    private final List<FollowFansBean> mData = new ArrayList<>();
    public FollowFansAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mEmpty;

    public static FollowFansFragment newInstance(int type) {
        FollowFansFragment fragment = new FollowFansFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_follow_fans;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the fragment falls back to the follow list.
        type = getArguments() == null ? FollowFansAdapter.TYPE_FOLLOW : getArguments().getInt("type", FollowFansAdapter.TYPE_FOLLOW);
        // Relies on the fragment's view already existing, so initData must run after the layout is
        // inflated.
        View root = getView();
        mRefreshLayout = root.findViewById(R.id.page_refreshLayout);
        mEmpty = root.findViewById(R.id.tv_empty_text);
        RecyclerView rv = root.findViewById(R.id.rv_follow_fans);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FollowFansAdapter(R.layout.item_follow_fans, mData, type);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's user becomes the chat target; userId must be a decimal integer string,
                // since parseInt throws on anything else.
                FollowFansBean bean = mData.get(position);
                MessageListBean.DataBean.ChatListBean chat = new MessageListBean.DataBean.ChatListBean();
                chat.setAlias(bean.nickName);
                chat.setSort(1);
                chat.setTargetId(Integer.parseInt(bean.userId));
                chat.setThumbIconURL(bean.thumbIconUrl);
                chat.setSex(bean.sex);
                ChatActivity.start(getActivity(), chat);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the fans tab follows back, and only for a fan not yet followed (isFollow
                // 0); the adapter disables the button in every other case.
                if (view.getId() == R.id.tv_follow && type == FollowFansAdapter.TYPE_FANS && mData.get(position).isFollow == 0) {
                    followBack(position);
                }
            }
        });
        // A pull resets to page 1; load() clears the old rows only when that page arrives, so the
        // list stays visible while loading.
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            mPageNum = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Example: with mPages 3, pages 2 and 3 are fetched in turn; at mPageNum 3 the footer
            // switches to no more data without a request.
            if (mPageNum < mPages) {
                mPageNum++;
                load();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // The first page loads as soon as the views are wired.
        load();
    }

    private void load() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("type", type);
        obj.addProperty("pageNum", mPageNum);
        obj.addProperty("pageSize", PAGE_SIZE);
        // The answer is parsed on the callback's thread; only the list changes and view calls are
        // moved to the UI thread below.
        HttpUtil.doPost(FOLLOW_FANS_LIST, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                final JsonObject data = JsonUtil.getBean(response.data, JsonObject.class);
                final List<FollowFansBean> list = JsonUtil.getBean(data.get("list").toString(), new TypeToken<List<FollowFansBean>>() {
                }.getType());
                // A fragment no longer attached to an activity drops the answer.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPages = data.get("pages").getAsInt();
                        // Page 1 replaces the rows (first load or pull-to-refresh); later pages
                        // are appended.
                        if (mPageNum == 1) {
                            mData.clear();
                        }
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The empty text matches the tab and shows only when no rows remain after
                        // the merge.
                        mEmpty.setText(type == FollowFansAdapter.TYPE_FOLLOW ? R.string.msg_no_follow : R.string.msg_no_fans);
                        mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes load-more's increment so the next pull asks for the same page
                        // again; e.g. a failed page 3 leaves mPageNum at 2.
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Follows the fan at position back; the row is captured as an object, not an index, because
     * the list may be reloaded before the answer comes.
     */
    private void followBack(final int position) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", String.valueOf(UserCache.userId));
        final FollowFansBean bean = mData.get(position);
        obj.addProperty("friendId", bean.userId);
        obj.addProperty("type", 1);
        HttpUtil.doPost(MAKE_FRIEND, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bean.isFollow = 1;
                        // Finds the row again with indexOf; if a refresh has replaced the list
                        // meanwhile and the row is gone, nothing is redrawn.
                        int index = mData.indexOf(bean);
                        if (index >= 0) {
                            mAdapter.notifyItemChanged(index);
                        }
                        // Lets the contacts page reload its follow and fan counts.
                        EventBus.getDefault().post(new RefreshAddressMainEvent());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyFragment() {
    }
}
