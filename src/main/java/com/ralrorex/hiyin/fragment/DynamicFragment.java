/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView and turns taps on each row into
 * screens, popups or presenter requests. The fragment builds a SquareAdapter over its lists and
 * asks DynamicPresenter for pages. The presenter reports back through the IViewDynamic callbacks,
 * which replace or extend the list or patch single rows. EventBus events from other screens keep
 * the rows in step with changes made elsewhere. The paging state (pageNum, canLoadMore) is shared
 * by the refresh and load-more gestures, loadMore, the DyLoadMoreEvent handler and the presenter
 * callbacks.
 */
package com.ralrorex.hiyin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.event.DyLoadMoreEvent;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.fragment.present.DynamicPresenter;
import com.ralrorex.hiyin.fragment.view.IViewDynamic;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.module.dynamic.DynamicDetailActivity;
import com.ralrorex.hiyin.module.dynamic.DynamicPublishActivity;
import com.ralrorex.hiyin.module.dynamic.adapter.SquareAdapter;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicDetailBean;
import com.ralrorex.hiyin.network.bean.DynamicRootPostBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.PeopleNearbyBean;
import com.ralrorex.hiyin.network.bean.TopicListBean;
import com.ralrorex.hiyin.network.location.DynamicPublishBundle;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.ralrorex.hiyin.utils.JsonMapUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed screen that sends user actions to DynamicPresenter and applies the presenter's results to
 * the list through the IViewDynamic callbacks.
 */
