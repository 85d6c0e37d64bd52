/*
 * Shows a paged list of guards for one target user and a button that either cancels guarding or
 * opens a gift popup. newInstance stores the list type and target user id, and onActivityCreated
 * copies them into GiftWallPresenter before requesting page 1. Each response comes back through
 * refreshGuard, which sets the button label, records the page count, and either replaces or
 * appends to mGuardList. The pull-to-refresh and load-more listeners and the gift callback all
 * drive the request through the shared pageNum and allPages fields.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.ralrorex.hiyin.module.mine.adapter.GuardListAdapter;
import com.ralrorex.hiyin.module.mine.presenter.GiftWallPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewGiftWall;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.view.popup.ChatGiftPopup;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GuardFragment extends BaseNewFragment<GiftWallPresenter> implements IViewGiftWall {
    /**
     * Puts type and toUserId in the argument bundle. onActivityCreated reads them back through
     * getArguments(), so a fragment built any other way has no arguments and fails there.
     */
    public static GuardFragment newInstance(int type, String toUserId) {
        GuardFragment fragment = new GuardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("toUserId",toUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.tv_guard)
    TextView tv_guard;
    @BindView(R.id.empty)
    RelativeLayout empty;
    private GuardListAdapter mAdapter;
    /**
     * Backing list handed to GuardListAdapter in doInitViews. refreshGuard clears and appends to
     * this same instance and then notifies the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<RankInfo> mGuardList = new ArrayList<>();
    /**
     * Created on the first tap of tv_guard and reused on later taps, so its listener is attached
     * only once.
     */
    public ChatGiftPopup chatGiftPopup;

    Handler mHandler=new Handler();

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guard, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GiftWallPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        page_refreshLayout.setEnableLoadMore(true);
        rv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new GuardListAdapter(getContext(), mGuardList);
        rv.setAdapter(mAdapter);
        // A refresh clears any earlier no-more-data state so that load-more works again, then
        // requests page 1. refreshGuard treats page 1 as a full replacement of the list.
        page_refreshLayout.setOnRefreshListener(refreshLayout -> {
            page_refreshLayout.setNoMoreData(false);
            // Closes the refresh header after 100 ms, whether or not the request has returned.
            page_refreshLayout.finishRefresh(100);
            pageNum = 1;
            getPresenter().getGuard(pageNum);
        });

        page_refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // allPages stays 0 until the first response arrives, so a load-more before then is
            // always closed as having no more data. With pageNum 2 and allPages 3, pageNum becomes
            // 3 and page 3 is requested.
            if(pageNum >= allPages) {
                page_refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                pageNum++;
                getPresenter().getGuard(pageNum);
                page_refreshLayout.finishLoadMore(100);
            }
        });


        tv_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the action only when the shared user settings are loaded and
                // getTeensModel() returns 1. A null mUserSet lets the tap through.
                if(MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1){
                    ToastUtil.show("青少年不可以守护哦!");
                    return;
                }
                // The label is the one refreshGuard sets when guard.isGuard == 1, so a label
                // containing this word sends the tap to cancelGuard. Any other label opens the
                // gift popup.
                if(tv_guard.getText().toString().contains("解除")){
                    getPresenter().cancelGuard();
                }else{
                    if(chatGiftPopup==null ){
                        // toUserId must be a numeric string here, otherwise Integer.parseInt
                        // throws NumberFormatException.
                        chatGiftPopup = new ChatGiftPopup(getActivity_(),Integer.parseInt(getPresenter().toUserId));
                        chatGiftPopup.showPopupWindow();
                        chatGiftPopup.setAdjustInputMethod(false);
                        chatGiftPopup.setListener(new ChatGiftPopup.onListener() {
                            @Override
                            public void giveGiftNotify(RoomGiveGiftWriteBean writeBean) {

                                chatGiftPopup.dismiss();

                                // After a gift is sent, page 1 is reloaded so the list and the
                                // guard label reflect the new state.
                                pageNum = 1;
                                getPresenter().getGuard(pageNum);

                                ToastUtil.show("赠送成功");
                            }
                        });
                        // The first time the popup is shown, switching to tab 53 is posted with a
                        // 500 ms delay. When the popup is reused, the switch happens straight
                        // after showing it.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatGiftPopup.showLuckyTab(53);
                            }
                        },500);
                    }else{
                        chatGiftPopup.showPopupWindow();
                        chatGiftPopup.showLuckyTab(53);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both values are set before getGuard so they are already in place when the first page is
        // requested. mAdapter must already exist here; it is created in doInitViews.
        getPresenter().type = getArguments().getInt("type");
        getPresenter().toUserId = getArguments().getString("toUserId");
        getPresenter().getGuard(pageNum);

        // The button is hidden when the target is the current user, compared as a string against
        // UserCache.userId. For any other user it is shown only when type is 1.
        if(getPresenter().toUserId.equals(""+ UserCache.userId)){
            tv_guard.setVisibility(View.GONE);
        }else{
            tv_guard.setVisibility(View.VISIBLE);
            tv_guard.setVisibility(getPresenter().type == 1? View.VISIBLE:View.GONE);
        }

        mAdapter.type = getPresenter().type ;



        // Reserves 80 dp under the list when the button is visible, and 0 when it is not.
        // PXUtil.dip2px converts the value to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rv.getLayoutParams();
        layoutParams.bottomMargin= PXUtil.dip2px(tv_guard.getVisibility()==View.VISIBLE? 80.0F:0.0F);
        rv.setLayoutParams(layoutParams);
    }

    @Override
    public void doRegisterSubViews() {

    }

    /**
     * pageNum is the last page requested and starts at 1. allPages is the page count from the most
     * recent response and starts at 0.
     */
    int pageNum = 1, allPages;
    @Override
    public void refreshGuard(RankInfoGuard guard) {
        // Any exception, for example a null guardList, is printed and skipped, which can leave the
        // views partly updated.
        try {
            tv_guard.setText(guard.isGuard == 1 ? "解除守护":"成为守护");
            allPages = guard.guardList.getPages();
            // Shared check for every response. With pageNum 3 and getPages() 3, further load-more
            // is disabled even though this page is still shown.
            if(pageNum >= allPages){
                page_refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if(pageNum == 1){
                mGuardList.clear();
                // On page 1 the old rows are cleared first. A null or empty list switches to the
                // empty layout instead of the RecyclerView.
                if(guard.guardList.list == null || guard.guardList.list.size() == 0){
                    empty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }else{
                    empty.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    mGuardList.addAll(guard.guardList.list);
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                // Later pages are appended. For example, with 20 rows and 10 new ones, positions
                // 20 to 29 are announced as inserted and the list scrolls to row 20.
                int size=mGuardList.size();
                mGuardList.addAll(guard.guardList.list);
                mAdapter.notifyItemRangeInserted(size,mGuardList.size() - size);
                rv.scrollToPosition(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void refreshGift(List<RoomGiftListBean.DataBean> gift) {

    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
