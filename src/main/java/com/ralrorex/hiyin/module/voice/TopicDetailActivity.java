/*
 * Shows the posts under one topic: a header row built from the topic's detail, then paged posts
 * loaded through TopicDetailPresenter, with pull-to-refresh, load-more and per-post actions such
 * as open, like, forward, report, hide, block and delete. Loading runs in a fixed order: initData
 * requests the topic detail, topicDetailSuccess requests a page of posts, and squareSuccess either
 * rebuilds the list with the header first (page 1) or appends to it. mPageNum, mAllPages and
 * canLoadMore are shared by the refresh and load-more listeners, loadMore and the page callbacks,
 * so that load-more issues one page request at a time. Changes made on other screens arrive as
 * EventBus events and are applied to matching rows in place, and the adapter's animation and
 * playback flags follow the activity lifecycle.
 */
package com.ralrorex.hiyin.module.voice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.event.DyLoadMoreEvent;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.dynamic.DynamicDetailActivity;
import com.ralrorex.hiyin.module.dynamic.DynamicPublishActivity;
import com.ralrorex.hiyin.module.dynamic.adapter.SquareAdapter;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.voice.contract.TopicDetailContract;
import com.ralrorex.hiyin.module.voice.presenter.TopicDetailPresenter;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicDetailBean;
import com.ralrorex.hiyin.network.bean.DynamicRootPostBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.PeopleNearbyBean;
import com.ralrorex.hiyin.network.bean.SquareBean;
import com.ralrorex.hiyin.network.bean.TopicDetailBean;
import com.ralrorex.hiyin.network.location.DynamicPublishBundle;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.ralrorex.hiyin.utils.JsonMapUtils;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.util.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//话题详情
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.View {
    @BindView(R.id.iv_back)
    BackButton mIvBack;
    @BindView(R.id.iv_comment_right)
    ImageView ivCommentRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_topic_dynamic)
    RecyclerView mRvTopicDynamic;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Presenter for every network call; onDestroyActivity sets it to null, which is why each
     * listener and callback that uses it checks for null first.
     */
    private TopicDetailPresenter mPresenter;
    /**
     * 1-based page last requested; reset to 1 by pull-to-refresh, a successful block and a removal
     * that leaves at most one row, and advanced only in loadMore.
     */
    private int mPageNum = 1;
    private int mPageSize = 12;
    private String mToken;
    private String mUserId;
    private String mTopicId;
    private String mTopicName;
    /**
     * Page count from the last square response; loadMore compares mPageNum with it, so before any
     * response it is 0 and loadMore requests nothing (1 < 0 is false).
     */
    private int mAllPages;
    /**
     * List handed to the adapter; click handlers, like results and event handlers index it with
     * the adapter position they receive.
     */
    private List<DynamicBean> mSquareList = new ArrayList<>();
    private SquareAdapter mSquareAdapter;
    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String KEY_TOPIC_ID = "TOPIC_ID";
    private static final String KEY_TOPIC_NAME = "TOPIC_NAME";
    /**
     * Topic detail from the last topicDetailSuccess; kept so that every page-1 load, including
     * reloads that do not request the detail again, can rebuild the header entry from it.
     */
    TopicDetailBean mTopicDetailBean;
    private static final String TAG = "TopicDetailActivity";

    /**
     * Launches the screen for one topic; the name is only carried on to the publish screen opened
     * from the right-hand icon, while the title shows a fixed string.
     */
    public static void start(Activity activity, String topicId,String topicName) {
        Intent starter = new Intent(activity, TopicDetailActivity.class);
        starter.putExtra(KEY_TOPIC_ID, topicId);
        starter.putExtra(KEY_TOPIC_NAME, topicName);
        activity.startActivity(starter);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new TopicDetailPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; both subscriber methods
        // below depend on it.
        EventBus.getDefault().register(this);
        // Token and user id are passed with every presenter request; mUserId is also compared with
        // post authors to choose which popup menu a post gets.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTopicId = getIntent().getExtras().getString(KEY_TOPIC_ID);
            mTopicName = getIntent().getExtras().getString(KEY_TOPIC_NAME);
        }
        mRvTopicDynamic.setHasFixedSize(true);
        mRvTopicDynamic.setFocusableInTouchMode(false);
        mRvTopicDynamic.setFocusable(false);
        tvTitle.setText(getString(R.string.topic_title));
        ivCommentRight.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(mActivity, R.mipmap.ic_paint_icon, ivCommentRight);
        // Only the topic detail is requested here; the first page of posts follows from
        // topicDetailSuccess, so the header data is in hand before page 1 is shown.
        showLoading();
        mPresenter.topicDetail(mToken, mTopicId);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh restarts from page 1 by reloading the topic detail, which chains to the posts
        // request, and clears both the no-more-data state and the load-more lock left by an
        // earlier last page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter == null) return;
            canLoadMore = true;
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
                mPresenter.topicDetail(mToken, mTopicId);

        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter == null) return;
            // canLoadMore is false while a page request is in flight or after the last page was
            // reached; the footer is then closed after 100 ms instead of sending a duplicate
            // request.
            if (canLoadMore) {
                loadMore();
            } else {
                mRefreshLayout.finishLoadMore(100);
            }
        });
        // The 4 is the same list type passed to every square request and matched in
        // DyLoadMoreEvent.
        mSquareAdapter = new SquareAdapter((AppCompatActivity) getActivity(), mSquareList, null,4);
        mRvTopicDynamic.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvTopicDynamic.setAdapter(mSquareAdapter);
        mSquareAdapter.setListener(new SquareAdapter.OnClickListener() {
            @Override
            public void itemClick(int postiton, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    DynamicDetailActivity.start(getActivity(), bean);
                }
            }

            @Override
            public void ActiveClick(int position, DynamicBean bean) {
                // Opens the link of the first resource, so the post must carry at least one
                // resource.
                BrowserActivity.start(getActivity(), bean.getResourceList().get(0).getLink());
            }

            @Override
            public void itemRootClick(int postiton, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    // Opens the detail of the original post that this entry forwards, rather than
                    // the entry itself.
                    DynamicDetailActivity.start(getActivity(), bean.getRootPost());
                }
            }

            @Override
            public void portraitClick(int postiton, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity(), String.valueOf(bean.getUserId()));
                }
            }

            @Override
            public void msgClick(int postiton, DynamicBean bean) {
                if (StringUtils.isNotFastClick())
                    DynamicDetailActivity.start(getActivity(), bean);
            }

            // Builds a forward draft: the forward map collects nickname to user id for the authors
            // in the chain, and the forward id list records post ids from the oldest to this
            // entry.
            @Override
            public void forwardClick(int postiton, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    DynamicPublishBundle.ForwardMapBean forwardMapBean = new DynamicPublishBundle.ForwardMapBean();
                    String rootForwardId = null;
                    // The stored forward map is parsed from JSON, and the root post's author is
                    // added to it when there is a root post.
                    if (bean.getForwardMap() != null) {
                        Map<String, Object> params = JsonMapUtils.getMap(bean.getForwardMap()) ;
                        if (bean.getRootPost() != null) {
                            String nickname = bean.getRootPost().getNickName();
                            int userId = bean.getRootPost().getUserId();
                            int id = bean.getRootPost().getId();
                            // The root post's id is kept to follow the bean's forwardIdList in the
                            // copy below.
                            rootForwardId = String.valueOf(id);
                            params.put(nickname, userId);
                        }
                        forwardMapBean.setForwardMap(params);
                    }
                    // Guarantees a non-null map for the put below; the else branch sets the same
                    // map back unchanged.
                    if (forwardMapBean.getForwardMap() == null) {
                        Map<String, Object> map = new HashMap<>();
                        forwardMapBean.setForwardMap(map);
                    } else {
                        Map<String, Object> map = forwardMapBean.getForwardMap();
                        forwardMapBean.setForwardMap(map);
                    }
                    // The entry's author is added unless their user id is already a value, so an
                    // author who appears twice in a chain is kept once. Example: map {A=5} and an
                    // entry by user 5 nicknamed B stays {A=5}.
                    if (!forwardMapBean.getForwardMap().containsValue(bean.getUserId())) {
                        forwardMapBean.getForwardMap().put(bean.getNickName(), bean.getUserId());
                    }
                    if (bean.getAtMap() != null) {
                        Map<String, Object> maps = JsonMapUtils.getMap(bean.getAtMap());
                        forwardMapBean.setAtMap(maps);
                    }
                    DynamicRootPostBean dynamicRootPostBean = bean.getRootPost();
                    DynamicPublishBundle mDynamicPublishBundle = new DynamicPublishBundle();
                    mDynamicPublishBundle.setTopicId(bean.getTopicId());
                    mDynamicPublishBundle.setTopicName(bean.getTopicName());
                    mDynamicPublishBundle.setForwardMap(forwardMapBean);
                    // setAtMap receives the same forwardMapBean as setForwardMap, so the parsed at
                    // map travels inside that object.
                    mDynamicPublishBundle.setAtMap(forwardMapBean);
                    mDynamicPublishBundle.setContent(bean.getContent());
                    // Example: forwardIdList ["5"], root post id 3 and entry id 9 give ["5", "3",
                    // "9"].
                    List<String> list = new ArrayList<>();
                    if (bean.getForwardIdList() != null) {
                        list.addAll(bean.getForwardIdList());
                    }
                    if (rootForwardId != null) {
                        list.add(rootForwardId);
                    }
                    list.add(String.valueOf(bean.getId()));
                    mDynamicPublishBundle.setForwardIdList(list);
                    mDynamicPublishBundle.setDynamicId(String.valueOf(bean.getId()));
                    mDynamicPublishBundle.setDynamicUserId(String.valueOf(bean.getUserId()));
                    mDynamicPublishBundle.setDynamicPublisherName(bean.getNickName());
                    // The draft is marked as a root post when the entry forwards nothing.
                    mDynamicPublishBundle.setRootDynamic(dynamicRootPostBean == null);
                    DynamicPublishActivity.start(getActivity(), mDynamicPublishBundle);
                }
            }

            @Override
            public void likeClick(int postiton, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    if (mPresenter == null) return;
                    LikeWriteBean likeWriteBean = new LikeWriteBean();
                    likeWriteBean.setPostId(String.valueOf(bean.getId()));
                    // Toggles the current state: isPraise 1 sends 0 to cancel, any other value
                    // sends 1 to give. The position is passed through so likeOperatorSuccess
                    // updates the same row.
                    likeWriteBean.setGiveOrCancel(bean.getIsPraise() == 1 ? 0 : 1);
                    likeWriteBean.setToUserId(bean.getUserId());
                    likeWriteBean.setUserId(mUserId);
                    likeWriteBean.setType(0);
                    mPresenter.likeOperator(postiton, mToken, likeWriteBean);
                }
            }

            @Override
            public void friendAddClick(int postiton, int userId) {
            }

            @Override
            public void elseClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    // Posts by other users get report, hide and hide-all options; the current
                    // user's own posts only get delete.
                    if (!String.valueOf(listBean.getUserId()).equals(mUserId)) {
                        String[] data = {getString(R.string.report),
                                getString(R.string.hide_post),
                                getString(R.string.hide_post_all), getString(R.string.cancel)
                        };
                        CommBottomPopup mBottomPopup = new CommBottomPopup(getActivity(), data);
                        new XPopup.Builder(mActivity)
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false)
                                .enableDrag(true)
                                .asCustom(mBottomPopup)
                                .show();
                        mBottomPopup.setListener(new CommBottomPopup.onListener() {
                            @Override
                            public void choicePos(int pos) {
                                mBottomPopup.dismiss();
                                if (mPresenter == null) return;
                                // Position 3, the cancel entry, only dismisses the popup.
                                if (pos == 0) {
                                    ReportActivity.start(getActivity(), String.valueOf(listBean.getId()), "REPORT_POST");
                                } else if (pos == 1) {
                                    //动态屏蔽
                                    mSquareList.remove(position);
                                    // The row is removed locally before the hide request is sent;
                                    // hideOrBlockFail only shows a toast and does not put it back.
                                    // The range change rebinds the rows that moved up.
                                    mSquareAdapter.notifyItemRemoved(position);
                                    mSquareAdapter.notifyItemRangeChanged(position, mSquareList.size() - position);
                                    mPresenter.hideOrBlock(mToken, mUserId, String.valueOf(listBean.getId()));
                                } else if (pos == 2) {
                                    // Rows are not removed here; on success blockOrShieldSuccess
                                    // reloads the list from page 1.
                                    BlockShieldWriteBean writeBean = new BlockShieldWriteBean();
                                    writeBean.setUserId(mUserId);
                                    writeBean.setToUserId(String.valueOf(listBean.getUserId()));
                                    // 屏蔽他
                                    writeBean.setRating(1);
                                    mPresenter.blockOrShield(mToken, writeBean);
                                }
                            }
                        });
                    } else {
                        String[] data = {
                                getString(R.string.message_delete)
                                , getString(R.string.cancel)
                        };
                        CommBottomPopup popup = new CommBottomPopup(getActivity(), data);
                        new XPopup.Builder(mActivity)
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false)
                                .enableDrag(true)
                                .asCustom(popup)
                                .show();
                        popup.setListener(new CommBottomPopup.onListener() {
                            @Override
                            public void choicePos(int currPos) {
                                popup.dismiss();
                                //删除帖子
                                if (currPos == 0) {
                                    // Deletion also removes the row locally before the request;
                                    // the author id sent here equals the current user, since this
                                    // branch is only reached for the user's own posts.
                                    if (mPresenter == null) return;
                                    mSquareList.remove(position);
                                    mSquareAdapter.notifyItemRemoved(position);
                                    mSquareAdapter.notifyItemRangeChanged(position, mSquareList.size() - position);
                                    mPresenter.deleteDynamic(mToken, String.valueOf(listBean.getUserId()), String.valueOf(listBean.getId()));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void friendItemClick(int postiton, PeopleNearbyBean.DataBean bean) {
                if (StringUtils.isNotFastClick()) {
                    showToast(bean.getNickName());
                }
            }

            @Override
            public void previewPic(BasePopupView popupView, int pos) {
                popupView.show();
                // the dialog only exists once the popup has been shown
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 500 ms the dialog is looked up; if it exists, closing it rebinds
                        // the previewed row, and if it is still null no listener is attached and
                        // the row is not refreshed on close.
                        if (popupView.dialog!= null){
                            popupView.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (mSquareAdapter!=null){
                                        mSquareAdapter.notifyItemChanged(pos);
                                    }
                                }
                            });
                        }
                    }
                },500);

            }
        });

        mRvTopicDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // inTop records whether the list is at its very top; squareSuccessOne only scrolls
                // to a newly inserted post in that case.
                if (!mRvTopicDynamic.canScrollVertically(-1)) {
                    inTop = true;
                } else {
                    inTop = false;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DyLoadMoreEvent(DyLoadMoreEvent databean) {
        // Events with a type other than 4 are ignored, and so are events that arrive while this
        // screen is in the background.
        if (databean.type != 4) return;
        if (ActivityUtil.isBackground(this)) return;
        loadMore();

    }

    /**
     * canLoadMore works as a lock: cleared before the request and set again in squareSuccess or
     * squareFail. On the last page it stays cleared until a refresh. Example: mAllPages 3 and
     * mPageNum 3 show no-more-data without a request.
     */
    private void loadMore() {
        if (mPresenter == null || !canLoadMore) return;
        canLoadMore = false;
        if (mPageNum < mAllPages) {
            mPageNum++;
            Logger.d("loadMore==>pageNum=" + mPageNum);
            mPresenter.square(mToken, mUserId, mPageNum, mPageSize, 4, "", mTopicId);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_comment_right})
    @Override
    public void onClick(View view) {
        // The back button finishes the screen; the right-hand icon opens the publish screen with
        // this topic preset.
        switch (view.getId()) {
            case R.id.iv_back:
                if (StringUtils.isNotFastClick())
                    finish();
                break;
            case R.id.iv_comment_right:
                if (StringUtils.isNotFastClick()) {
                    DynamicPublishBundle mDynamicPublishBundle = new DynamicPublishBundle();
                    mDynamicPublishBundle.setTopicId(mTopicId);
                    mDynamicPublishBundle.setTopicName(mTopicName);
                    DynamicPublishActivity.start(getActivity(), mDynamicPublishBundle);
                }
                break;
        }
    }

    @Override
    public void topicDetailSuccess(TopicDetailBean bean) {
        hideLoading();
        mTopicDetailBean = bean;
        mPresenter.square(mToken, mUserId, mPageNum, mPageSize, 4, "",mTopicId);
    }

    @Override
    public void topicDetailFail(String msg) {
        hideLoading();
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void squareSuccess(SquareBean bean) {
        hideLoading();
        try {
            // Example: 3 pages while on page 3 closes the footer with no more data; on page 1 it
            // stays open.
            mAllPages = bean.getPages();
            if (mPageNum >= mAllPages && mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Page 1 replaces the whole list with a placeholder entry whose only content is the
            // topic detail, placed first, followed by the posts; later pages are appended.
            if (mPageNum == 1) {
                DynamicBean tagBean = new DynamicBean();
                tagBean.setTopicDetailBean(mTopicDetailBean);
                List<DynamicBean> list = new ArrayList<>();
                list.add(tagBean);
                list.addAll(bean.getList());
                mSquareAdapter.setDatas(list);
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();
            } else {
                mSquareAdapter.addDatas(bean.getList());
                if (mRefreshLayout != null)
                    mRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            // Any exception in this block, for example from a null post list, is printed and
            // swallowed; canLoadMore is still reset below.
            System.out.println(e.getMessage());
        }
        canLoadMore = true;
    }

    @Override
    public void squareFail(String msg) {
        hideLoading();
        showToast(msg);
        // Both the footer and the header are finished, since the failed request may have come from
        // either a refresh or a load-more.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
        canLoadMore = true;
    }

    @Override
    public void likeOperatorSuccess(int postion) {
        hideLoading();
        if (mSquareAdapter != null) {
            int isGive = mSquareList.get(postion).getIsPraise();
            if (mSquareList.get(postion).getIsPraise() == 1) {
                mSquareList.get(postion).setPraiseNum(mSquareList.get(postion).getPraiseNum() - 1);

            } else {
                mSquareList.get(postion).setPraiseNum(mSquareList.get(postion).getPraiseNum() + 1);
            }
            mSquareList.get(postion).setIsPraise(isGive == 1 ? 0 : 1);
            mSquareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void likeOperatorFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void deleteDynamicSuccess() {
        // No list change is needed, because the row was removed when delete was chosen.
        hideLoading();
    }

    @Override
    public void deleteDynamicFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void hideOrBlockSuccess() {
        // No list change is needed, because the row was removed when hide was chosen.
        hideLoading();
    }

    @Override
    public void hideOrBlockFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void blockOrShieldSuccess() {
        if (mPresenter == null) return;
        showLoading();
        // A successful block reloads page 1.
        mPageNum = 1;
        // The no-more-data flag is cleared so the footer works again; canLoadMore is left as it
        // is, and the stored topic detail is reused for the header because the detail is not
        // requested again.
        mRefreshLayout.setNoMoreData(false);
        mPresenter.square(mToken, mUserId, mPageNum, mPageSize, 4, "",mTopicId);
    }

    @Override
    public void blockOrShieldFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void squareSuccessOne(DynamicBean databean) {
        // Inserts the post fetched by squareTopOne right after the first row, but only when the
        // current user wrote it and it is not already at index 1, so a repeated event does not add
        // it twice. With a single row the size check lets the insert through.
        if (databean != null) {
            if (databean.getUserId() == UserCache.userId) {
                if (mSquareList != null && mSquareList.size() > 0) {
                    if (mSquareList.size() < 2 || databean.getId() != mSquareList.get(1).getId()) {
                        mSquareAdapter.datas.add(1, databean);
                        mSquareAdapter.notifyItemInserted(1);
                        mSquareAdapter.notifyItemRangeChanged(1, mSquareAdapter.datas.size() - 1);
                        if (inTop) {
                            mRvTopicDynamic.scrollToPosition(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cleared by loadMore and set again by the page callbacks and by refresh; read by the
     * load-more listener.
     */
    boolean canLoadMore = true;
    /**
     * Starts true because the list opens at the top; the scroll listener keeps it current.
     */
    boolean inTop = true;

    @Override
    public void onDestroyActivity() {
        // From here on the guarded listeners and callbacks stop reaching the presenter.
        mPresenter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateDyMicEvent(UpdateDyMicEvent dynamicDto) {
        DynamicDetailBean mDynamicDetailBean = dynamicDto.mDynamicDetailBean;
        int action = dynamicDto.action;
        if (mDynamicDetailBean != null && action == 0) {//0 刷新列表数据 ， 1 从列表中移除 2 拉黑 3 发布成功
            if (mSquareList != null && mSquareList.size() > 0) {
                for (int i = 0; i < mSquareList.size(); i++) {
                    if (mSquareList.get(i).getId() == mDynamicDetailBean.getId()) {
                        // A forwardNum of -1 means one more forward, so 4 becomes 5; for the other
                        // counters -1 keeps the current value, and any other value replaces it.
                        if (mDynamicDetailBean.getForwardNum() == -1) {
                            mSquareList.get(i).setForwardNum(mSquareList.get(i).getForwardNum() + 1);
                        } else {
                            mSquareList.get(i).setForwardNum(mDynamicDetailBean.getForwardNum());
                        }

                        if (mDynamicDetailBean.getPraiseNum() == -1) {
                            mSquareList.get(i).setPraiseNum(mSquareList.get(i).getPraiseNum());
                        } else {
                            mSquareList.get(i).setPraiseNum(mDynamicDetailBean.getPraiseNum());
                        }


                        if (mDynamicDetailBean.getIsPraise() == -1) {
                            mSquareList.get(i).setIsPraise(mSquareList.get(i).getIsPraise());
                        } else {
                            mSquareList.get(i).setIsPraise(mDynamicDetailBean.getIsPraise());
                        }

                        if (mDynamicDetailBean.getCommentNum() == -1) {
                            mSquareList.get(i).setCommentNum(mSquareList.get(i).getCommentNum());
                        } else {
                            mSquareList.get(i).setCommentNum(mDynamicDetailBean.getCommentNum());
                        }

                        mSquareAdapter.notifyItemChanged(i);
                        // Only the first row with this id is updated.
                        return;
                    }
                }

            }
        } else if (action == 1) {
            if (mSquareList != null && mSquareList.size() > 0) {
                int index = -1;
                for (int i = 0; i < mSquareList.size(); i++) {
                    if (mSquareList.get(i).getId() == mDynamicDetailBean.getId()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    mSquareList.remove(index);
                    mSquareAdapter.notifyItemRemoved(index);
                    mSquareAdapter.notifyItemRangeChanged(index, mSquareList.size() - index);
                }
                // When at most one row remains, page 1 is requested again.
                if (mSquareList.size() <= 1) {
                    mPageNum = 1;
                    mPresenter.square(mToken, mUserId, mPageNum, mPageSize, 4,"",mTopicId);
                }
            }
        } else if (action == 2) {
            if (mSquareList != null && mSquareList.size() > 0) {
                // Rows by that user are collected first and removed in one step, which avoids
                // index shifts inside the loop. The reload below keeps the current mPageNum
                // instead of going back to page 1.
                List<DynamicBean> list = new ArrayList<>();
                for (int i = 0; i < mSquareList.size(); i++) {
                    if (mSquareList.get(i).getUserId() == mDynamicDetailBean.getUserId()) {
                        list.add(mSquareList.get(i));
                    }
                }
                mSquareList.removeAll(list);
                mSquareAdapter.notifyDataSetChanged();
                if (mSquareList.size() <= 1) {
                    mPresenter.square(mToken, mUserId, mPageNum, mPageSize, 4, "",mTopicId);
                }
            }
        } else if (action == 3) {
            if (mActivity == null) {
                return;
            }
            // The result arrives in squareSuccessOne, which inserts the post after the first row.
            mPresenter.squareTopOne(mTopicId);
        } else if (action == 4) {
            //刷新用户信息 头像 昵称等
            for (int i = 0; i < mSquareAdapter.datas.size(); i++) {
                // Rows are matched on UserCache.userId and refreshed from UserCache.userInfo;
                // every matching row is updated, not only the first.
                if (mSquareAdapter.datas.get(i).getUserId() == UserCache.userId) {
                    mSquareAdapter.datas.get(i).setNickName(UserCache.userInfo.getNickName());
                    mSquareAdapter.datas.get(i).setThumbIconUrl(UserCache.userInfo.getThumbIconUrl());
                    mSquareAdapter.datas.get(i).setSex(UserCache.userInfo.getSex());
                    mSquareAdapter.datas.get(i).setIconFrame(UserCache.userInfo.getIconFrame());
                    mSquareAdapter.notifyItemChanged(i);
                }
            }

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // stopAnimation is cleared on resume and set on pause, each time with a full rebind so
        // visible rows pick up the new flag.
        if (mSquareAdapter != null) {
            mSquareAdapter.stopAnimation = false;
            mSquareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSquareAdapter != null) {
            mSquareAdapter.stopAnimation = true;
            mSquareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When mCanPlayVideo is false and a media player exists, the player is stopped once the
        // screen is no longer visible, the flag is set back to true and all rows are rebound.
        if (mSquareAdapter != null && !mSquareAdapter.mCanPlayVideo) {
            if (mSquareAdapter.mediaPlayer != null) {
                mSquareAdapter.mediaPlayer.stop();
                mSquareAdapter.mCanPlayVideo = true;
                mSquareAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
    @OnClick(R.id.iv_comment_right)
    public void onViewClicked() {
    }
}
