/*
 * Shows the current room's auction queue in two horizontal lists, a regular channel and a VIP
 * channel, and lets the viewer join, cancel, or open the VIP gift options. The constructor wires
 * both adapters and the listeners, then calls loadQueue. loadQueue posts the user and room ids and
 * hands the parsed AuctionQueueBean to refreshAuction on the UI thread. refreshAuction stores that
 * bean, relabels the counters and the action button, and refills both lists. The item, VIP and
 * action-button handlers all read that stored bean, so they depend on a load having succeeded, and
 * cancelling through roomAuctionAttempt reloads the queue afterwards.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionQueue;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomPaiListAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomPaiSetAdapter;
import com.ralrorex.hiyin.network.bean.AuctionMicBean;
import com.ralrorex.hiyin.network.bean.AuctionQueueBean;
import com.google.gson.JsonObject;
import com.lxj.xpopup.util.XPopupUtils;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomAucPaiListPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * refreshAuction clears and refills this same instance, which the constructor hands to
     * mAdapter, then notifies the adapter.
     */
    private List<AuctionMicBean> mBeanList = new ArrayList<>();

    /**
     * VIP counterpart of mBeanList, handed to mAdapterVip and refilled the same way.
     */
    private List<AuctionMicBean> mBeanListVip = new ArrayList<>();

    /**
     * These lookups run as field initializers, after super(context) returns and before the
     * constructor body, so they rely on the content view already being in place once the
     * superclass constructor finishes.
     */
    private RecyclerView mRvItemVip = findViewById(R.id.rv_item_vip);
    private TextView tv_normal_number = findViewById(R.id.tv_normal_number);
    private TextView tv_vip_number = findViewById(R.id.tv_vip_number);
    private SmartRefreshLayout page_refreshLayout = findViewById(R.id.page_refreshLayout);
    private RecyclerView mRvItem = findViewById(R.id.rv_item);
    private NestedScrollView ntc=findViewById(R.id.ntc);
    private RelativeLayout empty = findViewById(R.id.empty);
    private ImageView iv_blank = findViewById(R.id.iv_blank);
    private TextView tv_commit = findViewById(R.id.tv_commit);
    private TextView tv_open_vip = findViewById(R.id.tv_open_vip);
    private TextView tv_up_vip = findViewById(R.id.tv_up_vip);
    private RoomPaiListAdapter mAdapter;
    private RoomPaiListAdapter mAdapterVip;
    /**
     * Last queue snapshot from refreshAuction. It is null until the first successful load and is
     * read by the item, VIP and commit click handlers.
     */
    AuctionQueueBean auctionQueueBean;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_auction_list);
    }

    /**
     * Caps the popup at 70% of the screen height; for example, a 2000 px screen gives (int)(2000 *
     * 0.7) = 1400 px.
     */
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    /**
     * Ignores the requested value and always applies getMaxHeight().
     */
    @Override
    public BasePopupWindow setMaxHeight(int maxHeight) {
        return super.setMaxHeight(getMaxHeight());
    }

    public RoomAucPaiListPopup(Context context) {
        super(context);
        tv_up_vip=findViewById(R.id.tv_up_vip);
        tv_commit.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        tv_open_vip.setOnClickListener(this);
        tv_up_vip.setOnClickListener(this);
        mAdapter = new RoomPaiListAdapter(getContext(), mBeanList);
        // Both rows scroll horizontally; the shared adapter class uses type 0 for the regular row
        // and type 1 for the VIP row.
        mRvItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvItem.setAdapter(mAdapter);
        mAdapter.type=0;
        mAdapterVip = new RoomPaiListAdapter(getContext(), mBeanListVip);
        mRvItemVip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvItemVip.setAdapter(mAdapterVip);
        mAdapterVip.type=1;
        // The tapped position is not used. The handler scans micList for the first entry whose
        // user id equals the stored user_id and opens the setting popup with that entry's auction
        // code and timeout text; if no entry matches, nothing happens.
        mAdapter.setOnItemClick(new RoomPaiSetAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                for (int i=0;i<auctionQueueBean.micList.size();i++){
                    if (auctionQueueBean.micList.get(i).userInfo.userId.equals(SharedPreferenceUtil.getString("user_id"))){
                        showRoomAucPaiSetPopup(auctionQueueBean.micList.get(i).auctionCode,auctionQueueBean.micList.get(i).timeoutDesc);
                        break;
                    }
                }
            }
        });

        // Same lookup as the regular row, run against vipList for taps in the VIP row.
        mAdapterVip.setOnItemClick(new RoomPaiSetAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                for (int i=0;i<auctionQueueBean.vipList.size();i++){
                    if (auctionQueueBean.vipList.get(i).userInfo.userId.equals(SharedPreferenceUtil.getString("user_id"))){
                        showRoomAucPaiSetPopup(auctionQueueBean.vipList.get(i).auctionCode,auctionQueueBean.vipList.get(i).timeoutDesc);
                        break;
                    }
                }
            }
        });
        // Only pull-to-refresh is enabled, because loadQueue fetches the whole queue in one
        // request with no paging.
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setEnableLoadMore(false);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a 100 ms delay instead of waiting for the
                // response, then reloads.
                page_refreshLayout.finishRefresh(100);
                loadQueue();
            }
        });
        // Stays hidden until refreshAuction decides which action applies.
        tv_commit.setVisibility(View.INVISIBLE);
        loadQueue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_up_vip:
            case R.id.tv_open_vip:
                // tv_open_vip opens the VIP gift popup with type 0 and tv_up_vip opens it with
                // type 1.
                showRoomAucPaiVipPopup(v.getId()==R.id.tv_open_vip?0:1);
                break;
            case R.id.iv_blank:
                dismiss();
                break;

            case R.id.tv_commit:
                // Nothing happens before the first load. Not joined and auction not started: open
                // the setting popup with no code or timeout and close this list. Joined and not
                // started: cancel through roomAuctionAttempt. When isAuction is not 0, nothing
                // happens.
                if (auctionQueueBean!=null){
                    if (auctionQueueBean.isPartake==0&&auctionQueueBean.isAuction==0){
                        showRoomAucPaiSetPopup(null,null);
                        dismiss();
                    }else if (auctionQueueBean.isAuction==0&&auctionQueueBean.isPartake==1){
                        roomAuctionAttempt();
                    }
                }
                break;
        }
    }

    /**
     * Delegates to the hosting RoomActivity, so this popup must be created with a RoomActivity
     * context.
     */
    private void showRoomAucPaiSetPopup(String code,String timeout){
        ((RoomActivity) getContext()).showPaiSetPopup(code,timeout);
    }
    /**
     * Passes the stored bean's vipGiftInfo, so it needs a loaded queue.
     */
    private void showRoomAucPaiVipPopup(int type){
        new RoomAucPaiGiftPopup(getContext(),auctionQueueBean.vipGiftInfo,type).showPopupWindow();
    }

    /**
     * 获取初始列表信息
     */
    public void loadQueue() {
        // The request body carries the user id as a number and the current room id.
        JsonObject params = new JsonObject();
        params.addProperty("userId", Integer.valueOf(UserCache.userId));
        params.addProperty("roomId",  NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.example/voiceApi/v1/room/auction/partake/queue", params.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // Both callbacks switch to the UI thread because refreshAuction and ToastUtil
                // touch views; the getContext() check skips the work when there is no context.
                if (getContext()!=null)
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseAuctionQueue httpResponseAuctionQueue= HttpUtil.parseData(result, HttpResponseAuctionQueue.class);
                            refreshAuction(httpResponseAuctionQueue.getDataBean());
                        }
                    });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (getContext()!=null)
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
            }
        });
    }
    /**
     * Every call first hides both VIP buttons and the action button, so earlier state never
     * lingers before the flags choose what to show. Any exception, such as a null bean or list, is
     * only printed and can leave the views partly updated.
     */
    private void refreshAuction(AuctionQueueBean auctionQueueBean){
        try {
            tv_open_vip.setVisibility(View.GONE);
            tv_up_vip.setVisibility(View.GONE);
            this.auctionQueueBean=auctionQueueBean;
            // The header counts come from micListSize and vipListSize, not from the lengths of the
            // lists.
            tv_normal_number.setText("常规通道（"+auctionQueueBean.micListSize+"人）");
            tv_vip_number.setText("VIP通道（"+auctionQueueBean.vipListSize+"人）");
            tv_commit.setVisibility(View.INVISIBLE);
            // Joined but not started: show the open or upgrade button depending on isVipPartake,
            // plus a gray cancel button.
            if (auctionQueueBean.isPartake==1&&auctionQueueBean.isAuction==0){
                if (auctionQueueBean.isVipPartake==0){
                    tv_open_vip.setVisibility(View.VISIBLE);
                }else {
                    tv_up_vip.setVisibility(View.VISIBLE);
                }
                tv_commit.setVisibility(View.VISIBLE);
                tv_commit.setText("取消参与");
                tv_commit.setBackgroundResource(R.drawable.shape_auction_pai_gray);
            }else if (auctionQueueBean.isAuction==0&&!NewRoomManager.getInstance().isHost(SharedPreferenceUtil.getString("user_id"))){
                tv_commit.setVisibility(View.VISIBLE);
                tv_commit.setText("参与拍卖");
                tv_commit.setBackgroundResource(R.drawable.share_btn_red);
            }
            // Contents are replaced in place, then each adapter is told that the whole data set
            // changed.
            mBeanList.clear();
            mBeanList.addAll(auctionQueueBean.micList);
            mAdapter.notifyDataSetChanged();
            mBeanListVip.clear();
            mBeanListVip.addAll(auctionQueueBean.vipList);
            mAdapterVip.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 取消参与拍卖
     */
    public void roomAuctionAttempt() {
        // partakeAction is fixed at 1; the success path treats the result as a cancellation.
        JsonObject params = new JsonObject();
        params.addProperty("userId", Integer.valueOf(UserCache.userId));
        params.addProperty("partakeAction", 1);
        params.addProperty("roomId",  NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.example/voiceApi/v1/room/auction/partake", params.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getContext()!=null)
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("已取消参与拍卖");
                            // Clears the room's join-queue flag locally, then reloads so
                            // refreshAuction turns the cancel button back into a join button.
                            NewRoomManager.getInstance().getCurrentRoomInfo().setJoinMicQueue(0);
                            loadQueue();
                        }
                    });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (getContext()!=null)
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
            }
        });
    }
    /**
     * Public entry point for outside callers; it does exactly what loadQueue does.
     */
    public void refreshData() {
        loadQueue();
    }
}