public class DynamicFragment extends BaseNewFragment<DynamicPresenter>
        implements IViewDynamic {
    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout pageRefreshLayout;
    @BindView(R.id.rv_square)
    public RecyclerView mRvSquare;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    public List<String> animationListPosTemp;
    /**
     * Holds the image preview popup passed in by previewPic, so the fragment keeps a reference to
     * the popup that is currently showing.
     */
    public BasePopupView imagePop;
    /**
     * The signed-in user's id as a string. elseClick compares it with a post's author id to choose
     * between the report/hide menu and the delete menu.
     */
    private String mUserId;
    /**
     * Feed variant read from the arguments. 0 turns off both refresh and load-more gestures, and
     * only variant 1 applies profile edits (action 4). It is also handed to the presenter and
     * matched against DyLoadMoreEvent.type.
     */
    private int type;
    private SquareAdapter mSquareAdapter;
    /**
     * This list and the two below are passed to the SquareAdapter constructor. refreshDynamic
     * later swaps the adapter's topic list and data for new lists.
     */
    private List<PeopleNearbyBean.DataBean> mPeopleNearbyBean = new ArrayList<>();
    private List<TopicListBean.DataBean> mTopicListBean = new ArrayList<>();
    private List<DynamicBean> mSquareList = new ArrayList<>();
    /**
     * One-based page index. It is reset to 1 on refresh and on any reload after the list empties,
     * and finishLoading uses it to decide whether to close the refresh header or the load-more
     * footer.
     */
    public int pageNum = 1;
    /**
     * True while the list cannot scroll further up. Set by the scroll listener and read by
     * squareSuccessOne.
     */
    public boolean inTop = false;
    /**
     * Gate that lets only one load-more request run at a time. loadMore clears it, addDynimic and
     * pull-to-refresh set it again.
     */
    boolean canLoadMore = true;

    /**
     * Stores the variant in the arguments bundle so it survives fragment re-creation. doInitViews
     * reads it back and uses 1 when it is absent.
     */
    public static DynamicFragment newInstance(int type) {
        DynamicFragment inctance = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        inctance.setArguments(bundle);
        return inctance;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dynamic_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void setBarrageData(BarrageBean bean) {

    }

    /**
     * Creates the adapter and its click handlers, the scroll listener that pauses image loading,
     * and the refresh and load-more handlers. The first data request comes later, from
     * onActivityCreated.
     */
    @Override
    public void doInitViews() {
        // Read here rather than at construction, so the value reflects the user cached when the
        // view is built.
        mUserId = String.valueOf(UserCache.userId);
        type = getArguments().getInt("type", 1);

        mSquareAdapter = new SquareAdapter((AppCompatActivity) getActivity(), mSquareList, mPeopleNearbyBean, type, mTopicListBean);
        mRvSquare.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSquare.setAdapter(mSquareAdapter);
        // Every handler below is wrapped in StringUtils.isNotFastClick(), so a quick double tap
        // does not open two screens or send two requests. ActiveClick is the one handler without
        // this guard.
        mSquareAdapter.setListener(new SquareAdapter.OnClickListener() {

            @Override
            public void previewPic(BasePopupView imagePop, int pos) {
                // Kept on the fragment so the popup opened from the adapter can be reached after
                // it is shown.
                DynamicFragment.this.imagePop = imagePop;
                imagePop.show();
            }

            @Override
            public void msgClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    DynamicDetailActivity.start(getActivity(), listBean);
                }
            }

            @Override
            public void forwardClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    DynamicPublishBundle.ForwardMapBean bean = new DynamicPublishBundle.ForwardMapBean();
                    // 转发的Map
                    if (listBean.getForwardMap() != null) {
                        // Builds the forward chain map from the post's stored JSON. Keys are
                        // nicknames and values are user ids. When the post is itself a forward,
                        // the root author is added, and the root id is added to idList below,
                        // after the post's own forward ids.
                        Map<String, Object> map = JsonMapUtils.getMap(listBean.getForwardMap());
                        if (listBean.getRootPost() != null) {
                            String nickName = listBean.getRootPost().getNickName();
                            int userId = listBean.getRootPost().getUserId();
                            map.put(nickName, userId);
                        }
                        bean.setForwardMap(map);
                    }
                    // When the post has no forward map, a new map is used. The post's author is
                    // added unless their id is already one of the values, so an author already in
                    // the chain is not listed twice.
                    Map<String, Object> forwardMap = bean.getForwardMap() == null ? new HashMap<>() : bean.getForwardMap();
                    if (!forwardMap.containsValue(listBean.getUserId()))
                        forwardMap.put(listBean.getNickName(), listBean.getUserId());
                    bean.setForwardMap(forwardMap);
                    // @的map
                    if (listBean.getAtMap() != null)
                        bean.setAtMap(JsonMapUtils.getMap(listBean.getAtMap()));
                    // 是否是根转发
                    DynamicRootPostBean rootPostBean = listBean.getRootPost();
                    // 转发
                    DynamicPublishBundle data = new DynamicPublishBundle();
                    data.setTopicId(listBean.getTopicId());
                    data.setTopicName(listBean.getTopicName());
                    // The same holder object carries both the forward map and the @ map, so it is
                    // passed to both setters.
                    data.setForwardMap(bean);
                    data.setAtMap(bean);
                    data.setContent(listBean.getContent());
                    List<String> idList = new ArrayList<>();
                    if (listBean.getForwardIdList() != null)
                        idList.addAll(listBean.getForwardIdList());
                    if (listBean.getForwardMap() != null && rootPostBean != null)
                        idList.add(String.valueOf(rootPostBean.getId()));
                    idList.add(String.valueOf(listBean.getId()));
                    data.setForwardIdList(idList);
                    data.setDynamicId(String.valueOf(listBean.getId()));
                    data.setDynamicUserId(String.valueOf(listBean.getUserId()));
                    data.setDynamicPublisherName(listBean.getNickName());
                    // A post without a root post is itself the original, so it is flagged as the
                    // root of the forward chain.
                    data.setRootDynamic(rootPostBean == null);
                    DynamicPublishActivity.start(getActivity(), data);
                }
            }

            @Override
            public void elseClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    if (!String.valueOf(listBean.getUserId()).equals(mUserId)) {
                        String[] text = new String[]{getString(R.string.report), getString(R.string.hide_post), getString(R.string.hide_post_all), getString(R.string.cancel)};
                        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), text);
                        new XPopup.Builder(getActivity())
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false)
                                .enableDrag(true)
                                .asCustom(commBottomPopup)
                                .show();
                        commBottomPopup.setListener(new CommBottomPopup.onListener() {
                            @Override
                            public void choicePos(int pos) {
                                commBottomPopup.dismiss();
                                if (pos == 0) { // 举报
                                    ReportActivity.start(getActivity(), String.valueOf(listBean.getId()), "REPORT_POST");
                                } else if (pos == 1) { // 隐藏动态
                                    // The row position is passed along so hideOrBlockSuccess can
                                    // remove that row once the server confirms.
                                    DynamicFragment.this.getPresenter().hideOrBlock(position, mUserId, String.valueOf(listBean.getId()));
                                } else if (pos == 2) { // 屏蔽作者
                                    BlockShieldWriteBean blockShieldWriteBean = new BlockShieldWriteBean();
                                    blockShieldWriteBean.setUserId(mUserId);
                                    blockShieldWriteBean.setToUserId(String.valueOf(listBean.getUserId()));
                                    // Rating 1 is the value sent for the block-author choice. On
                                    // success, blockOrShieldSuccess reloads page 1.
                                    blockShieldWriteBean.setRating(1);
                                    getPresenter().blockOrShield(blockShieldWriteBean);
                                }
                            }
                        });
                    } else { // 删除
                        String[] text = new String[]{getString(R.string.message_delete), getString(R.string.cancel)};

                        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), text);
                        new XPopup.Builder(getActivity_())
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false)
                                .enableDrag(true)
                                .asCustom(commBottomPopup)
                                .show();
                        commBottomPopup.setListener(new CommBottomPopup.onListener() {
                            @Override
                            public void choicePos(int pos) {
                                commBottomPopup.dismiss();
                                if (pos == 0) {
                                    // 删除动态
                                    DynamicFragment.this.getPresenter().deleteDynamic(position, String.valueOf(listBean.getUserId()), String.valueOf(listBean.getId()));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void portraitClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity(), String.valueOf(listBean.getUserId()));
                }
            }

            @Override
            public void itemClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    DynamicDetailActivity.start(getActivity(), listBean);
                }
            }

            @Override
            public void itemRootClick(int position, DynamicBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    // A root post id of 0 is treated as no root, so a tap on the embedded original
                    // opens nothing in that case.
                    if (listBean != null && listBean.getRootPost() != null && listBean.getRootPost().getId() != 0)
                        DynamicDetailActivity.start(getActivity(), listBean.getRootPost());
                }
            }

            @Override
            public void friendItemClick(int position, PeopleNearbyBean.DataBean listBean) {
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity(), String.valueOf(listBean.getUserId()));
                }
            }

            @Override
            public void friendAddClick(int position, int friendId) {
                if (StringUtils.isNotFastClick()) {
                    AddFriendWriteBean addFriendWriteBean = new AddFriendWriteBean();
                    addFriendWriteBean.setFriendId(String.valueOf(friendId));
                    addFriendWriteBean.setUserId(mUserId);
                    addFriendWriteBean.setType(mSquareAdapter.datas.get(position).getIsFollow() == 0 ? 1 : 0);
                    DynamicFragment.this.showProgress();
                    DynamicFragment.this.getPresenter().addFriend(addFriendWriteBean, position);
                }
            }

            @Override
            public void likeClick(int position, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    LikeWriteBean likeBean = new LikeWriteBean();
                    likeBean.setPostId(String.valueOf(bean.getId()));
                    // Toggles the like: a post already liked (isPraise 1) sends 0 to cancel,
                    // anything else sends 1. The row itself is updated only later, in
                    // refreshPraise.
                    likeBean.setGiveOrCancel(bean.getIsPraise() == 1 ? 0 : 1);
                    likeBean.setToUserId(bean.getUserId());
                    likeBean.setUserId(String.valueOf(UserCache.userId));
                    likeBean.setType(0);
                    DynamicFragment.this.getPresenter().likeOperator(position, likeBean);
                }
            }

            @Override
            public void ActiveClick(int position, DynamicBean listBean) {
                // Expects at least one resource; the first one carries the link.
                BrowserActivity.start(getActivity(), listBean.getResourceList().get(0).getLink());
            }
        });
        mRvSquare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollDown = mRvSquare.canScrollVertically(1);
                // canScrollVertically(-1) is false only when the list is already at its top edge,
                // which is what inTop records for squareSuccessOne.
                if (!mRvSquare.canScrollVertically(-1)) {
                    inTop = true;
                } else {
                    inTop = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests are paused while a fling is settling and resumed once scrolling
                // stops. Dragging leaves the current state alone. Each Glide call checks that the
                // fragment still has a context and catches exceptions, so a callback after detach
                // does not crash.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当停止滑动时,恢复 Glide 加载图片
                        try {
                            if (DynamicFragment.this.getContext() != null)
                                Glide.with(DynamicFragment.this.getContext()).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 当滑动的时候，暂停 Glide 加载
                        try {
                            if (DynamicFragment.this.getContext() != null)
                                Glide.with(DynamicFragment.this.getContext()).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        mRvSquare.setHasFixedSize(true);
        mRvSquare.setFocusableInTouchMode(false);
        mRvSquare.setFocusable(false);
        // Pull-to-refresh restarts paging from page 1 and re-enables load-more and the footer.
        // finishRefresh(2000) closes the header after two seconds at most; refreshDynamic or
        // finishLoading may close it sooner.
        pageRefreshLayout.setOnRefreshListener(l -> {
            if (getActivity_() == null)
                return;
            canLoadMore = true;
            pageNum = 1;
            pageRefreshLayout.setNoMoreData(false);
            getPresenter().getData(pageNum);
            pageRefreshLayout.finishRefresh(2000);
        });
        // When a request is already running (canLoadMore false), the footer is closed at once, so
        // a second gesture cannot queue a duplicate page request.
        pageRefreshLayout.setOnLoadMoreListener(l -> {
            if (canLoadMore) {
                loadMore();
                pageRefreshLayout.finishLoadMore(2000);
            }else{
                pageRefreshLayout.finishLoadMore();
            }

        });
        // Variant 0 shows a list that cannot be refreshed or extended by gestures.
        if (type == 0) {
            pageRefreshLayout.setEnableRefresh(false);
            pageRefreshLayout.setEnableLoadMore(false);
        }
        // Content touches are disabled while the header or footer is active, so rows cannot be
        // tapped while their positions may be about to change.
        pageRefreshLayout.setDisableContentWhenRefresh(true);
        pageRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * Requests the next page only when none is pending. The gate is cleared before the request so
     * a gesture and a DyLoadMoreEvent cannot both fetch the same page. Example: with
     * mAllSquarePages 3 and pageNum 3, no request is sent, the footer is marked as having no more
     * data, and canLoadMore stays false until the next pull-to-refresh.
     */
    private void loadMore() {
        if (getActivity_() == null)
            return;
        if (canLoadMore) {
            canLoadMore = false;
            if (pageNum < getPresenter().mAllSquarePages) {
                pageNum++;
                getPresenter().getData(pageNum);
                Logger.e("loadMore===>" + pageNum);
            } else {
                pageRefreshLayout.finishLoadMore(10, true, true);
            }
        }
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        // The presenter gets the host activity and this fragment as its view, so its results come
        // back through the IViewDynamic methods below.
        setPresenter(new DynamicPresenter(getActivity_(), this));
    }

    /**
     * Registers for EventBus events, which onDestroy undoes. The presenter's type is set before
     * autoRefresh, because autoRefresh fires the refresh listener, and that listener requests page
     * 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        getPresenter().type = type;
        pageRefreshLayout.autoRefresh();
    }

    /**
     * Replaces the whole list with a page-1 result. The adapter gets a new list holding the same
     * items, and the topic list falls back to an empty list when the presenter has none. The empty
     * view and the RecyclerView are shown in turn depending on whether the result is empty. Any
     * exception is printed and otherwise ignored.
     */
    @Override
    public void refreshDynamic(List<DynamicBean> datas, PeopleNearbyBean friendBean) {
        try {
            mSquareAdapter.mTopicListBean = getPresenter().mTopicListBean == null ? new ArrayList<>() : getPresenter().mTopicListBean;
            List<DynamicBean> datas2 = new ArrayList<>();
            datas2.addAll(datas);

            mSquareAdapter.setDatas(datas2);

            empty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
            tvEmptyText.setText(getString(R.string.no_data_dynamic));

            mRvSquare.setVisibility(datas.size() == 0 ? View.GONE : View.VISIBLE);

            if (pageRefreshLayout != null) {
                pageRefreshLayout.finishRefresh(200);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Appends a further page and reopens the load-more gate that loadMore closed.
     */
    @Override
    public void addDynimic(List<DynamicBean> datas) {
        canLoadMore = true;
        mSquareAdapter.addDatas(datas);
        if(pageRefreshLayout != null)
        pageRefreshLayout.finishLoadMore(200);
    }

    /**
     * Applies a confirmed like or unlike locally, without reloading. The count is adjusted from
     * the state before the toggle: a liked post with 10 likes becomes 9 and not liked, an unliked
     * one with 10 becomes 11 and liked. When hosted by MainActivity, its unread-message count is
     * also requested again.
     */
    @Override
    public void refreshPraise(int position) {
        try {
            if (mSquareAdapter != null) {
                if (mSquareAdapter.datas.get(position).getIsPraise() == 1) { // 取消点赞
                    mSquareAdapter.datas.get(position).setPraiseNum(mSquareList.get(position).getPraiseNum() - 1);
                } else {
                    mSquareAdapter.datas.get(position).setPraiseNum(mSquareList.get(position).getPraiseNum() + 1);
                }
                mSquareAdapter.datas.get(position).setIsPraise(mSquareAdapter.datas.get(position).getIsPraise() == 1 ? 0 : 1);
                mSquareAdapter.notifyItemChanged(position);
            }
            if(getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).getPresenter().getUnreadMineMessage();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Removes the deleted row, then notifies the range after it so that rows below rebind with
     * their new positions. If this empties the list, page 1 is requested again so the feed is not
     * left blank.
     */
    @Override
    public void deleteDynamicSuccess(int position) {
        mSquareAdapter.datas.remove(position);
        mSquareAdapter.notifyItemRemoved(position);
        mSquareAdapter.notifyItemRangeChanged(position, mSquareAdapter.datas.size() - position);
        if (mSquareAdapter.datas.size() == 0) {
            pageNum = 1;
            getPresenter().getData(pageNum);
        }
    }

    /**
     * Same removal as deleteDynamicSuccess for a hidden post, and the list reloads from page 1
     * when nothing is left.
     */
    @Override
    public void hideOrBlockSuccess(int position) {
        mSquareAdapter.datas.remove(position);
        mSquareAdapter.notifyItemRemoved(position);
        mSquareAdapter.notifyItemRangeChanged(position, mSquareList.size() - position);
        if (mSquareList.size() == 0) {
            pageNum = 1;
            getPresenter().getData(1);
        }
    }

    /**
     * Blocking an author can affect any number of rows, so the feed is reloaded from page 1
     * instead of removing rows one by one.
     */
    @Override
    public void blockOrShieldSuccess() {
        // 刷新列表
        pageNum = 1;
        getPresenter().getData(1);
    }

    /**
     * The old follow state is read before it is flipped, and the toast text is chosen from it. The
     * new state is then copied to every row by the same non-zero user id. Example: author 88 at
     * rows 2 and 5; following from row 2 sets both rows to 1 and redraws each of them.
     */
    @Override
    public void addFriendSuccess(int position) {
        int isFollow = mSquareAdapter.datas.get(position).getIsFollow();
        ToastUtil.show(mSquareAdapter.datas.get(position).getIsFollow() == 0 ? getString(R.string.message_add_friend_success) : "已取消关注");
        int state;
        if (isFollow == 0) {
            state = 1;
        } else {
            state = 0;
        }
        mSquareAdapter.datas.get(position).setIsFollow(state);
        for (int i = 0; i < mSquareAdapter.datas.size(); i++) {
            if (mSquareAdapter.datas.get(i).getUserId() != 0) {
                if (mSquareAdapter.datas.get(i).getUserId() == mSquareAdapter.datas.get(position).getUserId()) {
                    mSquareAdapter.datas.get(i).setIsFollow(state);
                    mSquareAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Inserts a single new post at the top. The list scrolls to it only if the user was already at
     * the top, so someone reading further down is not moved.
     */
    @Override
    public void squareSuccessOne(DynamicBean dynamicBean) {
        mSquareAdapter.datas.add(0, dynamicBean);
        mSquareAdapter.notifyItemInserted(0);
        mSquareAdapter.notifyItemRangeChanged(0, mSquareAdapter.datas.size() - 0);
        if (inTop) {
            mRvSquare.scrollToPosition(0);
        }
    }

    /**
     * pageNum 1 means the pending request was a refresh, so the header is closed. Any later page
     * closes the footer instead.
     */
    @Override
    public void finishLoading() {
        if (pageNum == 1) {
            pageRefreshLayout.finishRefresh();
        } else {
            pageRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showNetEmptyView() {
        // Replaces the list with the network-error image and message until a later refreshDynamic
        // shows the list again.
        mRvSquare.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
        tvEmptyText.setText("网络出了小差,稍后再试!");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotChatRoom(HotChatRoom browseRoom) {
        if (browseRoom != null && type == 1) {
        }
    }

    /**
     * Lets another component ask for the next page. The request is ignored unless it targets this
     * feed variant and the host activity is in the foreground. loadMore still applies its own
     * gate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DyLoadMoreEvent(DyLoadMoreEvent loadMoreEvent) {
        if (loadMoreEvent.type == type && !ActivityUtil.isBackground(getActivity_()))
            loadMore();
    }

    /**
     * Syncs a single post changed on another screen, matched by id or by author against the
     * current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateDyMicEvent(UpdateDyMicEvent event) {
        DynamicDetailBean mDyMic = event.mDynamicDetailBean;
        int action = event.action; // 刷新动作 0=更新计数，5=关注，1=删除单个动态，2=删除该用户的动态，4=编辑资料成功
        if (action == 0 || action == 5) {
            if (mDyMic == null || mSquareList == null || mSquareList.size() <= 0)
                return;
            // Only the first row with a matching id is updated, because the loop stops after it.
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getId() == mDyMic.getId()) {
                    if (action == 5) { // 更新的是关注
                        mSquareList.get(i).setIsFollow(mDyMic.getIsFollow());
                        // 刷新列表
                        int state = mDyMic.getIsFollow();
                        // Follow state belongs to the author, so it is copied to every row by that
                        // author, not just the matched post.
                        for (int j = 0; j < mSquareAdapter.datas.size(); j++) {
                            if (mSquareAdapter.datas.get(j).getUserId() != 0) {
                                if (mSquareAdapter.datas.get(j).getUserId() == mDyMic.getUserId()) {
                                    mSquareAdapter.datas.get(j).setIsFollow(state);
                                    mSquareAdapter.notifyItemChanged(j);
                                }
                            }
                        }
                    } else { // 更新转发、点赞、评论数据
                        // 转发
                        if (mDyMic.getForwardNum() == -1) {
                            mSquareList.get(i).setForwardNum(mSquareList.get(i).getForwardNum() + 1);
                        } else {
                            mSquareList.get(i).setForwardNum(mDyMic.getForwardNum());
                        }
                        // 点赞数
                        if (mDyMic.getPraiseNum() == -1) {
                            mSquareList.get(i).setPraiseNum(mSquareList.get(i).getPraiseNum());
                        } else {
                            mSquareList.get(i).setPraiseNum(mDyMic.getPraiseNum());
                        }
                        // 点赞状态
                        if (mDyMic.getIsPraise() == -1) {
                            mSquareList.get(i).setIsPraise(mSquareList.get(i).getIsPraise());
                        } else {
                            mSquareList.get(i).setIsPraise(mDyMic.getIsPraise());
                        }
                        // 评论
                        if (mDyMic.getCommentNum() == -1) {
                            mSquareList.get(i).setCommentNum(mSquareList.get(i).getCommentNum());
                        } else {
                            mSquareList.get(i).setCommentNum(mDyMic.getCommentNum());
                        }
                    }
                    mSquareAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (action == 1) { // 删除单个动态
            if (mSquareList == null || mSquareList.size() <= 0)
                return;
            // -1 means the post is not in this list, in which case nothing is removed. The empty
            // check below still runs and may reload page 1.
            int removePos = -1;
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getId() == mDyMic.getId()) {
                    removePos = i;
                    break;
                }
            }
            if (removePos != -1) {
                mSquareList.remove(removePos);
                mSquareAdapter.notifyItemRemoved(removePos);
                mSquareAdapter.notifyItemRangeChanged(removePos, mSquareList.size() - removePos);
            }
            if (mSquareList.size() == 0) {
                pageNum = 1;
                getPresenter().getData(pageNum);
            }
        } else if (action == 2) { // 移除该用户的动态，刷新当前页
            if (mSquareList == null || mSquareList.size() <= 0)
                return;
            // Matches are collected first and removed afterwards, so the list is not changed while
            // it is being scanned. Because several rows may go, the whole adapter is refreshed.
            List<DynamicBean> removeList = new ArrayList<>();
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getUserId() == mDyMic.getUserId()) {
                    removeList.add(mSquareList.get(i));
                }
            }
            mSquareList.removeAll(removeList);
            mSquareAdapter.notifyDataSetChanged();
            if (mSquareList.size() == 0) {
                pageNum = 1;
                getPresenter().getData(pageNum);
            }
        } else if (action == 3) {
            if (type == 1) { // 广场不刷新列表
            }
        } else if (action == 4) { // 编辑资料成功，修改列表数据
            // Only the type 1 feed copies the new profile fields from UserCache.userInfo into the
            // rows written by the current user.
            if (type != 1)
                return;
            for (int i = 0; i < mSquareAdapter.datas.size(); i++) {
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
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
        // When the adapter's mediaPlayer is playing (mCanPlayVideo false), it is stopped as the
        // fragment leaves the screen. Playback is then allowed again, and the row that was playing
        // is redrawn so its controls match the stopped state.
        if (mSquareAdapter != null)
            if (!mSquareAdapter.mCanPlayVideo && mSquareAdapter.mediaPlayer != null) {
                mSquareAdapter.mediaPlayer.stop();
                mSquareAdapter.mCanPlayVideo = true;
                mSquareAdapter.notifyItemChanged(mSquareAdapter.playPos);
            }
    }
}
