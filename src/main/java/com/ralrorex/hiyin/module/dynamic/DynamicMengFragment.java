/*
 * Shows a list of recommended users (SquareMengBean) with a chat button and an avatar, plus a
 * countdown until the next recommendation. The presenter's getDynamic is called when the activity
 * is created, on pull-to-refresh, and one second after the countdown ends. It reports back through
 * refreshMeng, which replaces the list and restarts the timer from the returned number of seconds.
 * View bindings are released in onDestroyView, while the timer and the pending handler callbacks
 * are cleared in onDestroy.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.module.dynamic.adapter.MengListAdapter;
import com.ralrorex.hiyin.module.dynamic.presenter.DynamicMengPresenter;
import com.ralrorex.hiyin.module.dynamic.view.IViewDynamicMeng;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.SquareMeng;
import com.ralrorex.hiyin.network.bean.SquareMengBean;
import com.ralrorex.hiyin.utils.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 萌新广场
 */
public class DynamicMengFragment extends BaseNewFragment<DynamicMengPresenter>
        implements IViewDynamicMeng {

    @BindView(R.id.rv_square)
    public RecyclerView mRvSquare;
    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout pageRefreshLayout;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.tv_time_left)
    TextView tv_time_left;
    @BindView(R.id.empty)
    RelativeLayout empty;

    /**
     * Starting backing list handed to the adapter; later results replace the adapter's data
     * through setNewData.
     */
    private List<SquareMengBean> mSquareList = new ArrayList<>();
    private MengListAdapter mSquareAdapter;
    private Unbinder mUnbinder;

    public static DynamicMengFragment newInstance() {
        return new DynamicMengFragment();
    }


    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dynamic_meng_fragment, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void doInitViews() {
        mSquareAdapter = new MengListAdapter(R.layout.item_meng_list, mSquareList);

        mRvSquare.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSquare.setAdapter(mSquareAdapter);
        mRvSquare.setHasFixedSize(true);
        mRvSquare.setFocusableInTouchMode(false);
        mRvSquare.setFocusable(false);

        //下拉刷新
        pageRefreshLayout.setEnableLoadMore(false);
        pageRefreshLayout.setOnRefreshListener(refreshlayout -> {
            if (getActivity_() == null) {
                return;
            }
            pageRefreshLayout.setNoMoreData(false);
            getPresenter().getDynamic();
            // The spinner closes after 100 ms whether or not getDynamic has returned; new rows
            // appear later through refreshMeng.
            pageRefreshLayout.finishRefresh(100);
        });
        pageRefreshLayout.setDisableContentWhenRefresh(true);
        pageRefreshLayout.setDisableContentWhenLoading(true);

        mSquareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.iv_chat) {
                    MessageListBean.DataBean.ChatListBean mBean = new MessageListBean.DataBean.ChatListBean();
                    // The chat sort is 1 for a friend (isFriend == 1) and 3 otherwise; the alias,
                    // target ID, avatar and sex are copied from the tapped row.
                    mBean.setSort(mSquareAdapter.getData().get(position).isFriend == 1 ? 1 : 3);
                    mBean.setAlias(mSquareAdapter.getData().get(position).nickName);
                    mBean.setTargetId(mSquareAdapter.getData().get(position).userId);
                    mBean.setThumbIconURL(mSquareAdapter.getData().get(position).thumbIconUrl);
                    mBean.setSex(mSquareAdapter.getData().get(position).sex);
                    ChatActivity.start(getActivity_(), mBean);
                } else if (view.getId() == R.id.iv_icon) {
                    // The user ID is concatenated with an empty string to pass it as a String.
                    UserInfoActivity.start(getActivity(), mSquareAdapter.getData().get(position).userId + "");
                }
            }
        });
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new DynamicMengPresenter(getActivity_(), this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after the presenter has been set and the views have been
        // bound.
        getPresenter().getDynamic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Passing null removes every pending callback, including a reload posted by the timer's
        // onFinish, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 功能：刷新列表并开始倒计时
     */
    @Override
    public void refreshMeng(SquareMeng dto) {
        try {
            // A null dto or a failure in either step is printed and swallowed, leaving the
            // previous list and countdown in place.
            mSquareAdapter.setNewData(dto.drainageList);
            showCountTimer(dto.time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mHandler delays the reload after the countdown; countDownTimer is the single active
     * countdown, or null when none is running.
     */
    Handler mHandler = new Handler();
    CountDownTimer countDownTimer;

    private void showCountTimer(long time) {
        // Any running countdown is cancelled first, so repeated results never leave two timers
        // updating tv_time_left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            // time is in seconds. For example, time 90 gives a 90000 ms countdown that ticks once
            // per second, and each tick passes the remaining milliseconds, such as 89000, to
            // DateUtil for a minutes-and-seconds label.
            countDownTimer = new CountDownTimer(time * 1000L, 1000L) {
                @Override
                public void onTick(long l) {
                    try {
                        String s = DateUtil.getStringByFormatHour2(l, "mm分钟ss秒");
                        tv_time_left.setText(s + "后再次推荐");
                    } catch (Exception ex) {
                        System.out.println(ex.getMessage());
                    }

                }

                @Override
                public void onFinish() {
                    try {
                        // The timer is cleared before the reload is posted, so the next
                        // refreshMeng starts a new one; the one-second delay runs on mHandler,
                        // which onDestroy clears.
                        countDownTimer.cancel();
                        countDownTimer = null;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().getDynamic();
                            }
                        }, 1000);
                    } catch (Exception ex) {
                        System.out.println(ex.getMessage());
                    }
                }
            }.start();
        }
    }
}
