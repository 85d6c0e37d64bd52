/*
 * The room id comes from the start intent, and the token and user id come from shared preferences.
 * The list is fetched as type 3, page 1, up to 200 rows, and load-more is disabled.
 * Pull-to-refresh and typing in the search box re-query it. Each answer replaces mDataBeans, which
 * the adapter shares, and switches between the list and the empty view. Lifting a block sends type
 * 2 through roomManagerAddDelete and, on success, reloads the full list.
 */
package com.ralrorex.hiyin.module.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.module.room.adapter.RoomManagerAdapter;
import com.ralrorex.hiyin.module.room.contract.RoomManagerAddContract;
import com.ralrorex.hiyin.module.room.presenter.RoomManagerAddPresenter;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's black list (user list type 3), opened from the room settings. Tapping a row offers to
 * lift the block (role request with type 2); the list is then reloaded.
 */
public class RoomBlackActivity extends BaseActivity implements RoomManagerAddContract.View {
    private RoomManagerAddPresenter mPresenter;
    /**
     * Intent extra key used by start and read back in initData.
     */
    private static final String KEY_ROOM_ID = "room_id";
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout pageRefreshLayout;
    private RoomManagerAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<RoomUserListBean.DataBean> mDataBeans = new ArrayList<>();
    private String mRoomId;
    private String mToken;
    private String mUserId;

    public static void start(Activity mActivity, String roomId) {
        Intent intent = new Intent(mActivity, RoomBlackActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        mActivity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_room_manager_add;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RoomManagerAddPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mRoomId = getIntent().getExtras().getString(KEY_ROOM_ID);
        }
        // The token and user id are read from preferences each time the screen is opened.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");

        // Adapter type 3 makes row taps call showForbiddenPopup.
        mAdapter = new RoomManagerAdapter(getActivity(), mDataBeans, 3);
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvItem.setAdapter(mAdapter);
        // A single page of at most 200 rows; with load-more off, rows past 200 are never fetched.
        mPresenter.roomUserList(mToken, mRoomId, 3, 1, 200);

        pageRefreshLayout.setEnableLoadMore(false);
        pageRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh always uses the keyword overload, so an empty search box sends an empty keyword,
        // unlike the text watcher.
        pageRefreshLayout.setOnRefreshListener(refreshLayout -> {
            String s = etSearch.getText().toString().trim();
            mPresenter.roomUserList(mToken, mRoomId, 3, s, 1, 200);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every text change sends a new request; an empty or all-space key falls back to the
            // unfiltered overload.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    mPresenter.roomUserList(mToken, mRoomId, 3, 1, 200);
                } else {
                    mPresenter.roomUserList(mToken, mRoomId, 3, key, 1, 200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroyActivity() {
        // Clearing the presenter makes the null checks below skip any reload or removal after the
        // activity is destroyed.
        mPresenter = null;
    }

    @Override
    public void roomUserListSuccess(RoomUserListBean bean) {
        hideLoading();
        // The refresh layout is checked for null before use, since an answer may arrive late.
        if (pageRefreshLayout != null) {
            pageRefreshLayout.finishRefresh();
        }
        mDataBeans.clear();
        // Each answer replaces the whole list, so search results never mix with earlier rows.
        mDataBeans.addAll(bean.getData().list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // An empty answer shows the empty view in place of the list.
        if (mDataBeans.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            mRvItem.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            mRvItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void roomUserListFail(String msg) {
        hideLoading();
        if (pageRefreshLayout != null) {
            pageRefreshLayout.finishRefresh();
        }
        showToast(msg);
    }

    @Override
    public void roomManagerAddDeleteSuccess(RoomManagerAddDeleteWriteBean bean) {
        hideLoading();
        // After a successful removal the list is reloaded without the search key, so the box and
        // the rows can disagree until the next keystroke.
        ToastUtil.show("已移出黑名单");
        if (mPresenter != null) {
            mPresenter.roomUserList(mToken, mRoomId, 3, 1, 200);
        }
    }

    @Override
    public void roomManagerAddDeleteFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Repeated fast taps are ignored, so the activity is finished only once.
        if (StringUtils.isNotFastClick()) {
            finish();
        }
    }

    /** Called by RoomManagerAdapter (type 3) when a row is tapped. */
    public void showForbiddenPopup(int pos) {
        // Index 0 lifts the block; index 1 only closes the popup.
        String[] mList = {"移出黑名单", getString(R.string.cancel)};
        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), mList);
        new XPopup.Builder(mActivity)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(commBottomPopup)
                .show();

        commBottomPopup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int index) {
                commBottomPopup.dismiss();
                // Only the first option acts, and it does nothing once the presenter has been
                // cleared.
                if (index == 0 && mPresenter != null) {
                    showLoading();
                    RoomManagerAddDeleteWriteBean bean = new RoomManagerAddDeleteWriteBean();
                    bean.setRoomId(mRoomId);
                    // pos indexes mDataBeans as it is when the option is chosen, so a reload
                    // between the tap and the choice can point it at another row.
                    bean.setTargetUserId(String.valueOf(mDataBeans.get(pos).getUserId()));
                    bean.setTargetNickName(mDataBeans.get(pos).getNickName());
                    // Type 2 asks the server to lift the block rather than add one.
                    bean.setType(2);
                    bean.setUserId(mUserId);
                    mPresenter.roomManagerAddDelete(mToken, bean);
                }
            }
        });
    }
}
