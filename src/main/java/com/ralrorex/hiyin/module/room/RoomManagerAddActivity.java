/*
 * Lists a room's users so one of them can be made a room manager. The presenter loads users into
 * mDataBeans, and this view's callbacks redraw the list and toggle the empty view. addManage sends
 * the chosen user to the presenter, and the list is reloaded after success. Loads start in
 * initData, on pull-to-refresh and on each edit of the search box, each using the room id and
 * login token read at start. The screen closes itself on resume when the room is neither live nor
 * has a room id.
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
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加管理员
 */
public class RoomManagerAddActivity extends BaseActivity implements RoomManagerAddContract.View {
    /**
     * Set in initPresenter and cleared in onDestroyActivity, so later callbacks check it for null
     * before using it.
     */
    private RoomManagerAddPresenter mPresenter;
    private static final String KEY_ROOM_ID = "room_id";
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    private RoomManagerAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private List<RoomUserListBean.DataBean> mDataBeans = new ArrayList<>();
    private String mRoomId;
    private String mToken;
    /**
     * Request built by the most recent addManage choice.
     */
    RoomManagerAddDeleteWriteBean bean;
    private String mUserId;
    /**
     * Row index of the user named in the most recent manager request.
     */
    int position;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout pageRefreshLayout;

    /**
     * Puts the room id in the extras under KEY_ROOM_ID, which initData reads back.
     */
    public static void start(Activity mActivity, String roomId) {
        Intent intent = new Intent(mActivity, RoomManagerAddActivity.class);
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
        // Without extras, mRoomId stays null and is passed to the presenter as is.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mRoomId = getIntent().getExtras().getString(KEY_ROOM_ID);
        }
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");

        mAdapter = new RoomManagerAdapter(getActivity(), mDataBeans, 2);
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvItem.setAdapter(mAdapter);
        // The first load uses the overload without a search key.
        mPresenter.roomUserList(mToken, mRoomId, 0,1,200);

        // Load-more is off, so refresh is the only gesture that reloads the list.
        pageRefreshLayout.setEnableLoadMore(false);
        pageRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh keeps the current filter: the trimmed search text goes to the keyed overload
        // even when it is empty.
        pageRefreshLayout.setOnRefreshListener(refreshLayout -> {
            String s = etSearch.getText().toString().trim();
            mPresenter.roomUserList(mToken, mRoomId, 0, s, 1,200);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit sends a request. A box that is empty or holds only spaces trims to
                // empty and falls back to the unfiltered overload; typing " a " sends key "a".
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    mPresenter.roomUserList(mToken, mRoomId, 0,1,200);
                } else {
                    mPresenter.roomUserList(mToken, mRoomId, 0, key, 1, 200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    @Override
    public void roomUserListSuccess(RoomUserListBean bean) {
        hideLoading();
        if (pageRefreshLayout != null) {
            pageRefreshLayout.finishRefresh();
        }
        mDataBeans.clear();
        mDataBeans.addAll(bean.getData().list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mDataBeans == null || mDataBeans.size() == 0) {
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
        ToastUtil.show(getString(R.string.message_add_friend_success));
        ChatRoomManager.managerAddDelete(
                bean.getRoomId(),
                bean.getTargetUserId(),
                bean.getTargetNickName(),
                bean.getRole(),1);
        // The list is reloaded with the current search, so the promoted user shows the manager
        // icon.
        if (mPresenter != null) {
            mPresenter.roomUserList(mToken, mRoomId, 0, etSearch.getText().toString().trim(), 1, 200);
        }
    }

    @Override
    public void roomManagerAddDeleteFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        if (StringUtils.isNotFastClick()) {
            finish();
        }
    }

    /**
     * Shows a bottom popup with a set-manager entry and a cancel entry for row pos, which must be
     * a valid index into mDataBeans. Choosing index 0 builds a type-1 request carrying the
     * caller's user id. Because mList[0] is the room_set_manage string, the role resolves to 2.
     * Index 1 only closes the popup.
     */
    public void addManage(int pos) {
        String[] mList = {getString(R.string.room_set_manage), getString(R.string.cancel)};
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
                // The popup is dismissed for either choice before any request is made.
                commBottomPopup.dismiss();
                if (index == 0 ) {
                    if (mPresenter != null) {
                        if (index != 1) {
                            showLoading();
                            String choice = mList[index];
                            bean = new RoomManagerAddDeleteWriteBean();
                            bean.setRoomId(mRoomId);
                            bean.setTargetUserId(String.valueOf(mDataBeans.get(pos).getUserId()));
                            bean.setType(1);
                            bean.setRole(choice.equals(getString(R.string.room_set_manage)) ? 2 : 4);
                            bean.setUserId(mUserId);
                            bean.setTargetNickName(mDataBeans.get(pos).getNickName());
                            // Keeps the row index alongside the request for the success callback.
                            position = pos;
                            mPresenter.roomManagerAddDelete(mToken, bean);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every return to the screen: when the room manager is not live and holds no
        // room id, the screen finishes.
        if (!NewRoomManager.getInstance().isLive() && TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
            finish();
        }
    }
}
