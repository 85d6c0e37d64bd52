/*
 * Shows a paged feed of posts in a two-column staggered grid, with pull-to-refresh and load-more,
 * and reacts to like, delete, block and profile changes. The DynamicPresenter set in
 * doSetPresenter fetches the data and answers through the IViewDynamic callbacks: refreshDynamic
 * replaces the list, addDynimic appends a later page, and the other callbacks patch single items.
 * The refresh listener, loadMore and those callbacks share pageNum and canLoadMore, so a new page
 * is requested only after the previous one has arrived. onActivityCreated needs the bound views
 * and the presenter; it registers with EventBus and starts the first refresh.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.DyLoadMoreEvent;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.fragment.present.DynamicPresenter;
import com.ralrorex.hiyin.fragment.view.IViewDynamic;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.module.dynamic.DynamicDetailActivity;
import com.ralrorex.hiyin.module.dynamic.adapter.SquareHotAdapter;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicDetailBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.PeopleNearbyBean;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态
 */
public class DynamicHotFragment extends BaseNewFragment<DynamicPresenter> implements IViewDynamic {

    @BindView(R.id.rv_square)
    public RecyclerView mRvSquare;                //================> 广场动态

    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout pageRefreshLayout;
    private SquareHotAdapter mSquareAdapter;
    private List<DynamicBean> mSquareList = new ArrayList<>();
    public BasePopupView imagePop;
    /**
     * Holds the current page, starting at 1. Every refresh sets it back to 1, and so does each
     * reload path that runs when the list becomes empty.
     */
    public int pageNum=1;//页码

    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    /**
     * Holds the feed kind read from the arguments. Type 0 turns off both pull gestures, only type
     * 1 reacts to event actions 3 and 4, and DyLoadMoreEvent is matched against this value.
     */
    private int type;
    /**
     * This flag is true while the grid cannot scroll further up, and squareSuccessOne scrolls to a
     * newly inserted first item only in that case.
     */
    public boolean inTop=false;
    /**
     * Acts as the gate for load-more: loadMore clears it, while addDynimic and the refresh
     * listener set it again, so no second page request starts while one is pending. After the last
     * page it stays false until the next refresh.
     */
    boolean canLoadMore=true;
    private String mUserId;
    /**
     * Creates the fragment with its feed type stored in the arguments, and doInitViews reads it
     * back from there.
     */
    public static DynamicHotFragment newInstance(int type) {
        DynamicHotFragment indexFragment = new DynamicHotFragment();
        Bundle di = new Bundle();
        di.putInt("type",type);
        indexFragment.setArguments(di);
        return indexFragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment, container, false);
        // This call fills the @BindView fields through DynamicHotFragment_ViewBinding, and every
        // later use of those views depends on it.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void doInitViews() {
        mUserId = String.valueOf(UserCache.userId);
        // getArguments() must be non-null here, which holds when the fragment was created by
        // newInstance; a missing key falls back to type 1.
        type=getArguments().getInt("type",1);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mSquareAdapter = new SquareHotAdapter((AppCompatActivity) getActivity(),mSquareList,type);
        mRvSquare.setLayoutManager(layoutManager);
        mRvSquare.setAdapter(mSquareAdapter);
        mSquareAdapter.setListener(new SquareHotAdapter.OnClickListener() {
            @Override
            public void itemClick(int position, DynamicBean bean) {
                // Each click handler runs its action only when StringUtils.isNotFastClick()
                // returns true.
                if (StringUtils.isNotFastClick()) {
                    DynamicDetailActivity.start(getActivity(), bean);
                }
            }

            @Override
            public void portraitClick(int position, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity(), String.valueOf(bean.getUserId()));
                }
            }

