/*
 * Shows a paged list of posts for one feed type and target user in a RecyclerView, with
 * DynamicPresenter fetching pages and calling back into the IViewDynamic methods here. newInstance
 * stores type and toUserId as arguments; doInitViews reads type to build the SquareAdapter, and
 * onActivityCreated copies both into the presenter before requesting the first page. Paging state
 * lives in pageNum and canLoadMore: loadMore clears the flag and asks for the next page, and
 * refreshDynamic or addDynimic set it again when data arrives and finish the host activity's
 * refresh layout. Adapter clicks send likes, deletes, hides, blocks and friend requests to the
 * presenter, whose success callbacks edit the adapter rows in place, while EventBus events update
 * counts, remove posts or trigger more loading.
 */
package com.ralrorex.hiyin.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.event.DyLoadMoreEvent;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.fragment.present.DynamicPresenter;
import com.ralrorex.hiyin.fragment.view.IViewDynamic;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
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
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicMineFragment extends BaseNewFragment<DynamicPresenter> implements IViewDynamic {

    /**
     * Puts type and toUserId into the argument bundle so they stay with the fragment; doInitViews
     * later reads type with a default of 1, and onActivityCreated hands toUserId to the presenter.
     */
    public static DynamicMineFragment newInstance(int type,int toUserId) {
        DynamicMineFragment fragment = new DynamicMineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("toUserId",toUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_square)
    public RecyclerView mRvSquare;
    @BindView(R.id.empty)
    NestedScrollView empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    /**
     * Feed type taken from the arguments; it is passed to the adapter, must match
     * DyLoadMoreEvent.type for loading to happen, and only when it is 0 are publish (action 3) and
     * profile update (action 4) events handled.
     */
    private int type;
    /**
     * Current user's id as a string; elseClick compares it with each post's user id to pick the
     * owner menu, and it is sent as the acting user in hide, block and friend requests.
     */
    private String mUserId;
    private SquareAdapter mSquareAdapter;
    /**
     * These three lists are handed to the SquareAdapter constructor in doInitViews.
     */
    private List<PeopleNearbyBean.DataBean> mPeopleNearbyBean = new ArrayList<>();
    private List<TopicListBean.DataBean> mTopicListBean = new ArrayList<>();
    private List<DynamicBean> mSquareList = new ArrayList<>();
    /**
     * Last page requested. It is reset to 1 whenever the list becomes empty or a block succeeds,
     * and compared with the presenter's mAllSquarePages to decide whether another page exists.
     */
    public int pageNum = 1;
    /**
     * Kept current by the scroll listener; squareSuccessOne scrolls to a newly inserted post only
     * when the list was already at the top.
     */
    public boolean inTop = false;
    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_mine, container, false);
        // Binding must happen here, before doInitViews, because the bound views are used there.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doInitViews() {
        mUserId = String.valueOf(UserCache.userId);
        // Falls back to type 1 when the arguments carry no type.
        type = getArguments().getInt("type",1);
        // The adapter receives the post list, the nearby-people list and the topic list held by
        // this fragment, plus the feed type.
        mSquareAdapter = new SquareAdapter((AppCompatActivity) getActivity(), mSquareList, mPeopleNearbyBean, type, mTopicListBean);
        mRvSquare.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSquare.setAdapter(mSquareAdapter);
        //动态点击事件
        mSquareAdapter.setListener(new SquareAdapter.OnClickListener() {
            @Override
            public void itemClick(int position, DynamicBean bean) {
                // Most click handlers below are gated by StringUtils.isNotFastClick; when it
                // returns false the click is ignored.
                if (StringUtils.isNotFastClick()) {
                    DynamicDetailActivity.start(getActivity(), bean);
                }
            }

            @Override
            public void itemRootClick(int position, DynamicBean bean) {
                // A post without a root post, or whose root post has id 0, has no original to
                // open, so the click does nothing.
                if (!StringUtils.isNotFastClick())return;
                if (bean == null) return;
                if (bean.getRootPost() == null) return;
                if (bean.getRootPost().getId() == 0) return;
                DynamicDetailActivity.start(getActivity(), bean.getRootPost());
            }

            @Override
            public void msgClick(int position, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    //动态详情
                    DynamicDetailActivity.start(getActivity(), bean);
                }
            }

            @Override
            public void forwardClick(int position, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    //跳转到发布动态
                    DynamicPublishBundle.ForwardMapBean forwardBean = new DynamicPublishBundle.ForwardMapBean();
                    // Holds the root post's id only when the post has both a forward map and a
                    // root post; otherwise it stays null and is not added to the id list.
                    String rootForwardId = null;
                    //@的人
                    if (bean.getForwardMap() != null) {
                        // The post's forward map is parsed from JSON into nickname-to-user-id
                        // entries, and the root post's author is added under its nickname.
                        Map<String, Object> map = JsonMapUtils.getMap(bean.getForwardMap());
                        //原动态的
                        if (bean.getRootPost() != null) {
                            String nickName = bean.getRootPost().getNickName();
                            int rootUserId = bean.getRootPost().getUserId();
                            int rootDynamicId = bean.getRootPost().getId();
                            // The root post id is kept aside, so the copy made below gets it
                            // before this post's id is added.
                            rootForwardId = String.valueOf(rootDynamicId);
                            map.put(nickName, rootUserId);
                        }
                        forwardBean.setForwardMap(map);
                    }
                    //产生新的@
                    Map<String, Object> forwardMap;
                    // When the post had no forward map, a fresh map is started so the post's own
                    // author can still be added.
                    if (forwardBean.getForwardMap() == null) {
                        forwardMap = new HashMap<>();
                    } else {
                        forwardMap = forwardBean.getForwardMap();
                    }
                    // The author is added only when their user id is not already a value in the
                    // map, so an author already listed under another nickname is not added twice.
                    if (!forwardMap.containsValue(bean.getUserId())) {
                        forwardMap.put(bean.getNickName(), bean.getUserId());
                    }
                    forwardBean.setForwardMap(forwardMap);
                    //话题
                    if (bean.getAtMap() != null) {
                        forwardBean.setAtMap(JsonMapUtils.getMap(bean.getAtMap()));
                    }
                    //当原动态为转发的动态时
                    DynamicRootPostBean rootPost = bean.getRootPost();
                    //发表动态的key
                    DynamicPublishBundle bundle = new DynamicPublishBundle();
                    // The publish bundle copies topic, mention maps and content from the post
                    // being forwarded.
                    bundle.setTopicId(bean.getTopicId());
                    bundle.setTopicName(bean.getTopicName());
                    bundle.setForwardMap(forwardBean);
                    bundle.setAtMap(forwardBean);
                    bundle.setContent(bean.getContent());
                    List<String> list = new ArrayList<>();
                    if (bean.getForwardIdList() != null) {
                        list.addAll(bean.getForwardIdList());
                    }
                    if (rootForwardId != null) {
                        list.add(rootForwardId);
                    }
                    // The id list is the post's existing forward ids, then the root id if kept,
                    // then this post's id; for example forwardIdList [5], root id 10 and post id
                    // 30 give [5, 10, 30].
                    list.add(String.valueOf(bean.getId()));
                    //原动态id集合
                    bundle.setForwardIdList(list);
                    //本动态id
                    bundle.setDynamicId(String.valueOf(bean.getId()));
                    //原动态用户Id
                    bundle.setDynamicUserId(String.valueOf(bean.getUserId()));
                    //原动态发布者nickName
                    bundle.setDynamicPublisherName(bean.getNickName());
                    //是否为原动态
                    bundle.setRootDynamic(rootPost == null);
                    // The bundle marks the post as original exactly when it has no root post, then
                    // the publish screen is opened with it.
                    DynamicPublishActivity.start(getActivity(), bundle);
                }
            }

            @Override
            public void likeClick(int position, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    //点赞
                    LikeWriteBean likeBean = new LikeWriteBean();
                    likeBean.setPostId(String.valueOf(bean.getId()));
                    // giveOrCancel is 1 when the post is not yet praised and 0 when it is, so each
                    // tap toggles; the position goes along so refreshPraise can update that row.
                    likeBean.setGiveOrCancel(bean.getIsPraise() == 1 ? 0 : 1);
                    likeBean.setToUserId(bean.getUserId());
                    likeBean.setUserId(String.valueOf(UserCache.userId));
                    likeBean.setType(0);
                    getPresenter().likeOperator(position, likeBean);
                }
            }

            @Override
            public void elseClick(int position, DynamicBean listBean) {
                if (!StringUtils.isNotFastClick()) return;
                // Ids are compared as strings; a match means the post belongs to the current user,
                // who gets a delete option instead of report and hide options.
                if (String.valueOf(listBean.getUserId()).equals(mUserId)) {
                    String[] s = new String[]{getString(R.string.message_delete),
                            getString(R.string.cancel)};
                    // The popup is shown before its listener is set; choicePos dismisses it first,
                    // and only position 0 (delete) acts, while position 1 (cancel) just closes it.
                    CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), s);
                    new XPopup.Builder(getActivity_())
                            .hasShadowBg(true).moveUpToKeyboard(false).enableDrag(true)
                            .asCustom(commBottomPopup).show();
                    commBottomPopup.setListener(new CommBottomPopup.onListener() {
                        @Override
                        public void choicePos(int pos) {
                            commBottomPopup.dismiss();
                            if (pos == 0) {
                                // Deletion passes the row position so deleteDynamicSuccess can
                                // remove that row.
                                getPresenter().deleteDynamic(position, String.valueOf(listBean.getUserId()), String.valueOf(listBean.getId()));
                            }
                        }
                    });
                } else {
                    String[] s = new String[]{getString(R.string.report),
                            getString(R.string.hide_post),
                            getString(R.string.hide_post_all),
                            getString(R.string.cancel)};
                    // Four options: 0 opens the report screen, 1 hides this post, 2 blocks the
                    // author, 3 (cancel) only closes the popup.
                    CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), s);
                    new XPopup.Builder(getActivity_())
                            .hasShadowBg(true).moveUpToKeyboard(false).enableDrag(true)
                            .asCustom(commBottomPopup).show();
                    commBottomPopup.setListener(new CommBottomPopup.onListener() {
                        @Override
                        public void choicePos(int pos) {
                            commBottomPopup.dismiss();
                            if (pos == 0) {
                                ReportActivity.start(getActivity(), String.valueOf(listBean.getId()), "REPORT_POST");
                            } else if (pos == 1) {
                                getPresenter().hideOrBlock(position, mUserId, String.valueOf(listBean.getId()));
                            } else if (pos == 2) {
                                // Blocking the author sends rating 1 with the current user and the
                                // author's id; blockOrShieldSuccess then reloads from page 1
                                // instead of removing rows one by one.
                                BlockShieldWriteBean bean = new BlockShieldWriteBean();
                                bean.setUserId(mUserId);
                                bean.setToUserId(String.valueOf(listBean.getUserId()));
                                bean.setRating(1);
                                getPresenter().blockOrShield(bean);
                            }
                        }
                    });
                }
            }

            @Override
            public void portraitClick(int position, DynamicBean bean) {
            }

            @Override
            public void friendItemClick(int position, PeopleNearbyBean.DataBean bean) {
                if (StringUtils.isNotFastClick())
                    UserInfoActivity.start(getActivity(), String.valueOf(bean.getUserId()));
            }

            @Override
            public void friendAddClick(int position, int friendId) {
                //加好友
                if (StringUtils.isNotFastClick()) {
                    AddFriendWriteBean bean = new AddFriendWriteBean();
                    bean.setFriendId(String.valueOf(friendId));
                    bean.setUserId(mUserId);
                    bean.setType(1);
                    // Progress is shown before the request, and the row position is passed so
                    // addFriendSuccess can find the post whose follow state changes.
                    showProgress();
                    getPresenter().addFriend(bean, position);
                }
            }

            @Override
            public void previewPic(BasePopupView imagePop, int pos) {
                // The popup is kept in the imagePop field and shown, then after 500 ms a dismiss
                // listener is attached if the popup's dialog exists by then; if it is still null,
                // the row at pos is not refreshed on dismiss.
                DynamicMineFragment.this.imagePop = imagePop;
                DynamicMineFragment.this.imagePop.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DynamicMineFragment.this.imagePop.dialog != null) {
                            DynamicMineFragment.this.imagePop.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (mSquareAdapter != null) {
                                        mSquareAdapter.notifyItemChanged(pos);
                                    }
                                }
                            });
                        }
                    }
                }, 500);
            }

            @Override
            public void ActiveClick(int position, DynamicBean bean) {
                // Only the first resource's link is opened, so the resource list must hold at
                // least one resource.
                BrowserActivity.start(getActivity(),bean.getResourceList().get(0).getLink());
            }
        });
        // After each scroll, inTop becomes true when the list cannot scroll further up, meaning
        // the first row is fully at the top.
        mRvSquare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRvSquare.canScrollVertically(1);
                //无法再向上滚动即位于顶部
                if (!mRvSquare.canScrollVertically(-1)) {
                    inTop = true;
                } else {
                    inTop = false;
                }
            }
        });
        //设置固定大小
        mRvSquare.setHasFixedSize(true);
        mRvSquare.setFocusableInTouchMode(false);
        mRvSquare.setFocusable(false);
    }

    /**
     * Gate that lets one page request run at a time: loadMore clears it and only refreshDynamic
     * and addDynimic set it back, so after the last page it stays false until a later refresh.
     */
    boolean canLoadMore = true;

    /**
     * Example: with pageNum 2 and mAllSquarePages 3 the next call requests page 3; a call with
     * pageNum 3 finds no further page and tells the UserInfoActivity host there is no more data.
     * While a request is pending, calls only end the load-more indicator.
     */
    public void loadMore() {
        if (getActivity_() != null && canLoadMore) {
            canLoadMore = false;
            if (pageNum < getPresenter().mAllSquarePages) {
                pageNum++;
                getPresenter().getData(pageNum);
                Logger.e("loadMore===>" + pageNum);

            } else {
                if (getActivity_() instanceof UserInfoActivity) {
                    ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            if (getActivity_() instanceof UserInfoActivity)
                ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void doSetPresenter() {
        // The presenter is built with the activity and this fragment as its view, so its results
        // come back through the IViewDynamic methods below.
        setPresenter(new DynamicPresenter(getActivity_(), this));
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void showNetEmptyView() {

    }

    /**
     * The EventBus subscription made here is undone in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter's type and toUserId are assigned before the first getData call.
        getPresenter().type = type;
        getPresenter().toUserId = getArguments().getInt("toUserId");
        getPresenter().getData(pageNum);
    }

    @Override
    public void refreshDynamic(List<DynamicBean> data, PeopleNearbyBean nearbyBean) {
        // Replaces the adapter's rows with a fresh first page, shows the empty view instead of the
        // list when it is empty, and ends the host's refresh; any exception, such as data.size()
        // on a null list, is caught and its message printed, skipping the remaining steps.
        try {
            canLoadMore = true;
            // The topic list is taken from the presenter, with null replaced by an empty list.
            mSquareAdapter.mTopicListBean = getPresenter().mTopicListBean;
            if (mSquareAdapter.mTopicListBean == null) {
                mSquareAdapter.mTopicListBean = new ArrayList<>();
            }
            mSquareAdapter.setDatas(data);
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
            tvEmptyText.setText(getString(R.string.no_data_dynamic));
            mRvSquare.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
            //1：关闭刷新
            if (getActivity_() instanceof UserInfoActivity) {
                ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMore();
                ((UserInfoActivity) getActivity_()).mRefreshLayout.finishRefresh();
                ((UserInfoActivity) getActivity_()).setDynamicNums(getPresenter().mTotalPosts);
            }
            // Once the current page is the last one, the UserInfoActivity host's layout is told no
            // more data exists, so it stops asking for more.
            if (pageNum >= getPresenter().mAllSquarePages) {
                if (getActivity_() instanceof UserInfoActivity) {
                    ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    /**
     * Appends a further page to the adapter and re-enables loadMore; unlike refreshDynamic it does
     * not touch the empty view.
     */
    @Override
    public void addDynimic(List<DynamicBean> data) {
        canLoadMore = true;
        mSquareAdapter.addDatas(data);
        //关闭刷新
        if (getActivity_() instanceof UserInfoActivity) {
            ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMore();
            ((UserInfoActivity) getActivity_()).mRefreshLayout.finishRefresh();
        }
        if (pageNum >= getPresenter().mAllSquarePages) {
            if (getActivity_() instanceof UserInfoActivity) {
                ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Flips the row's praise state and moves its count by one, reading the old count from
     * mSquareList: a praised post with 5 praises becomes unpraised with 4. When hosted by
     * MainActivity, its unread message count is also refreshed.
     */
    @Override
    public void refreshPraise(int pos) {
        if (mSquareAdapter != null) {
            int isPraise = mSquareAdapter.datas.get(pos).getIsPraise();
            if (isPraise == 1) {
                mSquareAdapter.datas.get(pos).setPraiseNum(mSquareList.get(pos).getPraiseNum() - 1);
            } else {
                mSquareAdapter.datas.get(pos).setPraiseNum(mSquareList.get(pos).getPraiseNum() + 1);
            }
            mSquareAdapter.datas.get(pos).setIsPraise(isPraise == 1 ? 0 : 1);
            mSquareAdapter.notifyItemChanged(pos);
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getPresenter().getUnreadMineMessage();
        }
    }

    /**
     * Removes the row and notifies the rows after it: with 5 rows, removing position 2 leaves 4
     * and redraws positions 2 and 3. When nothing is left, page 1 is requested again.
     */
    @Override
    public void deleteDynamicSuccess(int pos) {
        mSquareAdapter.datas.remove(pos);
        mSquareAdapter.notifyItemRemoved(pos);
        mSquareAdapter.notifyItemRangeChanged(pos, mSquareAdapter.datas.size() - pos);
        if (mSquareAdapter.datas.size() == 0) {
            pageNum = 1;
            getPresenter().getData(pageNum);
        }
    }

    /**
     * Same row removal as deleteDynamicSuccess, used after a single post is hidden.
     */
    @Override
    public void hideOrBlockSuccess(int pos) {
        mSquareAdapter.datas.remove(pos);
        mSquareAdapter.notifyItemRemoved(pos);
        mSquareAdapter.notifyItemRangeChanged(pos, mSquareList.size() - pos);
        if (mSquareList.size() == 0) {
            //获取现在的页码的数据
            pageNum = 1;
            getPresenter().getData(pageNum);
        }
    }

    /**
     * A block can affect posts on any loaded page, so the list is reloaded from page 1.
     */
    @Override
    public void blockOrShieldSuccess() {
        pageNum = 1;
        getPresenter().getData(pageNum);
    }

    /**
     * The old follow value is read before toggling, so the toast matches the change made: 0 shows
     * the success message and sets rows to 1, any other value shows the unfollow text and sets 0.
     */
    @Override
    public void addFriendSuccess(int pos) {
        int isFollow = mSquareAdapter.datas.get(pos).getIsFollow();
        ToastUtil.show(mSquareAdapter.datas.get(pos).getIsFollow() == 0 ? getString(R.string.message_add_friend_success) : "已取消关注");
        mSquareAdapter.datas.get(pos).setIsFollow(isFollow == 0 ? 1 : 0);
        for (int i = 0; i < mSquareAdapter.datas.size(); i++) {
            // Every row by the same author gets the new follow state; rows whose user id is 0 are
            // skipped.
            if (mSquareAdapter.datas.get(i).getUserId() != 0 && mSquareAdapter.datas.get(i).getUserId() == mSquareAdapter.datas.get(pos).getUserId()) {
                mSquareAdapter.datas.get(i).setIsFollow(isFollow == 0 ? 1 : 0);
                mSquareAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Image preview popup last opened through previewPic.
     */
    public BasePopupView imagePop;

    @Override
    public void setBarrageData(BarrageBean barrageBean) {

    }

    /**
     * Inserts the newest post at the top and redraws all rows, since each position shifts down by
     * one.
     */
    @Override
    public void squareSuccessOne(DynamicBean bean) {
        //展示最新动态
        mSquareAdapter.datas.add(0, bean);
        mSquareAdapter.notifyItemInserted(0);
        mSquareAdapter.notifyItemRangeChanged(0, mSquareAdapter.datas.size() - 0);
        //刷新后，回到顶部
        if (inTop) {
            mRvSquare.scrollToPosition(0);
        }
    }

    /**
     * Ends both the refresh and load-more indicators on whichever host is showing this fragment,
     * MainActivity's mine page or UserInfoActivity.
     */
    @Override
    public void finishLoading() {
        if (getActivity_() instanceof MainActivity) {
            ((MainActivity) getActivity_()).mMineFragment.pageRefreshLayout.finishRefresh();
            ((MainActivity) getActivity_()).mMineFragment.pageRefreshLayout.finishLoadMore();
        } else if (getActivity_() instanceof UserInfoActivity) {
            ((UserInfoActivity) getActivity_()).mRefreshLayout.finishRefresh();
            ((UserInfoActivity) getActivity_()).mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Loads the next page only for events aimed at this feed type and only when the activity is
     * not in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DyLoadMoreEvent(DyLoadMoreEvent event) {
        if (event.type == type && !ActivityUtil.isBackground(getActivity_())) {
            loadMore();
        }
    }

    /**
     * Applies changes made elsewhere to the loaded posts, choosing the work by the event's action
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateDyMicEvent(UpdateDyMicEvent mEvent) {
        DynamicDetailBean mDynamicDetailBean = mEvent.mDynamicDetailBean;
        int action = mEvent.action;

        if (action == 0 || action == 5) {//0动态增加评论 1动态删除，2用户注销 3.发布一条数据 4更新信息 5关注状态
            if (mDynamicDetailBean == null) return;
            if (mSquareList != null && mSquareList.size() > 0) {
                for (int i = 0; i < mSquareList.size(); i++) {
                    // Only the first post with a matching id is updated. Action 5 copies the
                    // follow state; otherwise the counts are copied, where -1 means no new value:
                    // a forward count of -1 adds one (4 becomes 5), and -1 for praise, praise
                    // state or comments keeps the current value.
                    if (mSquareList.get(i).getId() == mDynamicDetailBean.getId()) {
                        if (mEvent.action == 5) {
                            mSquareList.get(i).setIsFollow(mDynamicDetailBean.getIsFollow());
                        } else {
                            //转发数
                            if (mDynamicDetailBean.getForwardNum() == -1) {
                                mSquareList.get(i).setForwardNum(mSquareList.get(i).getForwardNum() + 1);
                            } else {
                                mSquareList.get(i).setForwardNum(mDynamicDetailBean.getForwardNum());
                            }
                            //点赞数
                            if (mDynamicDetailBean.getPraiseNum() == -1) {
                                mSquareList.get(i).setPraiseNum(mSquareList.get(i).getPraiseNum());
                            } else {
                                mSquareList.get(i).setPraiseNum(mDynamicDetailBean.getPraiseNum());
                            }
                            //是否点赞
                            if (mDynamicDetailBean.getIsPraise() == -1) {
                                mSquareList.get(i).setIsPraise(mSquareList.get(i).getIsPraise());
                            } else {
                                mSquareList.get(i).setIsPraise(mDynamicDetailBean.getIsPraise());
                            }
                            //评论数
                            if (mDynamicDetailBean.getCommentNum() == -1) {
                                mSquareList.get(i).setCommentNum(mSquareList.get(i).getCommentNum());
                            } else {
                                mSquareList.get(i).setCommentNum(mDynamicDetailBean.getCommentNum());
                            }
                        }
                        mSquareAdapter.notifyItemChanged(i);
                        break;//终止循环，节省资源
                    }
                }
            }
        } else if (action == 1) {//动态删除
            // Removes the first post with the deleted post's id, then reloads from page 1 if the
            // list has become empty.
            if (mSquareList == null || mSquareList.size() <= 0) return;
            int indexRemove = -1;
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getId() == mDynamicDetailBean.getId()) {
                    indexRemove = i;
                    break;
                }
            }
            if (indexRemove != -1) {
                mSquareList.remove(indexRemove);
                mSquareAdapter.notifyItemRemoved(indexRemove);
                mSquareAdapter.notifyItemRangeChanged(indexRemove, mSquareList.size() - indexRemove);
            }
            //获取现在的页码的数据
            if (mSquareList.size() == 0) {
                pageNum = 1;
                getPresenter().getData(pageNum);
            }
        } else if (action == 2) {//用户注销
            // Collects every post by the account's user first and removes them together, then
            // redraws the whole list, since the removed rows may be scattered.
            if (mSquareList == null || mSquareList.size() <= 0) return;
            List<DynamicBean> listRemove = new ArrayList<>();
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getUserId() == mDynamicDetailBean.getUserId()) {
                    listRemove.add(mSquareList.get(i));
                }
            }

            mSquareList.removeAll(listRemove);
            mSquareAdapter.notifyDataSetChanged();

            //获取现在的页码的数据
            if (mSquareList.size() == 0) {
                pageNum = 1;
                getPresenter().getData(pageNum);
            }
        } else if (action == 3) {//发布了动态
            // Only the type 0 feed asks the presenter for the newest post after a publish.
            if (type != 0) return;
            getPresenter().squareTopOne();
        } else if (action == 4) {//更新信息
            // Only in the type 0 feed, every row by the current user gets nickname, thumbnail, sex
            // and icon frame from UserCache.userInfo and is redrawn.
            if (type != 0) return;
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
        // Matches the registration in onActivityCreated so events stop arriving after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the adapter has a player and mCanPlayVideo is false, the player is stopped, the
        // flag set back to true and all rows redrawn.
        if (mSquareAdapter != null) {
            //关闭播放
            if (!mSquareAdapter.mCanPlayVideo) {
                if (mSquareAdapter.mediaPlayer != null) {
                    mSquareAdapter.mediaPlayer.stop();
                    mSquareAdapter.mCanPlayVideo = true;
                    mSquareAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row positions, as numeric strings, whose animations were paused in onPause; onResume redraws
     * and clears them.
     */
    public List<String> animationListPosTemp;

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens on an emulator or when the key_emulator_gif preference is true;
        // otherwise animations are re-enabled and the saved rows redrawn.
        boolean isEmulatorGif = SharedPreferenceUtil.getBoolean("key_emulator_gif");
        //模拟器动图
        if (mSquareAdapter != null && !DeviceUtil.isEmulator() && !isEmulatorGif) {
            mSquareAdapter.stopAnimation = false;
            if (animationListPosTemp != null && animationListPosTemp.size() > 0) {
                for (int i = 0; i < animationListPosTemp.size(); i++) {
                    int pos = Integer.parseInt(animationListPosTemp.get(i));
                    mSquareAdapter.notifyItemChanged(pos);
                }
                animationListPosTemp.clear();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same emulator and preference check as onResume; stopAnimation is set, the adapter's
        // animated positions copied, and each of those rows redrawn so it is bound again with
        // animation stopped.
        boolean isEmulatorGif = SharedPreferenceUtil.getBoolean("key_emulator_gif");
        //模拟器动图
        if (mSquareAdapter != null && !DeviceUtil.isEmulator() && !isEmulatorGif) {
            mSquareAdapter.stopAnimation = true;
            animationListPosTemp = new ArrayList<>();
            if (mSquareAdapter.animationListPos != null && mSquareAdapter.animationListPos.size() > 0) {
                animationListPosTemp.addAll(mSquareAdapter.animationListPos);
            }
            for (int i = 0; i < animationListPosTemp.size(); i++) {
                // Each saved entry must parse as an integer, or parseInt throws
                // NumberFormatException.
                int pos = Integer.parseInt(animationListPosTemp.get(i));
                mSquareAdapter.notifyItemChanged(pos);
            }
        }
    }
}
