/*
 * Shows a paged list of notices and fetches earlier pages when the user pulls down on the header.
 * `initData` reads the token and asks the presenter for page 1. The presenter answers through
 * `noticeMsgSuccess` or `noticeMsgFail`, which update the fields shared with `NoticeAdapter`:
 * `mBeanList`, `mPageNum` and `mAllPages`. Each page is reversed and inserted ahead of the rows
 * already shown, so a later page appears above the earlier ones. Three footer links and each row's
 * optional link open `BrowserActivity`.
 */
package com.ralrorex.hiyin.module.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.message.contract.MessageNoticeContract;
import com.ralrorex.hiyin.module.message.presenter.MessageNoticePresenter;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.NoticeMsgBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 消息通知
 */
public class MessageNoticeActivity extends BaseActivity implements MessageNoticeContract.View {


    private static final String TAG = "MessageNoticeActivity";
    @BindView(R.id.rv_item)
    SwipeMenuRecyclerView mRvItem;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    private MessageNoticePresenter mPresenter;
    /**
     * Login token read once in `initData` and sent with every page request.
     */
    private String mToken;
    private String mUserId;
    /**
     * Total page count taken from the last successful response. It stays 0 until then, which
     * blocks any pull from requesting more.
     */
    private int mAllPages;
    /**
     * One-based number of the page last requested. A failed request steps it back.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;
    /**
     * Backing list read directly by the adapter. Index 0 is the top row, so older pages are
     * inserted at 0.
     */
    private List<NoticeMsgBean.DataBean.ListBean> mBeanList = new ArrayList<>();
    private NoticeAdapter mAdapter;
    /**
     * Builds one red delete item for the right side of a row. Its width comes from the `margin_80`
     * dimension, and it fills the row's height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            //侧滑删除菜单项
            SwipeMenuItem closeItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red)
                    .setText(getString(R.string.message_delete))
                    .setTextColor(Color.WHITE)
                    .setWidth((int) getResources().getDimension(R.dimen.margin_80))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(closeItem);

        }

    };

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MessageNoticeActivity.class);
        activity.startActivity(starter);
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_notice_message;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MessageNoticePresenter(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
        // Only page 1 is requested here; later pages come from the pull gesture.
        mPresenter.noticeMsg(mToken, mPageNum, mPageSize);

        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more is switched off, so pulling the header down is the only gesture that pages.
        mRefreshLayout.setEnableLoadMore(false);
        // pulling down loads the next (older) page
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // `onDestroyActivity` nulls the presenter, so a gesture that arrives late does
            // nothing.
            if (mPresenter == null) return;

            // Example: with `mAllPages` at 3 and `mPageNum` at 3, no request is sent and the
            // header closes after 100 ms.
            if (mPageNum < mAllPages) {
                mPageNum = mPageNum + 1;
                mPresenter.noticeMsg(mToken, mPageNum, mPageSize);
            } else {
                mRefreshLayout.finishRefresh(100);
            }
        });

        mAdapter = new NoticeAdapter();
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvItem.setAdapter(mAdapter);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `finish` runs only when `StringUtils.isNotFastClick()` returns true, so a quick
                // repeated tap is ignored.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * Handles the three footer views bound in the view binding. Each case opens a fixed `Constant`
     * URL, or a chooser that leads to one.
     */
    @OnClick({R.id.tv_service, R.id.tv_xing, R.id.tv_zhao})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service:
                BrowserActivity.start(getActivity(), Constant.HTTP_ROBOT);
                break;
            case R.id.tv_xing:
                // mList is what the listener indexes by pos; "取消" matches neither branch, so
                // choosing it only dismisses.
                String[] mList = new String[]{"用户行为规范", "主播行为规范", "取消"};
                CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), mList);
                new XPopup.Builder(mActivity)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .asCustom(commBottomPopup)
                        .show();
                // The listener is set after `show`. It is consulted only when a row is picked.
                commBottomPopup.setListener(new CommBottomPopup.onListener() {
                    @Override
                    public void choicePos(int pos) {
                        commBottomPopup.dismiss();
                        // `pos` indexes `mList`, so the popup rows must be in the same order as
                        // this array.
                        String s = mList[pos];
                        if (s.contains("用户行为规范")) {
                            BrowserActivity.start(getActivity(), Constant.XINWEIRULEURLUSER);
                        } else if (s.contains("主播行为规范")) {
                            BrowserActivity.start(getActivity(), Constant.XINWEIRULEURL);
                        }
                    }
                });

                break;
            case R.id.tv_zhao:
                BrowserActivity.start(getActivity(), Constant.ZHAOMUURL);

                break;
        }

    }

    /**
     * Scrolls so the last item in `mBeanList` is in view. Any exception, such as a layout manager
     * of another type, is printed and ignored.
     */
    public void scrollToBottom() {
        try {
            if (mAdapter == null || mAdapter.getItemCount() == 0) return;
            LinearLayoutManager ll = (LinearLayoutManager) mRvItem.getLayoutManager();
            ll.scrollToPositionWithOffset(mBeanList.size() - 1, 0);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Example: page 1 returns [a,b,c], which is reversed to [c,b,a] and shown in full before
     * scrolling to a. Page 2 then returns [d,e], which becomes [e,d] and is inserted at 0, giving
     * [e,d,c,b,a]. Only `notifyItemRangeInserted(0, 2)` is sent.
     */
    @Override
    public void noticeMsgSuccess(NoticeMsgBean noticeBean) {
        try {
            hideLoading();
            mAllPages = noticeBean.getData().getPages();
            // Page 1 replaces whatever was listed before rather than adding to it.
            if (mPageNum == 1) {
                mBeanList.clear();
            }
            List<NoticeMsgBean.DataBean.ListBean> list = noticeBean.getData().getList();
            // Reverses the response's own list in place before copying it.
            Collections.reverse(list);
            mBeanList.addAll(0, list);
            if (mAdapter != null) {
                if (mPageNum == 1) {
                    mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                } else {
                    mAdapter.notifyItemRangeInserted(0, list.size());
                }
            }
            if (mRefreshLayout != null) {
                // Both are finished because either gesture may be the one in progress.
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
            // The empty view and the list are swapped on the total count, not on the size of this
            // page.
            if (mBeanList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                mRvItem.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                mRvItem.setVisibility(View.VISIBLE);
                tv_empty_text.setText(getString(R.string.message_notice_no_data));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    /**
     * Steps the page back so the next pull asks for the same page again. Example: a pull from page
     * 2 requests page 3; if it fails, `mPageNum` returns to 2. Page 1 never drops to 0.
     */
    @Override
    public void noticeMsgFail(String msg) {
        hideLoading();
        showToast(msg);
        if (mPageNum > 1) {
            mPageNum = mPageNum - 1;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }

    }

    @Override
    public void removeData(int position) {
        try {
            // An out-of-range position throws here and is caught below, so nothing changes.
            mBeanList.remove(position);
            mAdapter.notifyItemRemoved(position);//动画效果移除
            // Rows after the removed one shift up by one, so they are rebound with their new
            // positions.
            mAdapter.notifyItemRangeChanged(position, mBeanList.size() - position);
            if (mBeanList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                mRvItem.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                mRvItem.setVisibility(View.VISIBLE);
                tv_empty_text.setText(getString(R.string.message_notice_no_data));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    /**
     * Renders `mBeanList` directly. It has one row type whose layout depends on whether the notice
     * has a photo.
     */
    class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

        @Override
        public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_notice, parent, false);
            return new NoticeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NoticeViewHolder holder, int position) {
            NoticeMsgBean.DataBean.ListBean data = mBeanList.get(position);

            // With a photo the row shows a banner and the read-all strip; without one it shows
            // only the left icon.
            if (!TextUtils.isEmpty(data.msgPhotoUrl)) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.ll_read_all.setVisibility(View.VISIBLE);
                holder.iv_icon_left.setVisibility(View.GONE);
                // banner keeps a 698:300 aspect ratio
                ViewGroup.LayoutParams linearParams = holder.iv_icon.getLayoutParams();
                // Example: on a screen 1080 px wide where `dip2px(20)` is 60, the width is 1020
                // and the height is 1020 / 698 × 300 = 438.39, which truncates to 438.
                linearParams.height = (int) ((ScreenUtils.getScreenWidth(MessageNoticeActivity.this.mActivity) - PXUtil.dip2px(20)) / 698.0 * 300.0);
                linearParams.width = ScreenUtils.getScreenWidth(MessageNoticeActivity.this.mActivity) - PXUtil.dip2px(20);
                holder.iv_icon.setLayoutParams(linearParams);

                ImageLoad.loadImage(getActivity(), data.msgPhotoUrl, holder.iv_icon, 10);
            } else {

                holder.iv_icon.setVisibility(View.GONE);
                holder.ll_read_all.setVisibility(View.GONE);
                holder.iv_icon_left.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(data.msgTitle)) {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText(data.msgTitle);
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.msgDesc)) {
                holder.mTvDesc.setVisibility(View.VISIBLE);
                String mDesc = mBeanList.get(position).msgDesc;
                holder.mTvDesc.setText(mBeanList.get(position).msgDesc);
                // With no photo, the description replaces the title in `tv_title` and `mTvDesc`
                // stays hidden. A separate description shows only on photo rows.
                if (TextUtils.isEmpty(data.msgPhotoUrl)) {
                    holder.mTvDesc.setVisibility(View.GONE);
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(mBeanList.get(position).msgDesc);
                }
            } else {
                holder.mTvDesc.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures this row's `data`. Rows without a
            // link ignore taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.msgLinkUrl)) {
                        BrowserActivity.start(getActivity(), data.msgLinkUrl);
                    }
                }
            });
            holder.mTvTime.setText(TimeUtils.formatRelativeChat(getActivity(), mBeanList.get(position).createTime));
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null so that the adapter never throws.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        class NoticeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_desc)
            TextView mTvDesc;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.iv_icon)
            ImageView iv_icon;
            @BindView(R.id.iv_icon_left)
            ImageView iv_icon_left;

            @BindView(R.id.ll_read_all)
            LinearLayout ll_read_all;

            public NoticeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Span whose `key` chooses the action. A key containing "room/enter" is cut from its last "{"
     * to the end and parsed as JSON. For example, `...room/enter{"roomId":12}` gives room 12,
     * which is passed to `RoomInManager`. Loading is hidden here only when parsing fails. Such a
     * key needs a "{", since `substring(-1)` throws.
     */
    private class TextClick extends ClickableSpan {
        public String key;

        public TextClick(String key) {
            this.key = key;
        }

        @Override
        public void onClick(View widget) {
            if (key.contains("room/enter")) {
                showLoading();
                String str = key.substring(key.lastIndexOf("{"));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int roomId = jsonObject.getInt("roomId");
                    RoomInManager.getInstance(mActivity).attemptEnterRoom("MessageNoticeActivity", roomId, null);
                } catch (JSONException e) {
                    System.out.println(e.getMessage());
                    hideLoading();
                }

            } else {
                // Any other key is handed to the system as a view intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(key)));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // no link color or underline
        }
    }

    /**
     * Span that passes its `key` to `UserInfoActivity.start` when tapped. Its empty
     * `updateDrawState` leaves the text drawn like plain text.
     */
    private class TextUserClick extends ClickableSpan {
        public String key;

        public TextUserClick(String key) {
            this.key = key;
        }

        @Override
        public void onClick(View widget) {
            UserInfoActivity.start(getActivity(), key);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // no link color or underline
        }
    }
}
