/*
 * Shows one comment at the top and pages through its replies below it, and lets the user like the
 * comment or a reply, send a reply and delete one of their own replies. initData reads the comment
 * given to start, fills the header, then asks ReplyDetailPresenter for page 1. The
 * ReplyDetailContract.View callbacks replace or extend mReplayListBean, which ReplyAdapter reads.
 * Refresh, load-more, a sent reply and an emptied list each set mPageNum before calling replyList,
 * and replyListFail steps it back. Likes change the local data and views as soon as the request is
 * sent, and deleting a reply calls HttpUtil directly rather than the presenter.
 */
package com.ralrorex.hiyin.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.voice.contract.ReplyDetailContract;
import com.ralrorex.hiyin.module.voice.presenter.ReplyDetailPresenter;
import com.ralrorex.hiyin.network.bean.CommentListBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyListBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复详情
 */
public class ReplyDetailActivity extends BaseActivity implements ReplyDetailContract.View {

    private static final String KEY_DYNAMIC_ID = "DYNAMIC_ID";
    /**
     * Extra key under which start stores the comment and initData reads it back with
     * getSerializable.
     */
    private static final String KEY_COMMENT_DATA = "COMMENT_DATA";
    private static final String KEY_POST_ID = "POST_ID";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_comment_user_portrait)
    ImageView ivCommentUserPortrait;
    @BindView(R.id.iv_comment_sex)
    ImageView ivCommentSex;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_comment_content_text)
    TextView tvCommentContentText;
    @BindView(R.id.tv_comment_like)
    TextView tvCommentLike;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.rl_title_label)
    RelativeLayout rlTitleLabel;

    @BindView(R.id.rv_reply)
    RecyclerView mRvReply;
    @BindView(R.id.et_send_content)
    EditText mEtSendContent;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private MaterialHeader mMaterialHeader;

    private ReplyAdapter mReplyAdapter;

    private ReplyDetailPresenter mPresenter;
    /**
     * Page to request, counted from 1; page 1 replaces the list and later pages are appended to
     * it.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;

    /**
     * Page count from the last successful reply response; load-more stops once mPageNum reaches
     * it.
     */
    private int mAllPage;

    private String mToken;
    private String mUserId;
    /**
     * Author of the top comment; a new reply is sent to this user.
     */
    private String mCommentUserId;
    /**
     * Id of the comment shown at the top; replies and likes send it as commentId.
     */
    private String mCommentId;
    private String mPostId;

    /**
     * Top comment passed in; the header shows it and its like toggle changes it in place.
     */
    private CommentListBean.DataBean.ListBean listBean;

    /**
     * The comment is the only extra; initData derives the comment, author and post ids from it.
     */
    public static void start(Activity activity,CommentListBean.DataBean.ListBean commentData) {
        Intent intent = new Intent(activity, ReplyDetailActivity.class);
        intent.putExtra(KEY_COMMENT_DATA, commentData);
        activity.startActivity(intent);
    }

    /**
     * Data behind ReplyAdapter, shared by the paging callbacks, the delete flow and the row
     * listeners, which index it by adapter position.
     */
    private List<ReplyListBean.DataBean.ListBean> mReplayListBean = new ArrayList<>();

    @Override
    public int setContentLayout() {
        return R.layout.activity_reply_detail;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReplyDetailPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Token and user id from preferences go with every reply, like and delete request.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        // Ids become strings with +"", so a comment id of 42 is sent as "42".
        if (null != getIntent() && null != getIntent().getExtras()){
            listBean = (CommentListBean.DataBean.ListBean) getIntent().getExtras().getSerializable(KEY_COMMENT_DATA);
            mCommentUserId = listBean.getUserId()+"";
            mCommentId = listBean.getId()+"";
            mPostId = listBean.getPostId()+"";
        }
        // Without a comment there is no id to load replies for, so setup stops before the first
        // request, the refresh listeners and the adapter are set.
        if (listBean == null){
            ToastUtil.show(getResources().getString(R.string.no_date));
            return;
        }



        setViewData(listBean);
        showLoading();
        mPresenter.replyList(mToken, mUserId, mPageNum, mPageSize, mCommentId);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Pull-to-refresh goes back to page 1, so replyListSuccess clears the list before adding
        // the result.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }
            mPageNum = 1;
            mPresenter.replyList(mToken,mUserId,mPageNum,mPageSize, mCommentId);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }
            // With 3 pages and mPageNum at 3, nothing is requested and the footer closes after 200
            // ms; at mPageNum 2, page 3 is requested.
            if (mAllPage <= mPageNum) {
                mRefreshLayout.finishLoadMore(200);
            } else {
                mPageNum++;
                mPresenter.replyList(mToken, mUserId, mPageNum, mPageSize,mCommentId);
            }
        });
        mReplyAdapter = new ReplyAdapter();
        mRvReply.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvReply.setAdapter(mReplyAdapter);


    }

    private void setViewData(CommentListBean.DataBean.ListBean listBean) {
        ImageLoad.loadImageCircle(mActivity, listBean.getThumbIconUrl(), ivCommentUserPortrait);
        // Remark wins over the nickname when it is non-empty; sex 1 shows the male icon and any
        // other value the female one.
        tvCommentName.setText(TextUtils.isEmpty(listBean.getRemark())?listBean.getNickName():listBean.getRemark());
        if (listBean.getSex() == 1) {
            ivCommentSex.setBackgroundResource(R.mipmap.ic_sex_man);
        } else {
            ivCommentSex.setBackgroundResource(R.mipmap.ic_sex_woman);
        }
        tvCommentContentText.setText(listBean.getContent());
        tvCommentTime.setText(listBean.getCreateTime());
        // isPraise 1 means the user has already liked it; the selected state drives how the like
        // view is drawn.
        if (listBean.getIsPraise() == 1) {
            tvCommentLike.setSelected(true);
        } else {
            tvCommentLike.setSelected(false);
        }
        tvCommentLike.setText(listBean.getPraiseNum() + "");

    }

    @OnClick({R.id.iv_back, R.id.tv_comment_like,R.id.tv_send})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                // Guards against repeated taps finishing the screen more than once.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }

                break;
            }
            case R.id.tv_comment_like: {
                if (mPresenter != null && listBean != null) {
                    LikeWriteBean bean = new LikeWriteBean();
                    bean.setPostId(String.valueOf(listBean.getPostId()));
                    // Sends 0 to take back an existing like and 1 to add one; type 1 marks a like
                    // on the comment itself.
                    bean.setGiveOrCancel(listBean.getIsPraise() == 1 ? 0 : 1);
                    bean.setToUserId(listBean.getUserId());
                    bean.setCommentId(listBean.getId());
                    bean.setUserId(String.valueOf(UserCache.userId));
                    bean.setType(1);
                    mPresenter.likeOperator(mToken, bean);
                    // Local state flips right after sending, without waiting for the result;
                    // likeOperatorFail only shows a toast and leaves the change. Liked with 5:
                    // isPraise becomes 0, the text shows 5 - 1 = "4" from the old count, then
                    // praiseNum is set to 4.
                    listBean.setIsPraise(listBean.getIsPraise()==1?0:1);
                    tvCommentLike.setText( listBean.getIsPraise()==1 ? listBean.getPraiseNum() + 1 + "" : listBean.getPraiseNum()-1 + "");
                    listBean.setPraiseNum(listBean.getIsPraise()==1 ? listBean.getPraiseNum() + 1 : listBean.getPraiseNum()-1);
                    if (listBean.getIsPraise() == 1) {
                        tvCommentLike.setSelected(true);
                    } else {
                        tvCommentLike.setSelected(false);
                    }
                }


                break;
            }
            case R.id.tv_send: {
                // The keyboard closes even when the input turns out to be empty.
                KeyboardUtil.hideSoftInput(mActivity);
                String content = mEtSendContent.getText().toString().trim();
                // Content is trimmed first, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(content)) {
                    showToast("请先输入评论内容");
                    return;
                }

                if (mPresenter != null) {
                    ReplyCommendWriteBean bean = new ReplyCommendWriteBean();
                    // The reply goes to the top comment and its author within the same post.
                    bean.setCommentId(mCommentId);
                    bean.setContent(content);
                    bean.setPostId(mPostId);
                    bean.setToUserId(mCommentUserId);
                    bean.setUserId(mUserId);

                    // replyCommendFail hides this loader; after a success the reload's
                    // replyListSuccess or replyListFail hides it.
                    showLoading();
                    mPresenter.replyCommend(mToken, bean);
                }


                break;
            }
        }
    }


    /**
     * Nothing to do here: the like was already shown when it was clicked.
     */
    @Override
    public void likeOperatorSuccess() {
    }

    @Override
    public void likeOperatorFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void replyListSuccess(ReplyListBean listBean) {
        hideLoading();
        // Both are finished because either a refresh or a load-more may have started this request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }

        if (null != listBean && null != listBean.getData()) {
            // Title shows the total reply count followed by a fixed label, e.g. 12 gives "12条回复".
            mTvTitle.setText(listBean.getData().getTotal()+"条回复");
            mAllPage = listBean.getData().getPages();
            if (mPageNum == 1) {
                mReplayListBean.clear();
            }

            mReplayListBean.addAll(listBean.getData().getList());

        }

        if (mReplyAdapter != null && mReplayListBean != null) {
            mReplyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void replyListFail(String error) {
        showToast(error);
        hideLoading();
        // Rolls back the step a load-more took, so the next load-more asks for the same page
        // again; page 1 stays at 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void replyCommendSuccess() {
        // Input clears only on success, so a failed send keeps the text for another try.
        mEtSendContent.setText("");
        if (mPresenter != null) {
            // Reloads page 1, so the list is rebuilt with the new reply included.
            mPageNum = 1;
            mPresenter.replyList(mToken, mUserId, mPageNum, mPageSize, mCommentId);
        }


    }

    @Override
    public void replyCommendFail(String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void onDestroyActivity() {
        // Later listener and callback code checks mPresenter for null, so it stops making requests
        // after this.
        mPresenter = null;
    }


    /**
     * Fills item_comment rows from mReplayListBean; the nested-reply area and comment count of
     * that layout are hidden for replies.
     */
    class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {

        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReplyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(ReplyViewHolder holder, final int position) {
            // Age, sex, levels and vip of the reply author go to the icon strip.
            holder.icons.setIconData(mReplayListBean.get(position).getAge(), mReplayListBean.get(position).getSex(),
                    mReplayListBean.get(position).getPlutocratLevel() , mReplayListBean.get(position).getVip(),
                    mReplayListBean.get(position).getWealthLevel(),mReplayListBean.get(position).getCharmLevel() ,0 );
            holder.mTvCommentName.setText(TextUtils.isEmpty(mReplayListBean.get(position).getRemark()) ? mReplayListBean.get(position).getNickName() : mReplayListBean.get(position).getRemark());
            // Nickname style follows the author's vip value.
            StringUtils.setNickNameStyle(holder.mTvCommentName,mReplayListBean.get(position).getVip());
            holder.mTvCommentContentText.setText(mReplayListBean.get(position).getContent());
            holder.mTvCommentTime.setText(mReplayListBean.get(position).getCreateTime());
            ImageLoad.loadImageCircle(mActivity, mReplayListBean.get(position).getThumbIconUrl(), holder.mIvCommentUserPortrait);
            if (mReplayListBean.get(position).getIsPraise() == 1) {
                holder.mTvCommentLike.setSelected(true);
            } else {
                holder.mTvCommentLike.setSelected(false);
            }
            // INVISIBLE keeps the count's space in the row, while GONE below removes the reply
            // area from the layout.
            holder.tv_comment_number.setVisibility(View.INVISIBLE);
            holder.mTvCommentLike.setText(mReplayListBean.get(position).getPraiseNum() + "");
            holder.mRlReply.setVisibility(View.GONE);
            // This listener keeps the position it was bound with; the row listeners depend on the
            // rows being rebound after a removal.
            holder.mTvCommentLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) return;
                    if (mPresenter != null) {
                        LikeWriteBean bean = new LikeWriteBean();
                        // Type 2 marks a reply like: the reply id is sent together with the parent
                        // comment id and post id.
                        bean.setReplyId(mReplayListBean.get(position).getId());
                        bean.setGiveOrCancel(mReplayListBean.get(position).getIsPraise() == 1 ? 0 : 1);
                        bean.setToUserId(mReplayListBean.get(position).getUserId());
                        // mCommentId was built from an int id with +"", so it parses back to that
                        // number.
                        bean.setCommentId(Integer.parseInt(mCommentId));
                        bean.setUserId(mUserId);
                        bean.setPostId(mPostId);
                        bean.setType(2);
                        mPresenter.likeOperator(mToken, bean);
                        // isPraise takes the value just sent, while the count follows the view's
                        // selected state, which binding set from isPraise. Selected with 3: text
                        // "2", count 2, view unselected.
                        mReplayListBean.get(position).setIsPraise(bean.getGiveOrCancel());
                        if (holder.mTvCommentLike.isSelected()) {
                            holder.mTvCommentLike.setText(mReplayListBean.get(position).getPraiseNum() - 1 + "");
                            mReplayListBean.get(position).setPraiseNum(mReplayListBean.get(position).getPraiseNum() - 1);
                            holder.mTvCommentLike.setSelected(false);
                        } else {
                            holder.mTvCommentLike.setText(mReplayListBean.get(position).getPraiseNum() + 1 + "");
                            mReplayListBean.get(position).setPraiseNum(mReplayListBean.get(position).getPraiseNum() + 1);
                            holder.mTvCommentLike.setSelected(true);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the current user's own replies open the delete menu; returning false
                    // leaves the long press unconsumed.
                    if(mReplayListBean.get(position).getUserId() == UserCache.userId) {
                        showDeletePop(position);
                    }
                    return false;
                }
            });
            holder.mIvCommentUserPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the portrait opens that author's profile.
                    UserInfoActivity.start(mActivity,String.valueOf(mReplayListBean.get(position).getUserId()));

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mReplayListBean == null ? 0 : mReplayListBean.size();
        }

        class ReplyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_comment_user_portrait)
            ImageView mIvCommentUserPortrait;
            @BindView(R.id.tv_comment_name)
            TextView mTvCommentName;
            @BindView(R.id.tv_comment_time)
            TextView mTvCommentTime;
            @BindView(R.id.tv_comment_like)
            TextView mTvCommentLike;
            @BindView(R.id.tv_comment_content_text)
            TextView mTvCommentContentText;
            @BindView(R.id.tv_comment_reply_name)
            TextView mTvCommentReplyName;
            @BindView(R.id.tv_comment_reply_content)
            TextView mTvCommentReplyContent;
            @BindView(R.id.tv_comment_reply_number)
            TextView mTvCommentReplyNumber;
            @BindView(R.id.tv_comment_number)
            TextView tv_comment_number;
            @BindView(R.id.icons)
            CommIconsView icons;
            @BindView(R.id.rl_reply)
            RelativeLayout mRlReply;

            public ReplyViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the binding class for this holder; unbind is
                // never called here.
                ButterKnife.bind(this, itemView);
            }
        }
    }
    /**
     * Two choices: index 0 deletes the reply at position, and index 1 only closes the popup, as
     * every choice does.
     */
    private void showDeletePop(int position) {
        String[] mItemList = new String[]{"删除", "取消"};
        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), mItemList);
        // Dims the background, can be dragged away and stays put when the keyboard opens.
        new XPopup.Builder(mActivity)
                .hasShadowBg(true)//背景阴影
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(commBottomPopup)
                .show();
        commBottomPopup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int pos) {
                commBottomPopup.dismiss();
                if(pos ==0){
                    delComment(position);
                }
            }
        });
    }

    /**
     * Posts the user id, the reply id and type 2 as JSON, and on success removes the row at
     * position.
     */
    private void delComment(int position) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", mUserId);
        obj.addProperty("id", mReplayListBean.get(position).getId());
        obj.addProperty("type", 2);
        HttpUtil.doPost("https://api.example/postApi/post/deleteCommentAndReply", obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String back) {
                // The callback may not run on the main thread, and the list and adapter must only
                // change on it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mReplayListBean.remove(position);
                        mReplyAdapter.notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their listeners pick up the
                        // shifted positions: removing position 2 of 5 leaves 4 rows and rebinds 4
                        // - 2 = 2 rows, positions 2 and 3.
                        mReplyAdapter.notifyItemRangeChanged(position,mReplayListBean.size()-position);
                        // An emptied list reloads page 1, which brings in any replies still left
                        // on the server.
                        if(mReplayListBean.size()==0 && mPresenter != null){
                            mPageNum = 1;
                            mPresenter.replyList(mToken, mUserId, mPageNum, mPageSize, mCommentId);
                        }
                    }
                });

            }

            @Override
            public void onFailure(String err) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error text from the request is shown as is.
                        ToastUtil.show(err);
                    }
                });
            }
        });
    }
}