            @Override
            public void likeClick(int position, DynamicBean bean) {
                if (StringUtils.isNotFastClick()) {
                    LikeWriteBean likeWriteBean = new LikeWriteBean();
                    likeWriteBean.setPostId(String.valueOf(bean.getId()));
                    // Toggles the like: a post already liked (isPraise 1) sends giveOrCancel 0,
                    // and any other value sends 1.
                    likeWriteBean.setGiveOrCancel(bean.getIsPraise() == 1 ? 0 : 1);
                    likeWriteBean.setToUserId(bean.getUserId());
                    likeWriteBean.setUserId(String.valueOf(UserCache.userId));
                    likeWriteBean.setType(0);
                    getPresenter().likeOperator(position, likeWriteBean);
                }
            }
        });
        mRvSquare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mRvSquare.canScrollVertically(1)){

                }
                // canScrollVertically(-1) is false only at the very top, and inTop records that
                // state for squareSuccessOne.
                if (!mRvSquare.canScrollVertically(-1)) {
                    inTop=true;
                }else{
                    inTop=false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Glide requests are paused while a fling settles and resumed once scrolling
                    // stops, while dragging leaves them as they are. The context check avoids
                    // calling Glide once the fragment has no context.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            if (getContext()!=null) {
                                Glide.with(getContext()).resumeRequests();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            if (getContext()!=null) {
                                Glide.with(getContext()).pauseRequests();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;

                }
            }
        });
        mRvSquare.setHasFixedSize(true);
        //解决焦点问题
        mRvSquare.setFocusableInTouchMode(false);
        mRvSquare.setFocusable(false);
        // Pull-to-refresh resets paging: it re-enables load-more, returns pageNum to 1 and clears
        // the no-more-data state left by the last page, then requests page 1.
        pageRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {//下拉刷新
            if(getActivity_()==null){
                return;
            }
            canLoadMore=true;
            pageNum=1;
            pageRefreshLayout.setNoMoreData(false);
            getPresenter().getData(pageNum);

            // Schedules the header to close after 2000 ms even if no answer comes; refreshDynamic
            // and finishLoading can close it earlier.
            pageRefreshLayout.finishRefresh(2000);
        });
        pageRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {//上拉加载
            // When a page is still pending or the last page was reached, the footer closes at once
            // instead of loading.
            if(canLoadMore) {
                loadMore();
                pageRefreshLayout.finishLoadMore(2000);
            }else{
                pageRefreshLayout.finishLoadMore();
            }
        });
        // Type 0 shows a fixed list with neither refresh nor load-more.
        if(type==0){//动态
            pageRefreshLayout.setEnableRefresh(false);
            pageRefreshLayout.setEnableLoadMore(false);
        }
        // The content ignores touches while a refresh or load is running.
        pageRefreshLayout.setDisableContentWhenRefresh(true);
        pageRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * Requests the next page only if the presenter reports more pages. Example: with pageNum 2 and
     * mAllSquarePages 3, pageNum becomes 3 and getData(3) runs. With pageNum 3 the else branch
     * runs instead, and canLoadMore stays false until the next refresh.
     */
    private void loadMore(){
        if(getActivity_()==null){
            return;
        }
        if(!canLoadMore){
            return;
        }
        canLoadMore=false;
        if(pageNum<getPresenter().mAllSquarePages){
            pageNum++;
            getPresenter().getData(pageNum);
            Logger.e("loadMore===>"+pageNum);
        }else{
            // Ends loading after 10 ms as a success with no more data, so the footer shows its end
            // state.
            pageRefreshLayout.finishLoadMore(10,true,true);
        }
    }

    @Override
    public void doRegisterSubViews() {

    }
    @Override
    public void doSetPresenter() {
        // The presenter receives the host activity and this fragment as its IViewDynamic.
        setPresenter(new DynamicPresenter(getActivity_(), this));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The presenter's type must be set before autoRefresh fires the refresh listener and its
        // first getData.
        getPresenter().type=type;
        pageRefreshLayout.autoRefresh();
    }
    @Override
    public void refreshDynamic(List<DynamicBean> datas, PeopleNearbyBean mSquareTopBean) {
        try {
            mSquareAdapter.setDatas(datas);
            empty.setVisibility(datas.size()==0?View.VISIBLE:View.GONE);
            tvEmptyText.setText(getString(R.string.no_data_dynamic));
            mRvSquare.setVisibility(datas.size()==0?View.GONE:View.VISIBLE);
            if(pageRefreshLayout!=null) {
                pageRefreshLayout.finishRefresh(200);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void addDynimic(List<DynamicBean> datas) {
        canLoadMore=true;
        mSquareAdapter.addDatas(datas);
        if(pageRefreshLayout!=null) {
            pageRefreshLayout.finishLoadMore(200);
        }
    }

    @Override
    public void refreshPraise(int opPosition){
        try {
            if(mSquareAdapter != null) {
                int praiseState = mSquareAdapter.datas.get(opPosition).getIsPraise();
                if (praiseState == 1) {
                    mSquareAdapter.datas.get(opPosition).setPraiseNum(mSquareList.get(opPosition).getPraiseNum() - 1);
                } else {
                    mSquareAdapter.datas.get(opPosition).setPraiseNum(mSquareList.get(opPosition).getPraiseNum() + 1);
                }
                mSquareAdapter.datas.get(opPosition).setIsPraise(praiseState == 1 ? 0 : 1);
                mSquareAdapter.notifyItemChanged(opPosition);
            }
            // When the host is MainActivity, its presenter reloads the unread-message count after
            // the change.
            if(getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).getPresenter().getUnreadMineMessage();
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
     * Removes the deleted post and rebinds the items after it so their positions update. Example:
     * removing index 2 from 10 items leaves 9 and rebinds the 7 items starting at index 2. If the
     * list is now empty, page 1 is reloaded.
     */
    @Override

    public void deleteDynamicSuccess(int position) {
        mSquareAdapter.datas.remove(position);
        mSquareAdapter.notifyItemRemoved(position);
        mSquareAdapter.notifyItemRangeChanged(position,mSquareAdapter.datas.size()-position);
        if(mSquareAdapter.datas.size()==0){
            pageNum=1;
            getPresenter().getData(pageNum);
        }
    }
    @Override
    public void hideOrBlockSuccess(int position) {
        mSquareAdapter.datas.remove(position);
        mSquareAdapter.notifyItemRemoved(position);
        mSquareAdapter.notifyItemRangeChanged(position,mSquareList.size()-position);
        if(mSquareList.size()==0){
            pageNum=1;
            getPresenter().getData(pageNum);
        }
    }

    @Override
    public void setBarrageData(BarrageBean barrageBean) {

    }

    @Override
    public void blockOrShieldSuccess() {
        pageNum=1;
        getPresenter().getData(pageNum);
    }

    @Override
    public void addFriendSuccess(int position) {
        ToastUtil.show(getString(R.string.message_add_friend_success));
    }

    @Override
    public void squareSuccessOne(DynamicBean bean) {
        mSquareAdapter.datas.add(0,bean);
        mSquareAdapter.notifyItemInserted(0);
        mSquareAdapter.notifyItemRangeChanged(0,mSquareAdapter.datas.size()-0);
        if(inTop){
            mRvSquare.scrollToPosition(0);
        }
    }

    @Override
    public void finishLoading() {
        if(pageNum==1) {
            pageRefreshLayout.finishRefresh();
        }else{
            pageRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showNetEmptyView() {

        mRvSquare.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(getContext(),R.drawable.default_empty_network,ivEmptyIcon);
        tvEmptyText.setText("网络出了小差,稍后再试!");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotChatRoom(HotChatRoom hotChatRoom) {
        if (hotChatRoom != null) {
            switch (type){
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DyLoadMoreEvent(DyLoadMoreEvent evt) {
        if(evt.type==type) {//滑动到底部
            if (!ActivityUtil.isBackground(getActivity_())) {
                loadMore();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateDyMicEvent(UpdateDyMicEvent evt) {
        DynamicDetailBean mDynamicDetailBean = evt.mDynamicDetailBean;
        int action=evt.action;
        if(action == 0&&mDynamicDetailBean != null && mSquareList != null && mSquareList.size()>0){//更新评论
            for(int i = 0; i< mSquareList.size(); i++){
                if(mSquareList.get(i).getId()==mDynamicDetailBean.getId()){
                    // A value of -1 means the field was not sent. Example: forwardNum 4 with an
                    // event value of -1 becomes 5, and any other event value replaces it.
                    if (mDynamicDetailBean.getForwardNum() == -1) { // 数据没有回传-1，需要自己增加
                        mSquareList.get(i).setForwardNum(mSquareList.get(i).getForwardNum() + 1);
                    }else{
                        mSquareList.get(i).setForwardNum(mDynamicDetailBean.getForwardNum());
                    }

                    if (mDynamicDetailBean.getPraiseNum() == -1) { // 数据没有回传-1，保持原值
                        mSquareList.get(i).setPraiseNum(mSquareList.get(i).getPraiseNum());
                    }else{
                        mSquareList.get(i).setPraiseNum(mDynamicDetailBean.getPraiseNum());
                    }

                    if (mDynamicDetailBean.getIsPraise() == -1) { // 数据没有回传-1，保持原值
                        mSquareList.get(i).setIsPraise(mSquareList.get(i).getIsPraise());
                    }else{
                        mSquareList.get(i).setIsPraise(mDynamicDetailBean.getIsPraise());
                    }

                    if (mDynamicDetailBean.getCommentNum() == -1) { // 数据没有回传-1，保持原值
                        mSquareList.get(i).setCommentNum(mSquareList.get(i).getCommentNum());
                    }else{
                        mSquareList.get(i).setCommentNum(mDynamicDetailBean.getCommentNum());
                    }
                    // Only the first post with a matching id is updated.
                    mSquareAdapter.notifyItemChanged(i);
                    break;
                }
            }

        }else if(action == 1){//删除
            // -1 marks "not found", so nothing is removed when the id is absent.
            int mRemoveIndex = -1;
            if(mSquareList != null && mSquareList.size()>0){
                for(int i = 0; i< mSquareList.size(); i++){
                    if(mSquareList.get(i).getId()==mDynamicDetailBean.getId()){
                        mRemoveIndex = i;
                        break;
                    }
                }

                if(mRemoveIndex != -1){
                    mSquareList.remove(mRemoveIndex);
                    mSquareAdapter.notifyItemRemoved(mRemoveIndex);
                    mSquareAdapter.notifyItemRangeChanged(mRemoveIndex,mSquareList.size()-mRemoveIndex);
                }
                if(mSquareList.size()==0){
                    pageNum=1;
                    getPresenter().getData(pageNum);
                }
            }
        }else if(action == 2){//屏蔽拉黑
            if(mSquareList != null && mSquareList.size()>0){
                // Matching posts are collected first and removed together, because removing inside
                // the index loop would skip the element after each removal.
                List<DynamicBean> stateShieldDatas = new ArrayList<>();
                for(int i = 0; i< mSquareList.size(); i++){
                    if(mSquareList.get(i).getUserId()==mDynamicDetailBean.getUserId()){
                        stateShieldDatas.add(mSquareList.get(i));
                    }
                }
                mSquareList.removeAll(stateShieldDatas);
                // A full notify is used because the removed posts can sit at scattered positions.
                mSquareAdapter.notifyDataSetChanged();
                if(mSquareList.size()==0){
                    pageNum=1;
                    getPresenter().getData(pageNum);
                }
            }
        }else if(action ==3&&type==1){//刷新一条
            getPresenter().squareTopOne();
        }else if(action ==4&&type==1){//刷新头像
            for(int i = 0; i< mSquareAdapter.datas.size(); i++) {
                // Every post by the current user is patched, not just the first one.
                if(mSquareAdapter.datas.get(i).getUserId() == UserCache.userId) {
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
        // This pairs with the registration in onActivityCreated; without it the bus would keep a
        // reference to the destroyed fragment.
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
    }

}
