/*
 * Shows one post on a detail screen: author header, text with clickable @-mentions, media (a
 * single sized image, a three-column grid, a voice clip or a link card), and, for forwarded posts,
 * the root post, with a paged list of comments or of forwards below. The post comes from the
 * intent extra and is either drawn at once or fetched through DynamicDetailPresenter, whose
 * callbacks (the Success and Fail methods) fill the views. The two list tabs share mPageNum and
 * mAllPage, and the selected state of mTvComment or mTvForward records which tab is active. Both
 * voice rows share one MediaPlayer and the isPlaying flag, and onPause/onResume toggle stopGif to
 * halt and resume GIFs. Changes such as likes, deletes, hides, blocks and follows are posted to
 * EventBus as UpdateDyMicEvent so other screens can update their lists.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.dynamic.contract.DynamicDetailContract;
import com.ralrorex.hiyin.module.dynamic.presenter.DynamicDetailPresenter;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.voice.ReplyDetailActivity;
import com.ralrorex.hiyin.module.voice.TopicDetailActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.CommentListBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicDetailBean;
import com.ralrorex.hiyin.network.bean.DynamicRootPostBean;
import com.ralrorex.hiyin.network.bean.ForwardListBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.PicBrowseResource;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.location.DynamicPublishBundle;
import com.ralrorex.hiyin.utils.JsonMapUtils;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.ralrorex.hiyin.view.popup.PicBrowsePopup;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract's View, so the presenter reports each request back through one of the
 * Success/Fail methods below. Each of those runs with mPresenter possibly nulled by
 * onDestroyActivity, so presenter-driven paths check it before issuing follow-up requests.
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetailContract.View {

    /**
     * Intent extra key. Its value is either a DynamicBean or a DynamicRootPostBean, and initData
     * and the ll_root click both branch on which type was stored.
     */
    private static final String KEY_DYNAMIC = "DYNAMIC";
    private static final String TAG = "DynamicDetailActivity";
    @BindView(R.id.iv_back)
    BackButton ivBack;
    @BindView(R.id.iv_comment_right)
    ImageView iv_comment_right;
    @BindView(R.id.iv_user_portrait)
    ImageView mIvUserPortrait;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.iv_attention)
    ImageView iv_attention;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.icons)
    CommIconsView icons;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.iv_voice_ripple)
    ImageView mIvVoiceRipple;
    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;
    @BindView(R.id.iv_forward)
    ImageView mIvForward;
    @BindView(R.id.tv_forward)
    TextView mTvForward;
    @BindView(R.id.tv_forward_number)
    TextView mTvForwardNumber;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_comment_number)
    TextView mTvCommentNumber;
    @BindView(R.id.rv_forward)
    RecyclerView mRvForward;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.ll_root_voice)
    LinearLayout mLlRootVoice;
    @BindView(R.id.iv_root_voice_ripple)
    ImageView mIvRootVoiceRipple;
    @BindView(R.id.tv_root_voice_time)
    TextView mTvRootVoiceTime;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.rv_root_pic_video)
    RecyclerView mRvRootPicVideo;
    @BindView(R.id.et_send_content)
    EditText mEtSendContent;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_root_content)
    TextView mTvRootContent;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.rv_pic_video)
    RecyclerView mRvPicVideo;
    @BindView(R.id.tv_content_text)
    TextView mTvContentText;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_one_root)
    ImageView iv_one_root;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.iv_active_icon)
    ImageView ivActiveIcon;
    @BindView(R.id.iv_active_icon_root)
    ImageView ivActiveIconRoot;
    @BindView(R.id.tv_active_title)
    TextView tvActiveTitle;
    @BindView(R.id.tv_active_content)
    TextView tvActiveContent;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.tv_active_title_root)
    TextView tvActiveTitleRoot;
    @BindView(R.id.tv_active_content_root)
    TextView tvActiveContentRoot;
    @BindView(R.id.ll_active_root)
    LinearLayout llActiveRoot;
    @BindView(R.id.ll_item_1)
    LinearLayout llItem1;
    /**
     * Read from shared preferences in initData and sent with every presenter request. It is kept
     * as a String, so ownership checks compare it with mDynamicUserId by equals rather than
     * numerically.
     */
    private String mUserId;
    private String mToken;
    /**
     * Set to null by onDestroyActivity, which is why refresh, load-more and popup handlers return
     * early when it is null.
     */
    private DynamicDetailPresenter mPresenter;
    /**
     * Null until the first dynamicDetailSuccess. It is replaced on every later detail fetch
     * (refresh, reply sent, last comment deleted), and the like handlers return early while it is
     * null.
     */
    private DynamicDetailBean mDynamicDetailBean;
    private ForwardAdapter mForwardAdapter;
    private CommentAdapter mCommentAdapter;
    /**
     * Post id as a string, taken from the extra. Every list, detail, reply and delete request uses
     * it, and dynamicDetailFail parses it back to an int.
     */
    private String mDynamicId;
    /**
     * Author id as a string. It starts from the extra and is overwritten from the fetched detail
     * in dynamicDetailSuccess. It decides which menu the more button shows, and it is the reply
     * target when no comment is chosen.
     */
    private String mDynamicUserId;
    /**
     * Backing lists that the adapters read directly. A page-1 response replaces the reference and
     * later pages are appended, and a null list counts as zero rows.
     */
    private List<ForwardListBean.DataBean.ListBean> mForwardListBean;
    private List<CommentListBean.DataBean.ListBean> mCommentListBean;
    /**
     * Total page count from the latest list response of either tab. Load-more stops once mPageNum
     * reaches it.
     */
    private int mAllPage;
    /**
     * A single player shared by the main and root voice rows. Before a new clip is played, the old
     * player is released and replaced.
     */
    private MediaPlayer mediaPlayer;
    private PicVideoAdapter mPicVideoAdapter;
    /**
     * Grid adapter for the root post's media, built with type 2 so its cells are sized for that
     * narrower area.
     */
    private PicVideoAdapter mPicVideoAdapter2;
    /**
     * Non-voice resources of the main post, rebuilt in each dynamicDetailSuccess. Its size picks
     * between the single-image view and the grid.
     */
    private List<DynamicDetailBean.ResourceBean> resourcePicVideo;
    /**
     * Non-voice resources of the root post, still in the root bean type.
     */
    private List<DynamicDetailBean.RootPostBean.ResourceBean> resourcePicVideoRoot;
    /**
     * Copies of the root post's resources converted to DynamicDetailBean.ResourceBean so
     * PicVideoAdapter and the single-image sizing can be reused. The list is cleared before each
     * rebuild so repeated refreshes do not pile up duplicates.
     */
    private List<DynamicDetailBean.ResourceBean> resourcePicVideoBeans = new ArrayList<>();
    /**
     * Voice resource chosen when its row is tapped. If a post holds several .amr URLs, the last
     * one in the list is chosen.
     */
    private DynamicDetailBean.ResourceBean mResourceVoice;
    private DynamicDetailBean.RootPostBean.ResourceBean mResourceVoiceRoot;
    /**
     * Page numbers are 1-based. Paging state is shared by both tabs, so switching tabs, refreshing
     * or resuming resets it to 1.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    public static final  int DYNAMICDETAL_REQUEST_CODE = 100;

    /**
     * Opens the screen for a feed item. If the bean carries a nickname, initData draws it at once
     * without waiting for the network; otherwise the detail is fetched first.
     */
    public static void start(Activity activity, DynamicBean dynamicBean) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra(KEY_DYNAMIC, dynamicBean);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a root post. initData always fetches the detail in this case, because
     * this bean type is never drawn directly.
     */
    public static void start(Activity activity, DynamicRootPostBean dynamicBean) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra(KEY_DYNAMIC, dynamicBean);
        activity.startActivity(intent);
    }

    /**
     * Makes the status bar match the white page background, and light mode gives it dark icons so
     * they stay visible on white.
     */
    @Override
    public void initToolBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF),1);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DynamicDetailPresenter(this);
    }

    /**
     * Runs the setup in order: it reads credentials, resolves the extra into mDynamicId and
     * mDynamicUserId, sets the starting tab state, asks for the first comment page, and then wires
     * the refresh listeners and adapters. If the intent has no extras the whole branch is skipped
     * and mDynamicId stays null.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");

        if (getIntent() != null && getIntent().getExtras() != null) {
            // A complete DynamicBean (non-empty nickname) is turned into a DynamicDetailBean by
            // writing it to JSON and parsing that JSON as the detail type. Fields with matching
            // names carry over, so the header renders with no network call. An empty nickname
            // means the bean is a stub, so the full detail is fetched instead.
            if (getIntent().getExtras().get(KEY_DYNAMIC) instanceof DynamicBean) {
                DynamicBean dynamicBean = (DynamicBean) getIntent().getExtras().get(KEY_DYNAMIC);
                // Appending an empty string turns the numeric ids into the string form that the
                // presenter calls and the equals checks expect.
                mDynamicId = dynamicBean.getId() + "";
                mDynamicUserId = dynamicBean.getUserId() + "";
                if (TextUtils.isEmpty(dynamicBean.getNickName())) {
                    mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
                } else {
                    DynamicDetailBean detailBean =
                            JsonUtil.getBean(
                                    JsonUtil.getJson(dynamicBean), DynamicDetailBean.class);
                    dynamicDetailSuccess(detailBean);
                }
            } else if (getIntent().getExtras().get(KEY_DYNAMIC) instanceof DynamicRootPostBean) {
                DynamicRootPostBean rootPostBean =
                        (DynamicRootPostBean) getIntent().getExtras().get(KEY_DYNAMIC);
                mDynamicId = rootPostBean.getId() + "";
                mDynamicUserId = rootPostBean.getUserId() + "";
                mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
            }else {
                ToastUtil.show(getString(R.string.no_date));
                finish();
                return;
            }
        }
        tvTitle.setText("动态详情");

        ImageLoad.loadImage(this, R.mipmap.ic_room_more, iv_comment_right);

        // Starting tab state: comments selected at 15sp and visible, forwards unselected at 13sp
        // and hidden. The selected flags act as the tab state that refresh, load-more and onResume
        // read.
        mTvComment.setSelected(true);
        mTvComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
        mTvCommentNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
        mTvCommentNumber.setSelected(true);
        mRvComment.setVisibility(View.VISIBLE);

        mTvForward.setSelected(false);
        mTvForward.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
        mTvForwardNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
        mTvForwardNumber.setSelected(false);
        mRvForward.setVisibility(View.GONE);

        // Asks for page 1 of comments. onResume also requests page 1 of the selected tab, and
        // whichever response arrives last fills the list.
        mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);

        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Pull-to-refresh fetches the detail again and reloads page 1 of the active tab only. The
        // inactive tab's list is left as it was until that tab is chosen.
        mRefreshLayout.setOnRefreshListener(
                refreshLayout -> {
                    if (mPresenter == null) return;
                    mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);

                    mPageNum = 1;
                    if (mTvComment.isSelected()) {
                        mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                    } else if (mTvForward.isSelected()) {
                        mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                    }
                });
        // Load-more is skipped when the last known page is already loaded; for example, with pages
        // = 3 and mPageNum = 3 it just ends the footer after 200 ms. Otherwise the page is
        // increased before the request, and the Fail handlers step it back on error.
        mRefreshLayout.setOnLoadMoreListener(
                refreshLayout -> {
                    if (mPresenter == null) return;
                    if (mAllPage <= mPageNum) {
                        mRefreshLayout.finishLoadMore(200);
                        return;
                    }
                    mPageNum++;
                    if (mTvComment.isSelected()) {
                        mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                    } else if (mTvForward.isSelected()) {
                        mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                    }
                });
        mRvComment.setLayoutManager(new LinearLayoutManager(mActivity));
        mCommentAdapter = new CommentAdapter();
        mRvComment.setAdapter(mCommentAdapter);
        mRvForward.setLayoutManager(new LinearLayoutManager(mActivity));
        mForwardAdapter = new ForwardAdapter();
        mRvForward.setAdapter(mForwardAdapter);


    }

    /**
     * Lists the users who forwarded this post. Each row shows level icons, a display name, a
     * relative time and a round avatar, all read from mForwardListBean by position.
     */
    class ForwardAdapter extends RecyclerView.Adapter<ForwardAdapter.ForwardViewHolder> {
        @Override
        public ForwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ForwardViewHolder(
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.item_forward, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ForwardViewHolder holder, int position) {
           holder.icons.setIconData(
                    mForwardListBean.get(position).getAge(),
                    mForwardListBean.get(position).getSex(),
                    mForwardListBean.get(position).getPlutocratLevel(),
                    mForwardListBean.get(position).getVip(),
                    mForwardListBean.get(position).getWealthLevel(),
                    mForwardListBean.get(position).getCharmLevel(),
                    0);

            // The viewer's own remark for the user takes priority over the user's nickname, and
            // the nickname is used only when the remark is empty.
            holder.mTvForwardName.setText(
                    TextUtils.isEmpty(mForwardListBean.get(position).getRemark()) ? mForwardListBean.get(position).getNickName() : mForwardListBean.get(position).getRemark());
            // The VIP nickname style is applied only when vip is above zero.
            if (mForwardListBean.get(position).getVip() > 0) {
                StringUtils.setNickNameStyle( holder.mTvForwardName,mForwardListBean.get(position).getVip());
            }
            holder.mTvForwardTime.setText(
                    TimeUtils.formatRelative(
                            mActivity, mForwardListBean.get(position).getCreateTime()));
            ImageLoad.loadImageCircle(
                    mActivity,
                    mForwardListBean.get(position).getThumbIconUrl(),
                    holder.mIvForwardUserPortrait);
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first forward page arrives, because the list is still null then.
            return mForwardListBean == null ? 0 : mForwardListBean.size();
        }

        class ForwardViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_forward_user_portrait)
            ImageView mIvForwardUserPortrait;
            @BindView(R.id.icons)
            CommIconsView icons;
            @BindView(R.id.tv_forward_name)
            TextView mTvForwardName;
            @BindView(R.id.tv_forward_time)
            TextView mTvForwardTime;

            public ForwardViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists comments with a like toggle, a preview of the latest reply, a reply-count label, a
     * long-press delete for the viewer's own comments, and a reply button that aims the bottom
     * input at that comment. Each click listener captures the bound position, so the list must be
     * rebound after removals (see delComment).
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentViewHolder(
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, final int position) {
            holder.icons.setIconData(
                    mCommentListBean.get(position).getAge(),
                    mCommentListBean.get(position).getSex(),
                    mCommentListBean.get(position).getPlutocratLevel(),
                    mCommentListBean.get(position).getVip(),
                    mCommentListBean.get(position).getWealthLevel(),
                    mCommentListBean.get(position).getCharmLevel(),
                    0);

            // Like the forward rows, the remark is preferred over the nickname. Here the VIP style
            // call runs for every row, whatever the vip value.
            holder.mTvCommentName.setText(TextUtils.isEmpty(mCommentListBean.get(position).getRemark()) ? mCommentListBean.get(position).getNickName() : mCommentListBean.get(position).getRemark());
            StringUtils.setNickNameStyle( holder.mTvCommentName, mCommentListBean.get(position).getVip());
            holder.mTvCommentContentText.setText(mCommentListBean.get(position).getContent());
            holder.mTvCommentTime.setText(
                    TimeUtils.formatRelative(
                            mActivity, mCommentListBean.get(position).getCreateTime()));
            ImageLoad.loadImageCircle(
                    mActivity,
                    mCommentListBean.get(position).getThumbIconUrl(),
                    holder.mIvCommentUserPortrait);
            // An isPraise of 1 means the viewer has liked this comment. The selected state set
            // here is what the like handler reads to decide between adding and subtracting.
            if (mCommentListBean.get(position).getIsPraise() == 1) {
                holder.mTvCommentLike.setSelected(true);
            } else {
                holder.mTvCommentLike.setSelected(false);
            }
            holder.mTvCommentLike.setText(mCommentListBean.get(position).getPraiseNum() + "");
            // Captured as final so the row-click listener sees the same value. A non-empty value
            // shows the reply preview with the replier's name (remark first) followed by a space.
            final String replyContent = mCommentListBean.get(position).getReplyContent();
            if (!TextUtils.isEmpty(replyContent)) {
                holder.mRlReply.setVisibility(View.VISIBLE);
                holder.mTvCommentReplyContent.setText(replyContent);
                String replyName =
                        TextUtils.isEmpty(
                                        mCommentListBean.get(position)
                                                .getReplyRemark())
                                ? mCommentListBean.get(position).getReplyNickName()
                                : mCommentListBean.get(position).getReplyRemark();
                holder.mTvCommentReplyName.setText(
                        replyName + " ");
            } else {
                // Recycled holders may still show an older row's reply, so the preview text is
                // cleared as well as hidden.
                holder.mRlReply.setVisibility(View.GONE);
                holder.mTvCommentReplyContent.setText("");
                holder.mTvCommentReplyName.setText("");
            }
            // The total-replies label appears only when a preview is shown and more than one reply
            // exists. For example, replyNum 3 shows the label with 3, while replyNum 1 hides it
            // because the preview already shows that single reply.
            if (!TextUtils.isEmpty(replyContent)
                    && mCommentListBean.get(position).getReplyNum() > 1) {
                holder.mTvCommentReplyNumber.setText(
                        "共" + mCommentListBean.get(position).getReplyNum() + "条回复");
                holder.mTvCommentReplyNumber.setVisibility(View.VISIBLE);
            } else {
                holder.mTvCommentReplyNumber.setVisibility(View.GONE);
            }
            // A row click opens the reply thread only when the comment has a reply. Comments
            // without replies ignore taps on the body.
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(replyContent)) {
                                CommentListBean.DataBean.ListBean listBean =
                                        mCommentListBean.get(position);
                                ReplyDetailActivity.start(mActivity, listBean);
                            }
                        }
                    });
            // Only the comment's own author (userId equal to UserCache.userId) gets the delete
            // popup. The handler returns false, so the long press is not reported as consumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mCommentListBean.get(position).getUserId()==UserCache.userId){
                        showDeletePop(position);
                    }
                    return false;
                }
            });
            holder.mIvCommentUserPortrait.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfoActivity.start(
                                    mActivity,
                                    mCommentListBean.get(position).getUserId() + "");
                        }
                    });
            holder.mRlReply.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommentListBean.DataBean.ListBean listBean =
                                    mCommentListBean.get(position);
                            ReplyDetailActivity.start(mActivity, listBean);
                        }
                    });

            // Aims the next send at this comment. The tag is stored as "commentId,userId", for
            // example "42,7", and tv_send splits it on the comma. iv_comment and each reply
            // callback clear the tag.
            holder.tv_comment_number.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEtSendContent.requestFocus();
                            mEtSendContent.setTag(
                                    mCommentListBean.get(position).getId()
                                    + ","+     mCommentListBean.get(position).getUserId());
                            KeyboardUtil.showSoftInput(mEtSendContent);
                        }
                    });

            // Comment likes go straight through postDate rather than the presenter, and the row is
            // updated at once without waiting for the reply. giveOrCancel is taken from the old
            // isPraise (0 becomes 1, 1 becomes 0) and then written back as the new state. The
            // count branch reads the holder's selected state, which still shows the old state; for
            // example, 5 while unselected shows 6, stores 6 and selects the row. Type 1 marks a
            // comment like, while tv_like uses 0 for the post.
            holder.mTvCommentLike.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!StringUtils.isNotFastClick()) return;
                            if (mPresenter == null || mDynamicDetailBean == null) return;
                            LikeWriteBean bean = new LikeWriteBean();
                            bean.setPostId(String.valueOf(mDynamicDetailBean.getId()));
                            bean.setGiveOrCancel(
                                    mCommentListBean.get(position).getIsPraise() == 1 ? 0 : 1);
                            bean.setToUserId(mCommentListBean.get(position).getUserId());
                            bean.setCommentId(mCommentListBean.get(position).getId());
                            bean.setUserId(String.valueOf(UserCache.userId));
                            bean.setType(1);
                            postDate(bean);
                            mCommentListBean.get(position).setIsPraise(bean.getGiveOrCancel());
                            if (holder.mTvCommentLike.isSelected()) {
                                holder.mTvCommentLike.setText(
                                        mCommentListBean.get(position).getPraiseNum() - 1 + "");
                                mCommentListBean
                                        .get(position)
                                        .setPraiseNum(
                                                mCommentListBean.get(position).getPraiseNum()
                                                        - 1);
                                holder.mTvCommentLike.setSelected(false);
                            } else {
                                holder.mTvCommentLike.setText(
                                        mCommentListBean.get(position).getPraiseNum() + 1 + "");
                                mCommentListBean
                                        .get(position)
                                        .setPraiseNum(
                                                mCommentListBean.get(position).getPraiseNum()
                                                        + 1);
                                holder.mTvCommentLike.setSelected(true);
                            }
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return mCommentListBean == null ? 0 : mCommentListBean.size();
        }

        class CommentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_comment_user_portrait)
            ImageView mIvCommentUserPortrait;
            @BindView(R.id.icons)
            CommIconsView icons;
            @BindView(R.id.tv_comment_name)
            TextView mTvCommentName;
            @BindView(R.id.tv_comment_content_text)
            TextView mTvCommentContentText;
            @BindView(R.id.tv_comment_time)
            TextView mTvCommentTime;
            @BindView(R.id.tv_comment_number)
            TextView tv_comment_number;
            @BindView(R.id.tv_comment_like)
            TextView mTvCommentLike;
            @BindView(R.id.tv_comment_reply_content)
            TextView mTvCommentReplyContent;
            @BindView(R.id.tv_comment_reply_name)
            TextView mTvCommentReplyName;
            @BindView(R.id.tv_comment_reply_number)
            TextView mTvCommentReplyNumber;
            @BindView(R.id.rl_reply)
            RelativeLayout mRlReply;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * One ButterKnife-bound handler for the header, action bar, send bar, tab labels and root
     * block. Most branches start with the fast-click guard so double taps do not open screens or
     * send requests twice.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({
            R.id.iv_back,
            R.id.iv_comment,
            R.id.iv_forward,
            R.id.tv_send,
            R.id.tv_like,
            R.id.iv_user_portrait,
            R.id.iv_comment_right,
            R.id.ll_root,
            R.id.tv_comment,
            R.id.tv_comment_number,
            R.id.tv_forward,
            R.id.tv_forward_number})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (!StringUtils.isNotFastClick()) return;
                finish();
                break;
            // Clearing the tag means the next send comments on the post itself rather than
            // replying to a comment chosen earlier.
            case R.id.iv_comment:
                if (mEtSendContent != null) {
                    mEtSendContent.requestFocus();
                    mEtSendContent.setTag(null);
                    KeyboardUtil.showSoftInput(mEtSendContent);
                }
                break;
            // Builds the publish bundle for forwarding this post. forwardMap maps nickname to
            // userId along the forward chain. If this post is itself a forward, its map is parsed
            // and the root author is added. This post's author is then added unless their id is
            // already a value. forwardIdList holds the earlier chain ids, then the root id (when
            // this post is a forward), then this post's id. For example, forwarding original post
            // 10 by user 3 named A gives the map {A: 3}, the ids ["10"] and rootDynamic true.
            case R.id.iv_forward:
                if (!StringUtils.isNotFastClick()) return;
                DynamicPublishBundle.ForwardMapBean forwardMapBean =
                        new DynamicPublishBundle.ForwardMapBean();
                if (mDynamicDetailBean.getForwardMap() != null) {
                    java.util.Map<String, Object> forwardMap =
                            JsonMapUtils.getMap(mDynamicDetailBean.getForwardMap());
                    if (mDynamicDetailBean.getRootPost() != null) {
                        String nickname =
                                mDynamicDetailBean.getRootPost().getNickName();
                        int userId = mDynamicDetailBean.getRootPost().getUserId();
                        int forwardId = mDynamicDetailBean.getRootPost().getId();
                        forwardMap.put(nickname, userId);
                    }
                    forwardMapBean.setForwardMap(forwardMap);
                }
                java.util.Map<String, Object> forwardMap =
                        forwardMapBean.getForwardMap() == null
                                ? new java.util.HashMap<>()
                                : forwardMapBean.getForwardMap();
                if (!forwardMap.containsValue(mDynamicDetailBean.getUserId())) {
                    forwardMap.put(
                            mDynamicDetailBean.getNickName(),
                            mDynamicDetailBean.getUserId());
                }
                forwardMapBean.setForwardMap(forwardMap);
                if (mDynamicDetailBean.getAtMap() != null) {
                    forwardMapBean.setAtMap(JsonMapUtils.getMap(mDynamicDetailBean.getAtMap()));
                }

                DynamicDetailBean.RootPostBean rootPost = mDynamicDetailBean.getRootPost();
                DynamicPublishBundle dynamicPublishBundle = new DynamicPublishBundle();
                dynamicPublishBundle.setTopicId(mDynamicDetailBean.getTopicId());
                dynamicPublishBundle.setTopicName(mDynamicDetailBean.getTopicName());
                dynamicPublishBundle.setForwardMap(forwardMapBean);
                dynamicPublishBundle.setAtMap(forwardMapBean);
                dynamicPublishBundle.setContent(mDynamicDetailBean.getContent());
                List<String> forwardIdList = new ArrayList<>();
                if (mDynamicDetailBean.getForwardIdList() != null) {
                    forwardIdList.addAll(mDynamicDetailBean.getForwardIdList());
                }
                if (mDynamicDetailBean.getForwardMap() != null && rootPost != null) {
                    forwardIdList.add(String.valueOf(rootPost.getId()));
                }
                forwardIdList.add(String.valueOf(mDynamicDetailBean.getId()));
                dynamicPublishBundle.setForwardIdList(forwardIdList);
                dynamicPublishBundle.setDynamicId(String.valueOf(mDynamicDetailBean.getId()));
                dynamicPublishBundle.setDynamicUserId(
                        String.valueOf(mDynamicDetailBean.getUserId()));
                dynamicPublishBundle.setDynamicPublisherName(mDynamicDetailBean.getNickName());
                // Set to true only when this post has no root post, meaning the new forward points
                // straight at an original.
                dynamicPublishBundle.setRootDynamic(rootPost != null ? false : true);
                DynamicPublishActivity.start(getActivity(), dynamicPublishBundle);
                break;
            // The keyboard is hidden first. Empty or whitespace-only text only shows a toast. With
            // a tag, the reply goes to that comment: index 0 of the split is the comment id and
            // index 1 is its author. Without a tag it comments on the post, targets the author and
            // sets RESULT_OK so the caller can refresh. The loading shown here is hidden by
            // smartRefreshFinish in the reply failure callback, or in the detail callback that
            // replyCommendSuccess triggers.
            case R.id.tv_send:
                if (!StringUtils.isNotFastClick()) return;
                KeyboardUtil.hideSoftInput(mActivity);
                String content = mEtSendContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.input_comment));
                    return;
                }
                if (mPresenter != null) {
                    ReplyCommendWriteBean bean = new ReplyCommendWriteBean();
                    if(mEtSendContent.getTag()!=null){
                        bean.setCommentId(mEtSendContent.getTag().toString().split(",")[0]);
                        bean.setToUserId(mEtSendContent.getTag().toString().split(",")[1]);
                    }else{
                        bean.setToUserId(mDynamicUserId);
                        setResult(RESULT_OK);
                    }
                    bean.setPostId(mDynamicId);
                    bean.setContent(content);
                    bean.setUserId(String.valueOf(UserCache.userId));
                    showLoading();
                    mPresenter.replyCommend(mToken, bean);
                }
                break;
            // Post likes go through the presenter, and the count and icon change only in
            // likeOperatorSuccess. RESULT_OK is set before the request completes.
            case R.id.tv_like:
                if (!StringUtils.isNotFastClick()) return;
                if (mPresenter == null || mDynamicDetailBean == null) return;
                LikeWriteBean bean = new LikeWriteBean();
                bean.setPostId(String.valueOf(mDynamicDetailBean.getId()));
                bean.setGiveOrCancel(mDynamicDetailBean.getIsPraise() == 1 ? 0 : 1);
                bean.setToUserId(mDynamicDetailBean.getUserId());
                bean.setUserId(mUserId);
                bean.setType(0);
                setResult(RESULT_OK);
                mPresenter.likeOperator(mToken, bean);
                break;
            case R.id.iv_user_portrait:
                UserInfoActivity.start(
                        mActivity,
                        mDynamicDetailBean.getUserId() + "");
                break;
            // The author sees delete and cancel. Other users see report, hide this post, hide all
            // of this user's posts, and cancel; positions 0 to 2 map to those actions and the last
            // position does nothing. Delete sets RESULT_OK before the request. The rating of 1 for
            // the block request is passed through unchanged.
            case R.id.iv_comment_right:
                if (!StringUtils.isNotFastClick()) return;
                if (mDynamicUserId.equals(mUserId)) {
                    String[] arr = {getString(R.string.message_delete),getString(R.string.cancel)};
                    CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), arr);
                    new XPopup.Builder(mActivity)
                            .hasShadowBg(true)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .asCustom(commBottomPopup)
                            .show();
                    commBottomPopup.setListener(
                            new CommBottomPopup.onListener() {
                                @Override
                                public void choicePos(int pos) {
                                    commBottomPopup.dismiss();
                                    if(mPresenter == null) return;
                                    if (pos == 0) {
                                        if(mPresenter!=null){
                                            setResult(RESULT_OK);
                                            mPresenter.deleteDynamic(mToken,mUserId, mDynamicId);
                                        }
                                    }
                                }
                            });
                } else {
                    String[] arr = {getString(R.string.report),getString(R.string.hide_post),getString(R.string.hide_post_all),getString(R.string.cancel)};
                    CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), arr);
                    new XPopup.Builder(mActivity)
                            .hasShadowBg(true)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .asCustom(commBottomPopup)
                            .show();
                    commBottomPopup.setListener(
                            new CommBottomPopup.onListener() {
                                @Override
                                public void choicePos(int pos) {
                                    commBottomPopup.dismiss();
                                    if(mPresenter == null) return;
                                    if (pos == 0) {
                                        ReportActivity.start(getActivity(), mDynamicId,"REPORT_POST");
                                    } else if (pos == 1) {
                                        mPresenter.hideOrBlock(mToken, mUserId, mDynamicId);
                                    } else if (pos == 2) {
                                        BlockShieldWriteBean blockShieldWriteBean =
                                                new BlockShieldWriteBean();
                                        blockShieldWriteBean.setUserId(mUserId);
                                        blockShieldWriteBean.setToUserId(mDynamicUserId);
                                        blockShieldWriteBean.setRating(1);
                                        mPresenter.blockOrShield(
                                                mToken,
                                                blockShieldWriteBean);
                                    }
                                }
                            });
                }
                break;
            // Opens the root post in a new instance of this screen. This happens only when the
            // screen was started from a DynamicBean whose loaded detail has a root post with a
            // non-zero id. The root bean is passed, so the new screen fetches its detail.
            case R.id.ll_root:
                if (!StringUtils.isNotFastClick()) return;
                if (mDynamicDetailBean == null)return;
                if (mDynamicDetailBean.getRootPost() != null && mDynamicDetailBean.getRootPost().getId() != 0 ) {
                    if(getIntent().getExtras().get(KEY_DYNAMIC) instanceof DynamicBean) {
                        DynamicRootPostBean dynamicBean =
                                ((DynamicBean) getIntent().getExtras().get(KEY_DYNAMIC)).getRootPost();
                        start(getActivity(), dynamicBean);
                    }
                }
                break;
            // Both the label and the count switch to the comment tab. Nothing happens if it is
            // already selected. Otherwise it swaps the 15sp and 13sp sizes and the list
            // visibility, then resets to page 1 and reloads, because paging is shared with the
            // forward tab.
            case R.id.tv_comment:
            case R.id.tv_comment_number:
                if (!StringUtils.isNotFastClick()) return;
                if(!mTvComment.isSelected()){
                    mTvComment.setSelected(true);
                    mTvComment.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    mTvCommentNumber.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    mTvCommentNumber.setSelected(true);
                    mRvComment.setVisibility(View.VISIBLE);

                    mTvForward.setSelected(false);
                    mTvForward.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                    mTvForwardNumber.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                    mTvForwardNumber.setSelected(false);
                    mRvForward.setVisibility(View.GONE);
                    if (mPresenter != null) {
                        mPageNum = 1;
                        mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                    }
                }
                break;
            // Mirrors the comment-tab branch for the forward list. It fetches page 1 each time the
            // tab is chosen, so the forward list is only ever loaded while that tab is active.
            case R.id.tv_forward:
            case R.id.tv_forward_number:
                if (!StringUtils.isNotFastClick()) return;
                if(!mTvForward.isSelected()){
                    mTvComment.setSelected(false);
                    mTvComment.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                    mTvCommentNumber.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                    mTvCommentNumber.setSelected(false);
                    mRvComment.setVisibility(View.GONE);

                    mTvForward.setSelected(true);
                    mTvForward.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    mTvForwardNumber.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    mTvForwardNumber.setSelected(true);
                    mRvForward.setVisibility(View.VISIBLE);
                    if (mPresenter != null) {
                        mPageNum = 1;
                        mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                    }
                }
                break;
        }
    }

    /**
     * Draws the whole post. The body sits in one try block, so an exception partway through leaves
     * the later sections unchanged and only prints its message. It runs directly from initData for
     * complete beans and again after each fetch, so every view it touches is set or reset for both
     * present and absent values.
     */
    @Override
    public void dynamicDetailSuccess(DynamicDetailBean bean) {
        try {
            mDynamicDetailBean = bean;
            // Ownership is checked again with the fetched author id, and only owners have the more
            // button made visible here.
            mDynamicUserId = bean.getUserId() + "";
            if(mDynamicUserId.equals(mUserId)){
                iv_comment_right.setVisibility(View.VISIBLE);
            }
            // The online dot uses INVISIBLE rather than GONE, so the header layout keeps the same
            // spacing. The UpdateDyMicEvent below carries no code and shares the latest post state
            // with other screens.
            iv_online.setVisibility(bean.getOnline()==1?View.VISIBLE:View.INVISIBLE);
            //用于更新动态item的状态
            EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean));

            smartRefreshFinish();
            ImageLoad.loadImageCircle(mActivity, bean.getThumbIconUrl(), mIvUserPortrait);
            mTvName.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickName() : bean.getRemark());
            StringUtils.setNickNameStyle(mTvName,bean.getVip());
            icons.setIconData(
                    bean.getAge(),
                    bean.getSex(),
                    bean.getPlutocratLevel(),
                    bean.getVip(),
                    bean.getWealthLevel(),
                    bean.getCharmLevel(),
                    0);
            mTvTime.setText(TimeUtils.formatRelative(this, bean.getCreateTime()));
            mTvCommentNumber.setText(bean.getCommentNum() + "");
            mTvForwardNumber.setText(bean.getForwardNum() + "");
            mTvLike.setText(bean.getPraiseNum() + "");
            // mTvLike's selected state mirrors isPraise, and likeOperatorSuccess relies on it to
            // pick between increasing and decreasing the count.
            if (bean.getIsPraise() == 1) {
                mTvLike.setSelected(true);
            } else {
                mTvLike.setSelected(false);
            }
            // The topic tag is hidden when there is no topic name. Otherwise it shows the name
            // after "#", and a tap opens the topic by id and name.
            String topicName = mDynamicDetailBean.getTopicName();
            if (TextUtils.isEmpty(topicName)) {
                mTvTopic.setVisibility(View.GONE);
                mTvTopic.setText("");

            } else {
                mTvTopic.setVisibility(View.VISIBLE);
                mTvTopic.setText("#" + topicName);
                mTvTopic.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 话题ID, 话题名称
                                TopicDetailActivity.start(mActivity, mDynamicDetailBean.getTopicId(), topicName);
                            }
                        });
            }

            // The follow button is shown only on other users' posts that are not yet followed and
            // whose role is not 3. A tap sends the follow request only while isFollow is 0.
            iv_attention.setVisibility(mDynamicDetailBean.getUserId() != UserCache.userId
                    &&mDynamicDetailBean.getRole() != 3&&mDynamicDetailBean.getIsFollow() != 1?View.VISIBLE:View.GONE);
            iv_attention.setSelected(mDynamicDetailBean.getIsFollow() == 1?true:false);
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isNotFastClick()) return;
                    if(mDynamicDetailBean.getIsFollow()==0){
                        mPresenter.friendAddClick(mDynamicDetailBean.getUserId());
                    }
                }
            });
            // Chat is offered for other users' posts when the role is not 3. The conversation is
            // built from the post's author fields, with sort set to 1 for friends and 3 otherwise.
            iv_chat.setVisibility(mDynamicDetailBean.getUserId() != UserCache.userId
                    &&mDynamicDetailBean.getRole() != 3?View.VISIBLE:View.GONE);
            iv_chat.setOnClickListener(v -> {
                if (!StringUtils.isNotFastClick()) return;
                MessageListBean.DataBean.ChatListBean chat=new MessageListBean.DataBean.ChatListBean();
                chat.setSort(mDynamicDetailBean.getIsFriend() == 1?1:3);
                chat.setAlias(mDynamicDetailBean.getNickName());
                chat.setTargetId(mDynamicDetailBean.getUserId());
                chat.setThumbIconURL(mDynamicDetailBean.getThumbIconUrl());
                chat.setSex(mDynamicDetailBean.getSex());
                ChatActivity.start(getActivity(),chat);
            });
            // Splits the resources. If the first entry has type 3 the post is shown as a link
            // card; otherwise each .amr URL marks a voice clip and every other entry goes to the
            // picture/video list. For example, [a.jpg, b.amr, c.jpg] gives resourcePicVideo [a, c]
            // and shows the voice row with b's duration. With several .amr entries, the duration
            // of the last one is shown.
            List<DynamicDetailBean.ResourceBean> list = bean.getResourceList();
            resourcePicVideo = new ArrayList<>();
            boolean flag = false;
            //资源类型: 3-链接
            if (list != null && list.size() > 0) {
                if(list.get(0).getResourceType()==3){
                    llActive.setVisibility(View.VISIBLE);
                    setActiveData(bean);
                    mLlVoice.setVisibility(View.GONE);
                }else{
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUrl().endsWith(".amr")) {
                            flag = true;
                        } else {
                            resourcePicVideo.add(list.get(i));
                        }
                    }
                    if (flag) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUrl().endsWith(".amr")) {
                                mLlVoice.setVisibility(View.VISIBLE);
                                mTvVoiceTime.setText(list.get(i).getDuration() + "''");
                            }
                        }
                    } else {
                        mLlVoice.setVisibility(View.GONE);
                    }
                }

            } else {
                mLlVoice.setVisibility(View.GONE);
            }

            // Tapping the voice row toggles playback. While playing, it stops, releases and resets
            // the icon. Otherwise it picks the last .amr entry, releases any old player, and
            // prepares a new one asynchronously. onPrepared starts playback and the ripple
            // animation unless stopGif shows the screen was paused meanwhile, in which case the
            // player is released. isPlaying turns true only once preparation ends.
            mLlVoice.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isPlaying) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                isPlaying = false;
                                if (animVoice != null) {
                                    animVoice.stop();
                                }
                                mIvVoiceRipple.setBackground(null);
                                ImageLoad.loadImage(mActivity, R.drawable.dy_voice_play_1, mIvVoiceRipple);
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getUrl().endsWith(".amr")) {
                                        mResourceVoice = list.get(i);
                                    }
                                }
                                if (mResourceVoice != null) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    mediaPlayer = new MediaPlayer();
                                    try {
                                        mediaPlayer.setDataSource(
                                                mActivity, Uri.parse(mResourceVoice.getUrl()));
                                        mediaPlayer.setOnPreparedListener(
                                                new MediaPlayer.OnPreparedListener() {
                                                    public void onPrepared(MediaPlayer mp) {
                                                        if (stopGif) {
                                                            mp.release();
                                                            return;
                                                        }
                                                        mp.start();
                                                        isPlaying = true;
                                                        play_animationVoice(mIvVoiceRipple);
                                                    }
                                                });
                                        // prepareAsync returns at once; playback begins only in
                                        // onPrepared, and the completion listener attached next
                                        // puts the icon back once the clip ends.
                                        mediaPlayer.prepareAsync();
                                        mediaPlayer.setOnCompletionListener(
                                                new MediaPlayer.OnCompletionListener() {
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isPlaying = false;
                                                        if (animVoice != null) {
                                                            animVoice.stop();
                                                        }
                                                        mIvVoiceRipple.setBackground(null);
                                                        ImageLoad.loadImage(mActivity, R.drawable.dy_voice_play_1, mIvVoiceRipple);
                                                    }
                                                });
                                    } catch (Exception e) {
                                        System.out.println(e.getMessage());
                                    }
                                }
                            }
                        }
                    });

            // Text is shown with @-mentions turned into tappable spans built from the post's
            // forward and at maps.
            if (!TextUtils.isEmpty(bean.getContent())) {
                mTvContentText.setVisibility(View.VISIBLE);
                setContentSpan(bean.getContent(), bean.getForwardMap(), bean.getAtMap(),"@",mTvContentText);
            } else {
                mTvContentText.setVisibility(View.GONE);
            }

            // A single image gets its own view, sized from its pixel dimensions. Two or more use
            // the grid, and with none the grid is hidden.
            if (resourcePicVideo != null && resourcePicVideo.size() > 0) {
                if (resourcePicVideo.size() == 1) {
                    iv_one.setVisibility(View.VISIBLE);
                    mRvPicVideo.setVisibility(View.GONE);
                    iv_one.setVisibility(View.VISIBLE);
                    mRvPicVideo.setVisibility(View.GONE);
                    // Landscape images (width greater than height) are capped at half the screen
                    // width. Portrait and square images are capped at half the screen height. The
                    // other side is scaled by the same ratio and then given a floor: one tenth of
                    // the screen height, or one eighth of the screen width. Images smaller than
                    // the cap keep their own size.
                    ViewGroup.LayoutParams layoutParams = iv_one.getLayoutParams();
                    int width = resourcePicVideo.get(0).getWidth();
                    int height = resourcePicVideo.get(0).getHeight();
                    int defaultDp =
                            PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                    int defaultHeight =
                            PXUtil.px2dip(
                                    ScreenUtils.getScreenHeight(BaseApplication.getInstance()) / 2);
                    if (width > height) {
                        // Assume the PXUtil helpers convert at 3 px per dp on a 1080×2340 screen.
                        // A 1200×800 image gives transitionWidth 180 dp, scale 540/1200 = 0.45 and
                        // a height of 360 px, which stays above the 234 px floor. The width
                        // becomes 540 px.
                        float transitionWidth = 0.0f;
                        //大于默认尺寸
                        if (PXUtil.px2dip(width) > defaultDp) {
                            transitionWidth =
                                    defaultDp; //默认宽度
                        } else {
                            transitionWidth = PXUtil.px2dip(width); //原宽度
                        }
                        float scale =
                                PXUtil.dip2px(transitionWidth) * 1.0f / resourcePicVideo.get(0).getWidth();
                        layoutParams.height = (int) (resourcePicVideo.get(0).getHeight() * scale);
                        layoutParams.height =
                                (int)
                                        (layoutParams.height
                                                < ScreenUtils.getScreenHeight(
                                                BaseApplication.getInstance())
                                                / 10d
                                                ? ScreenUtils.getScreenHeight(
                                                BaseApplication.getInstance())
                                                / 10d
                                                : layoutParams.height);
                        layoutParams.width = PXUtil.dip2px(transitionWidth);
                    } else {
                        // With the same 1080×2340 screen and 3 px per dp, a 600×1800 image gives
                        // transitionHeight 390 dp, scale 1170/1800 = 0.65 and a width of 390 px,
                        // above the 135 px floor. The height becomes 1170 px.
                        float transitionHeight = 0.0f;
                        //大于默认尺寸
                        if (PXUtil.px2dip(height) > defaultHeight) {
                            transitionHeight =
                                    defaultHeight; //默认高度
                        } else {
                            transitionHeight = PXUtil.px2dip(height); //原高度
                        }
                        float scale =
                                PXUtil.dip2px(transitionHeight)
                                        * 1.0f
                                        / resourcePicVideo.get(0).getHeight();
                        layoutParams.width = (int) (resourcePicVideo.get(0).getWidth() * scale);
                        layoutParams.width =
                                (int)
                                        (layoutParams.width
                                                < ScreenUtils.getScreenWidth(getActivity())
                                                / 8d
                                                ? ScreenUtils.getScreenWidth(getActivity())
                                                / 8d
                                                : layoutParams.width);
                        layoutParams.height = PXUtil.dip2px(transitionHeight);
                    }
                    iv_one.setLayoutParams(layoutParams);

                    // A URL containing ".gif" loads the thumbnail as an animated GIF unless
                    // running on an emulator, where it loads as a still image.
                    if (resourcePicVideo.get(0).getUrl().contains(".gif")&&!DeviceUtil.isEmulator()) {
                        ImageLoad.loadImagGif(mActivity, resourcePicVideo.get(0).getThumbUrl(), iv_one);
                    } else {
                        ImageLoad.loadImage(mActivity, resourcePicVideo.get(0).getThumbUrl(), iv_one);
                    }
                    // A tap opens the full-screen browser over every picture/video entry, starting
                    // at index 0.
                    iv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<PicBrowseResource> picBrowseResourceList = new ArrayList<>();
                            for (int i = 0; i < resourcePicVideo.size(); i++) {
                                PicBrowseResource picBrowseResource = new PicBrowseResource(resourcePicVideo.get(i).getWidth(), resourcePicVideo.get(i).getHeight(),resourcePicVideo.get(i).getUrl());
                                picBrowseResourceList.add(picBrowseResource);
                            }
                            new PicBrowsePopup(mActivity, picBrowseResourceList, 0).showPopupWindow();
                        }
                    });


                } else {
                    // A new adapter is built on every detail load, so the grid always reflects the
                    // current resourcePicVideo list.
                    mRvPicVideo.setVisibility(View.VISIBLE);
                    iv_one.setVisibility(View.GONE);
                    mPicVideoAdapter = new PicVideoAdapter(resourcePicVideo);
                    mRvPicVideo.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    mRvPicVideo.setAdapter(mPicVideoAdapter);
                }
            } else {
                mRvPicVideo.setVisibility(View.GONE);
            }

            // Forwarding is allowed again by default and turned off only in the branch below.
            mIvForward.setVisibility(View.VISIBLE);
            final DynamicDetailBean.RootPostBean rootPost = bean.getRootPost();
            // A non-zero rootId without a root post means the original is gone, so the root block
            // shows only a fixed notice text and the forward button is hidden.
            if (bean.getRootId() != 0 && rootPost == null) {
                mLlRoot.setVisibility(View.VISIBLE);
                mLlRootVoice.setVisibility(View.GONE);
                mRvRootPicVideo.setVisibility(View.GONE);
                mTvRootContent.setVisibility(View.VISIBLE);
                mIvForward.setVisibility(View.GONE);
                mTvRootContent.setText("抱歉,此动态已被作者删除");
            } else if (rootPost != null && rootPost.getContent() != null) {
                mLlRoot.setVisibility(View.VISIBLE);
                String forwardName = rootPost.getNickName();
                String forwardContent = rootPost.getContent();
                if(!TextUtils.isEmpty(forwardContent)){
                    forwardContent= "@"+forwardName+":"+forwardContent;
                }else{
                    forwardContent= "@"+forwardName+":";
                }
                setContentSpan(forwardContent, bean.getForwardMap(), bean.getAtMap(),"@",mTvRootContent);
                //转发贴的图片视频
                final List<DynamicDetailBean.RootPostBean.ResourceBean> listRoot=  rootPost.getResourceList();
                final List<DynamicDetailBean.ResourceBean> resourceRoot = new ArrayList<>();

                resourcePicVideoRoot= new ArrayList<>();
                boolean flagRoot = false;
                if (listRoot != null && listRoot.size() > 0) {
                    // Same split as for the main post: type 3 on the first entry means a link
                    // card, and otherwise .amr entries drive the root voice row while the rest go
                    // to resourcePicVideoRoot.
                    if(listRoot.get(0).getResourceType()==3){
                        llActiveRoot.setVisibility(View.VISIBLE);
                        setActiveDataRoot(bean);
                        mLlRootVoice.setVisibility(View.GONE);
                    }else {
                        for (int i = 0; i < listRoot.size(); i++) {
                            if (listRoot.get(i).getUrl().endsWith(".amr")) {
                                flagRoot = true;
                            } else {
                                resourcePicVideoRoot.add(listRoot.get(i));
                            }
                        }
                        if (flagRoot) {
                            for (int i = 0; i < listRoot.size(); i++) {
                                if (listRoot.get(i).getUrl().endsWith(".amr")) {
                                    mLlRootVoice.setVisibility(View.VISIBLE);
                                    mTvRootVoiceTime.setText(listRoot.get(i).getDuration() + "''");
                                }
                            }
                        } else {
                            mLlRootVoice.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mLlRootVoice.setVisibility(View.GONE);
                }
                // Same toggle as the main voice row, using the shared player and isPlaying.
                // Because the flag is shared, tapping either row while the other is playing stops
                // the current clip instead of starting this one.
                mLlRootVoice.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isPlaying) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    if (animVoice != null) {
                                        animVoice.stop();
                                    }
                                    ImageLoad.loadImage(mActivity, R.drawable.dy_voice_play_1, mIvRootVoiceRipple);
                                    isPlaying = false;
                                } else {
                                    for (int i = 0; i < listRoot.size(); i++) {
                                        if (listRoot.get(i).getUrl().endsWith(".amr")) {
                                            mResourceVoiceRoot = listRoot.get(i);
                                        }
                                    }
                                    if (mResourceVoiceRoot != null) {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.release();
                                        }
                                        mediaPlayer = new MediaPlayer();
                                        try {
                                            mediaPlayer.setDataSource(
                                                    mActivity,
                                                    Uri.parse(mResourceVoiceRoot.getUrl()));
                                            mediaPlayer.setOnPreparedListener(
                                                    new MediaPlayer.OnPreparedListener() {
                                                        public void onPrepared(MediaPlayer mp) {
                                                            if (stopGif) {
                                                                mp.release();
                                                                return;
                                                            }
                                                            mp.start();
                                                            isPlaying = true;
                                                            play_animationVoice(mIvRootVoiceRipple);
                                                        }
                                                    });
                                            mediaPlayer.prepareAsync();
                                            mediaPlayer.setOnCompletionListener(
                                                    new MediaPlayer.OnCompletionListener() {
                                                        public void onCompletion(MediaPlayer mp) {
                                                            isPlaying = false;
                                                            if (animVoice != null) {
                                                                animVoice.stop();
                                                            }
                                                            mIvRootVoiceRipple.setBackground(null);
                                                            ImageLoad.loadImage(mActivity, R.drawable.dy_voice_play_1, mIvRootVoiceRipple);
                                                        }
                                                    });
                                        } catch (IOException e) {
                                            System.out.println(e.getMessage());
                                        }
                                    }
                                }
                            }
                        });


                // Each root resource is copied field by field into a main-post ResourceBean. One
                // copy goes into the shared field used by the adapter and the sizing code, and one
                // into the local list captured by the click listener.
                if(resourcePicVideoRoot!=null&&resourcePicVideoRoot.size()>0){
                    resourcePicVideoBeans.clear();
                    for(int i = 0 ; i < resourcePicVideoRoot.size() ; i++){
                        DynamicDetailBean.ResourceBean resourceBean = new DynamicDetailBean.ResourceBean();
                        resourceBean.setCoverUrl(resourcePicVideoRoot.get(i).getCoverUrl());
                        resourceBean.setDuration(resourcePicVideoRoot.get(i).getDuration());
                        resourceBean.setHeight(resourcePicVideoRoot.get(i).getHeight());
                        resourceBean.setId(resourcePicVideoRoot.get(i).getId());
                        resourceBean.setResourceType(resourcePicVideoRoot.get(i).getResourceType());
                        resourceBean.setThumbUrl(resourcePicVideoRoot.get(i).getThumbUrl());
                        resourceBean.setUrl(resourcePicVideoRoot.get(i).getUrl());
                        resourceBean.setWidth(resourcePicVideoRoot.get(i).getWidth());
                        resourcePicVideoBeans.add(resourceBean);
                        resourceRoot.add(resourceBean);
                    }if(resourcePicVideoBeans.size()==1){
                        iv_one_root.setVisibility(View.VISIBLE);
                        mRvRootPicVideo.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = iv_one_root.getLayoutParams();
                        int width = resourcePicVideoBeans.get(0).getWidth();
                        int height = resourcePicVideoBeans.get(0).getHeight();
                        int defaultDp = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance())/2);
                        int defaultHeight = PXUtil.px2dip(ScreenUtils.getScreenHeight(BaseApplication.getInstance())/2);
                        if(width>height){
                            float transitionWidth = 0.0f;
                            //大于默认尺寸
                            if(PXUtil.px2dip(width)>defaultDp){
                                transitionWidth = defaultDp;  //默认宽度
                            }else {
                                transitionWidth = PXUtil.px2dip(width); //原宽度
                            }

                            float scale = PXUtil.dip2px(transitionWidth)*1.0f/resourcePicVideoBeans.get(0).getWidth();
                            layoutParams.height = (int) (resourcePicVideoBeans.get(0).getHeight() * scale);
                            layoutParams.width = PXUtil.dip2px(transitionWidth);
                            layoutParams.height = (int)(layoutParams.height<ScreenUtils.getScreenHeight(BaseApplication.getInstance())/10d?ScreenUtils.getScreenHeight(BaseApplication.getInstance())/10d:layoutParams.height);
                        }else {
                            float transitionHeight = 0.0f;
                            //大于默认尺寸
                            if(PXUtil.px2dip(height)>defaultHeight){
                                transitionHeight = defaultHeight;  //默认高度
                            }else {
                                transitionHeight = PXUtil.px2dip(height); //原高度
                            }
                            float scale = PXUtil.dip2px(transitionHeight)*1.0f/resourcePicVideoBeans.get(0).getHeight();
                            layoutParams.width = (int) (resourcePicVideoBeans.get(0).getWidth() * scale);
                            layoutParams.height = PXUtil.dip2px(transitionHeight);
                            layoutParams.width = (int)(layoutParams.width<ScreenUtils.getScreenWidth(getActivity())/6d?ScreenUtils.getScreenWidth(getActivity())/6d:layoutParams.width);
                        }
                        iv_one_root.setLayoutParams(layoutParams);

                        if (resourcePicVideoBeans.get(0).getUrl().contains(".gif")&&!DeviceUtil.isEmulator()) {
                            ImageLoad.loadImagGif(mActivity, resourcePicVideoBeans.get(0).getThumbUrl(), iv_one_root);
                        } else {
                            ImageLoad.loadImage(mActivity, resourcePicVideoBeans.get(0).getThumbUrl(), iv_one_root);
                        }
                        iv_one_root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<PicBrowseResource> picBrowseResourceList = new ArrayList<>();
                                for (int i = 0; i < resourceRoot.size(); i++) {
                                    PicBrowseResource picBrowseResource = new PicBrowseResource(resourceRoot.get(i).getWidth(), resourceRoot.get(i).getHeight(),resourceRoot.get(i).getUrl());
                                    picBrowseResourceList.add(picBrowseResource);
                                }
                                new PicBrowsePopup(mActivity, picBrowseResourceList, 0).showPopupWindow();
                            }
                        });
                    }else {
                        // Type 2 makes the adapter use the larger 61 dp margin, giving the
                        // narrower root cells.
                        mPicVideoAdapter2 = new PicVideoAdapter(resourcePicVideoBeans,2);
                        mRvRootPicVideo.setLayoutManager(new GridLayoutManager(mActivity, 3));
                        mRvRootPicVideo.setAdapter(mPicVideoAdapter2);
                        mRvRootPicVideo.setVisibility(View.VISIBLE);
                        iv_one_root.setVisibility(View.GONE);
                    }



                }else{
                    mRvRootPicVideo.setVisibility(View.GONE);
                }
            } else {
                mLlRoot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Fills the link card from the first resource. On tap it builds a JSON object with userId and
     * token, takes the current time in seconds as the signature, encrypts the JSON with AESEncoder
     * using that signature, and appends both to the link as query parameters. The single-argument
     * URLEncoder.encode uses the platform default charset.
     */
    private void setActiveData(DynamicDetailBean bean) {
        final DynamicDetailBean.ResourceBean resource = bean.getResourceList().get(0);
        tvActiveTitle.setText(resource.getTitle()); // 标题
        tvActiveContent.setText(resource.getDescription()); // 描述
        ImageLoad.loadImage(mActivity, resource.getThumbUrl(), ivActiveIcon); // 缩略图
        llActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", "" + UserCache.userId);
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long signature = new Date().getTime() / 1000;
                String data = AESEncoder.encrypt(signature, jsonObject.toString());
                String encode = resource.getLink() + "?signature=" + signature + "&data=" + URLEncoder.encode(data);
                BrowserActivity.start(mActivity, encode);
            }
        });
    }

    /**
     * Same link-card handling for the root post, reading its first resource.
     */
    private void setActiveDataRoot(DynamicDetailBean bean) {
        final DynamicDetailBean.RootPostBean.ResourceBean resource = bean.getRootPost().getResourceList().get(0);
        tvActiveTitleRoot.setText(resource.getTitle());
        tvActiveContentRoot.setText(resource.getDescription());
        ImageLoad.loadImage(mActivity, resource.getThumbUrl(), ivActiveIconRoot);
        llActiveRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", "" + UserCache.userId);
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long signature = new Date().getTime() / 1000;
                String data = AESEncoder.encrypt(signature, jsonObject.toString());
                String encode = resource.getLink() + "?signature=" + signature + "&data=" + URLEncoder.encode(data);
                BrowserActivity.start(mActivity, encode);
            }
        });
    }

    /**
     * Chooses the empty state by checking whether the error text contains the network-error
     * string: that picks the network image, and anything else shows no data. The refresh area and
     * comment bar are hidden. An event with code 1 carrying only the id lets list screens drop the
     * post. A null or non-numeric mDynamicId throws in parseInt and is caught.
     */
    @Override
    public void dynamicDetailFail(String error) {
        try {
            smartRefreshFinish();
            showToast(error);

            if(error.contains(getString(R.string.net_error_link))) {
                tvEmptyText.setText(getString(R.string.net_error_show));
                ImageLoad.loadImage(this, R.drawable.default_empty_network, ivEmptyIcon);
            } else {
                tvEmptyText.setText(getString(R.string.no_date));
                ImageLoad.loadImage(this, R.drawable.default_empty_data, ivEmptyIcon);
            }

            mRefreshLayout.setVisibility(View.GONE);
            mLlComment.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            //已删除动态id用于当从详情跳转进来后更新相关列表
            DynamicDetailBean dynamicDetailBean = new DynamicDetailBean();
            dynamicDetailBean.setId(Integer.parseInt(mDynamicId));
            EventBus.getDefault().post(new UpdateDyMicEvent(dynamicDetailBean,1));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Runs only after the server accepts the like. It flips isPraise and then adjusts the count
     * based on the old selected state; for example, 9 while unselected becomes 10 and selected.
     * The updated bean is broadcast so feed items match.
     */
    @Override
    public void likeOperatorSuccess() {
        smartRefreshFinish();
        mDynamicDetailBean.setIsPraise(mDynamicDetailBean.getIsPraise() == 1 ? 0 : 1);
        if (mTvLike.isSelected()) {
            mTvLike.setText(mDynamicDetailBean.getPraiseNum() - 1 + "");
            mDynamicDetailBean.setPraiseNum(mDynamicDetailBean.getPraiseNum() - 1);
            mTvLike.setSelected(false);
        } else {
            mTvLike.setText(mDynamicDetailBean.getPraiseNum() + 1 + "");
            mDynamicDetailBean.setPraiseNum(mDynamicDetailBean.getPraiseNum() + 1);
            mTvLike.setSelected(true);
        }
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean));
    }

    @Override
    public void likeOperatorFail(String error) {
        smartRefreshFinish();
        showToast(error);
    }

    /**
     * Page 1 replaces the list reference, and later pages append to it. A response with no data
     * leaves the list untouched but still refreshes the adapter, and mAllPage takes the new total
     * for load-more.
     */
    @Override
    public void commentListSuccess(CommentListBean bean) {
        smartRefreshFinish();
        if (bean != null && bean.getData() != null) {
            mAllPage = bean.getData().getPages();
            if (mPageNum == 1) {
                mCommentListBean = bean.getData().getList();
            } else {
                mCommentListBean.addAll(bean.getData().getList());
            }
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Steps the page back after a failed load-more, so the next pull asks for the same page again;
     * for example, a failed page 2 returns mPageNum to 1.
     */
    @Override
    public void commentListFail(String error) {
        smartRefreshFinish();
        showToast(error);
        if (mPageNum > 1) {
            mPageNum--;
        }
    }

    /**
     * Same page handling as the comment list, for the forward tab.
     */
    @Override
    public void forwardListSuccess(ForwardListBean bean) {
        smartRefreshFinish();
        if (bean != null && bean.getData() != null) {
            mAllPage = bean.getData().getPages();
            if (mPageNum == 1) {
                mForwardListBean = bean.getData().getList();
            } else {
                mForwardListBean.addAll(bean.getData().getList());
            }
        }
        if (mForwardAdapter != null) {
            mForwardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void forwardListFail(String error) {
        smartRefreshFinish();
        showToast(error);
        if (mPageNum > 1) {
            mPageNum--;
        }
    }

    /**
     * Clears the target tag and the input, reloads comment page 1 if that tab is showing, and
     * fetches the detail again so the comment count updates. The detail callback then hides the
     * loading shown by tv_send.
     */
    @Override
    public void replyCommendSuccess() {
        mEtSendContent.setTag(null);
        mEtSendContent.setText("");
        if (mPresenter != null) {
            if (mTvComment.isSelected()) {
                mPageNum = 1;
                mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            }
            mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
        }
    }

    @Override
    public void replyCommendFail(String error) {
        // Clearing the tag on failure means the next send comments on the post again rather than
        // replying to the earlier comment.
        mEtSendContent.setTag(null);
        smartRefreshFinish();
        showToast(error);
    }

    /**
     * Code 1 tells listening screens to remove this post before the screen closes.
     */
    @Override
    public void deleteDynamicSuccess() {
        smartRefreshFinish();
        //已删除动态id用于当从详情跳转进来后更新相关列表
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean,1));
        finish();
    }

    @Override
    public void deleteDynamicFail(String error) {
        smartRefreshFinish();
        showToast(error);
    }

    /**
     * Hiding the post uses the same removal code, 1, as deleting it.
     */
    @Override
    public void hideOrBlockSuccess() {
        smartRefreshFinish();
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean,1));
        finish();
    }

    @Override
    public void hideOrBlockFail(String error) {
        smartRefreshFinish();
        showToast(error);
    }

    /**
     * Code 2 marks a block of the author rather than a single-post removal.
     */
    @Override
    public void blockOrShieldSuccess() {
        smartRefreshFinish();
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean,2));
        finish();
    }

    @Override
    public void blockOrShieldFail(String error) {
        smartRefreshFinish();
        showToast(error);
    }

    /**
     * Flips isFollow and hides the follow button, because it is shown only for unfollowed authors.
     * Code 5 carries the new follow state to other screens.
     */
    @Override
    public void addFriendSuccess() {
        int isFollow = mDynamicDetailBean.getIsFollow();
        mDynamicDetailBean.setIsFollow(isFollow == 1 ? 0 : 1);
        iv_attention.setSelected(mDynamicDetailBean.getIsFollow()==1?true:false);
        iv_attention.setVisibility(View.GONE);
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean,5));
    }

    /**
     * Called from almost every callback, so the loading dialog and any running refresh or
     * load-more animation stop whichever request set them going.
     */
    private void smartRefreshFinish() {
        hideLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * Nulling the presenter makes the refresh, load-more, tab and popup handlers skip their
     * requests once the screen is being torn down.
     */
    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    /**
     * Bound for two views but does nothing in either case.
     */
    @OnClick({R.id.ll_item_1, R.id.ll_root_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_item_1:

                break;
            case R.id.ll_root_voice:
                break;
        }
    }

    /**
     * Shows delete and cancel for one comment. pos is the row position captured when the long
     * press was bound, and only choice 0 deletes.
     */
    private void showDeletePop(int pos){
        String[] arr = {getString(R.string.message_delete),getString(R.string.cancel)};
        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), arr);
        new XPopup.Builder(mActivity)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(commBottomPopup)
                .show();
        commBottomPopup.setListener(
                new CommBottomPopup.onListener() {
                    @Override
                    public void choicePos(int position) {
                        commBottomPopup.dismiss();
                        if(position == 0){
                            delComment(pos);
                        }

                    }
                });
    }

    /**
     * Deletes a comment with a direct POST of userId, the comment id and type 1. Both callbacks
     * switch to the UI thread before touching views. On success the row is removed and the rows
     * after it are rebound, because their click listeners captured old positions. If that empties
     * the list, page 1 and the detail are fetched again so the counts and empty list come from the
     * server.
     */
    private void delComment(int pos) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", mUserId);
        json.addProperty("id", mCommentListBean.get(pos).getId());
        json.addProperty("type", 1);
        String url = "https://api.sample-host.example/postApi/post/deleteCommentAndReply";
        HttpUtil.doPost(url, json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String responseDate) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCommentListBean.remove(pos);
                        mCommentAdapter.notifyItemRemoved(pos);
                        mCommentAdapter.notifyItemRangeChanged(pos,mCommentListBean.size()-pos);
                        if (mCommentListBean.size()==0) {
                            mPageNum = 1;
                            mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                            mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
                        }

                    }
                });
            }

            @Override
            public void onFailure(String responseString) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(responseString);
                    }
                });
            }
        });
    }
    /**
     * Sends a comment like or unlike. The row was already updated in the click handler, so success
     * does nothing. Failure only shows the server's message and leaves the row's count and state
     * as they were set.
     */
    private void postDate(LikeWriteBean bean) {
        HttpUtil.doPost(
                "https://api.sample-host.example/postApi/post/giveOrCancelPraise",
                JsonUtil.getJson(bean),
                new BaseCallback() {
                    @Override
                    public void onSuccess(String responseDate) {
                        mActivity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                    }

                    @Override
                    public void onFailure(String responseString) {
                        mActivity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(responseString);
                                    }
                                });
                    }
                });
    }

    private void setContentSpan(String content,String forwardMap,String atMap,String mark,TextView textView) {
        Map<String,Object> forwardMapString = JsonUtil.jsonToMap(forwardMap);
        Map<String,Object> atMapString = JsonUtil.jsonToMap(atMap);
        forwardMapString.putAll(atMapString);
        //确定有几个@文本
        SpannableString spannableString = new SpannableString(content);
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; without it the
        // spans would only be coloured.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        for (String key : forwardMapString.keySet()) {
            //text里含有需要别点击的文本
            String target = key;
            // Every call in this class passes "@", so the target is "@key". With an empty mark the
            // bare key would be matched instead.
            if(!TextUtils.isEmpty(mark)){
                target = "@"+key;
            }
            if (content.contains(target)) {
                //有几个key文本 -> @123
                int keyCount = (content.length() - content.replace(target, "").length()) / target.length();
                int start = 0;
                for (int i = 0; i < keyCount; i++) {
                    int keyIndex = content.indexOf(target, start);
                    start = keyIndex + target.length();

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")), keyIndex, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new TextClick(key,Integer.parseInt(forwardMapString.get(key).toString())), keyIndex, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        textView.setText(spannableString);
    }

    /**
     * A tappable mention that opens the profile of the stored user id. updateDrawState is empty
     * and does not call super, so the default link colour and underline are not applied and the
     * colour comes only from the ForegroundColorSpan.
     */
    private class TextClick extends ClickableSpan {
        public String key;
        public int id;
        public TextClick(String key ,int id) {
            this.key = key;
            this.id = id;
        }

        @Override
        public void onClick(@NonNull View widget) {
            UserInfoActivity.start(mActivity,String.valueOf(id));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }

    /**
     * Square picture cells for the main grid (type 0) and the root grid (type 2). GIF cells
     * animate while attached and stop when detached or when the screen pauses.
     */
    class PicVideoAdapter extends RecyclerView.Adapter<PicVideoAdapter.PicVideoViewHolder> {
        private List<DynamicDetailBean.ResourceBean> mPicAndVideoResourceBeans;
        private int type;

        public PicVideoAdapter(List<DynamicDetailBean.ResourceBean> picAndVideoResourceBeans) {
            this.mPicAndVideoResourceBeans = picAndVideoResourceBeans;
        }

        public PicVideoAdapter(List<DynamicDetailBean.ResourceBean> picAndVideoResourceBeans,int type) {
            this.mPicAndVideoResourceBeans = picAndVideoResourceBeans;
            this.type = type;
        }


        @Override
        public PicVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate =
                    LayoutInflater.from(mActivity)
                            .inflate(R.layout.item_dynamic_picture_video, parent, false);
            PicVideoViewHolder holder = new PicVideoViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(PicVideoViewHolder holder, int position) {
            String url = mPicAndVideoResourceBeans.get(position).getUrl();
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvButtonIcon.setVisibility(View.GONE);
            holder.mIvPicVideoIcon.setVisibility(View.VISIBLE);
            // The cell side is a third of the screen width after the horizontal margins: 40 dp for
            // the main grid and 61 dp for the root grid. For example, on a 1080 px screen at 3 px
            // per dp, the main cells are (1080 − 120) / 3 = 320 px.
            ViewGroup.LayoutParams layoutParams = holder.mIvPicVideoIcon.getLayoutParams();
            layoutParams.height =
                            ((ScreenUtils.getScreenWidth(mActivity) - PXUtil.dip2px(40)) / 3);
            if(type==2){
                layoutParams.height =
                                ((ScreenUtils.getScreenWidth(mActivity) - PXUtil.dip2px(61)) / 3);
            }
            layoutParams.width = layoutParams.height;
            holder.mIvPicVideoIcon.setLayoutParams(layoutParams);
            // While paused (stopGif true, on a device), a GIF cell stops its running GifDrawable,
            // or if none is loaded it goes through the four-argument loadImage with −1. Other
            // cells load normally, and GIF animation is started in onViewAttachedToWindow.
            if (DynamicDetailActivity.this.stopGif && url.contains(".gif") && !DeviceUtil.isEmulator()) {
                if(holder.mIvPicVideoIcon.getDrawable() != null && holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) holder.mIvPicVideoIcon.getDrawable()).stop();
                    Logger.d(TAG + "stopGif多图"+position);
                } else {
                    ImageLoad.loadImage(mActivity, url, holder.mIvPicVideoIcon, -1);
                }
            } else {
                ImageLoad.loadImage(mActivity, url, holder.mIvPicVideoIcon);
            }
            // A tap opens the browser over the whole list, starting at the tapped position.
            holder.itemView.setOnClickListener(view -> {
                if (!StringUtils.isNotFastClick()) return;
                List<PicBrowseResource>  picBrowseResourceList = new ArrayList<>();
                for (int i = 0; i < mPicAndVideoResourceBeans.size(); i++) {
                    PicBrowseResource picBrowseResource = new PicBrowseResource(mPicAndVideoResourceBeans.get(i).getWidth(), mPicAndVideoResourceBeans.get(i).getHeight(),mPicAndVideoResourceBeans.get(i).getUrl());
                    picBrowseResourceList.add(picBrowseResource);
                }
                new PicBrowsePopup(mActivity,picBrowseResourceList, position).showPopupWindow();
            });
            holder.mCardView.setRadius(15);
            holder.mCardView.setCardElevation(0);

        }

        /**
         * Reloads a GIF as animated whenever its cell comes on screen. The adapter position is −1
         * for a holder no longer bound, so it is range-checked before indexing the list.
         */
        @Override
        public void onViewAttachedToWindow(PicVideoViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            if(holder.getAdapterPosition()>-1&&  holder.getAdapterPosition()<mPicAndVideoResourceBeans.size()){
                String url = mPicAndVideoResourceBeans.get( holder.getAdapterPosition()).getUrl();
                if ( holder.getAdapterPosition()>-1&&  holder.getAdapterPosition()<mPicAndVideoResourceBeans.size()&&url.contains(".gif") && !DeviceUtil.isEmulator()) {
                    ImageLoad.loadImagGif(mActivity, url, holder.mIvPicVideoIcon);
                }
            }

        }

        /**
         * Stops GIF animation for cells scrolled off screen, after the same position range check.
         */
        @Override
        public void onViewDetachedFromWindow(PicVideoViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            Logger.d(TAG + "onViewDetachedFromWindow==>" + holder.getAdapterPosition());
            if (holder.getAdapterPosition()>-1&&  holder.getAdapterPosition()<mPicAndVideoResourceBeans.size() &&holder.mIvPicVideoIcon.getDrawable() != null
                    && holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) holder.mIvPicVideoIcon.getDrawable()).stop();
                Logger.d(TAG + "onViewDetachedFromWindow==>stopGif多图");
            }
        }

        @Override
        public int getItemCount() {
            return mPicAndVideoResourceBeans.size();
        }

        class PicVideoViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_pic_video_icon)
            ImageView mIvPicVideoIcon;
            @BindView(R.id.iv_delete)
            ImageView mIvDelete;
            @BindView(R.id.card_view)
            CardView mCardView;
            @BindView(R.id.iv_button_icon)
            ImageView mIvButtonIcon;

            public PicVideoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
    /**
     * True only between a clip's onPrepared and its completion or stop. Both voice rows and the
     * lifecycle methods read it, so it tracks one clip at a time.
     */
    boolean isPlaying;
    /**
     * The ripple animation of whichever row started playing last. Stopping it stops the visible
     * animation on either row.
     */
    private AnimationDrawable animVoice;

    /**
     * Stops a playing clip and freezes the single-image GIFs of the main and root posts once the
     * screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlaying = false;
            ImageLoad.loadImage(mActivity, R.drawable.ic_voice_1, mIvVoiceRipple);
        }
        if (iv_one.getVisibility() == View.VISIBLE
                && iv_one.getDrawable() != null
                && iv_one.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) iv_one.getDrawable()).stop();
            Logger.d("关闭gif单图");
        }
        if (iv_one_root.getVisibility() == View.VISIBLE
                && iv_one_root.getDrawable() != null
                && iv_one_root.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) iv_one_root.getDrawable()).stop();
            Logger.d("关闭gif单图");
        }
    }

    /**
     * True from onPause until onResume. While set it stops prepared clips from starting and makes
     * the grid bind GIF cells as stopped.
     */
    boolean stopGif = false;

    /**
     * stopGif is set before the grids are rebound so that onBindViewHolder sees the paused state
     * and stops GIFs. Any playing clip is stopped, and both ripple views return to the first
     * frame.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopGif = true;
        if (!DeviceUtil.isEmulator()) {
            if (mRvPicVideo.getVisibility() == View.VISIBLE){
                mPicVideoAdapter.notifyDataSetChanged();
            }
            if (mRvRootPicVideo.getVisibility() == View.VISIBLE) {
                mPicVideoAdapter2.notifyDataSetChanged();
            }
        }
        if (isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlaying = false;
            if (animVoice != null) {
                animVoice.stop();
            }
            mIvVoiceRipple.setBackground(null);
            mIvRootVoiceRipple.setBackground(null);
            ImageLoad.loadImage(mActivity, R.drawable.dy_voice_play_1, mIvVoiceRipple);
            ImageLoad.loadImage(mActivity, R.drawable.dy_voice_play_1, mIvRootVoiceRipple);
        }
    }

    /**
     * Clears the pause flag and reloads page 1 of the active tab, so changes made on screens
     * opened from here show up on return. It then restarts the single-image GIFs and rebinds
     * visible grids so their GIF cells animate again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stopGif = false;
        if (mPresenter != null) {
            mPageNum = 1;
            if (mTvForward.isSelected()) {
                mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            } else {
                mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            }
        }

        if(iv_one.getVisibility() == View.VISIBLE && iv_one.getDrawable() != null && iv_one.getDrawable() instanceof GifDrawable && !DeviceUtil.isEmulator()) {
            ((GifDrawable)iv_one.getDrawable()).start();
            Logger.d("重新启动gif单图");
        }
        if(iv_one_root.getVisibility() == View.VISIBLE && iv_one_root.getDrawable() != null && iv_one_root.getDrawable() instanceof GifDrawable && !DeviceUtil.isEmulator()) {
            ((GifDrawable)iv_one_root.getDrawable()).start();
            Logger.d("重新启动gif单图");
        }

        if (mRvRootPicVideo.getVisibility() == View.VISIBLE && !DeviceUtil.isEmulator()) {
            mPicVideoAdapter2.notifyDataSetChanged();
        }
        if(mRvPicVideo.getVisibility() == View.VISIBLE && !DeviceUtil.isEmulator()){
            mPicVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Clears the image so the animation set as the background can be seen. It decodes five frames
     * shown for 200 ms each and loops, so one cycle lasts 1000 ms. Calling stop before start makes
     * the animation begin again from its first frame.
     */
    private void play_animationVoice(View view) {
        //将该view的图片清空
        ((ImageView) view).setImageBitmap(null);

        animVoice = new AnimationDrawable();
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.drawable.dy_voice_play_1);
        list.add(R.drawable.dy_voice_play_2);
        list.add(R.drawable.dy_voice_play_3);
        list.add(R.drawable.dy_voice_play_4);
        list.add(R.drawable.dy_voice_play_5);
        for (int i = 0; i < list.size(); i++) {
            Bitmap bm = BitmapFactory.decodeResource(mActivity.getResources(), list.get(i));
            BitmapDrawable bd = new BitmapDrawable(mActivity.getResources(), bm);
            animVoice.addFrame(bd, 200);
            animVoice.setOneShot(false);
        }

        view.setBackground(animVoice);
        animVoice.stop();
        animVoice.start();
    }
}
