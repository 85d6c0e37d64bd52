/*
 * Shows a full-width panel with a three-column grid of gifts loaded from the server. The
 * constructor stores the given list and calls onCreate, which binds the views, sizes the panel
 * from the screen width, attaches SeaPoolAdapter to mGiftListBean and starts getNumber. When the
 * POST succeeds with a non-empty gift list, that list replaces giftList and refreshData rebuilds
 * mGiftListBean, inserting two empty placeholder beans. Closing the panel calls back into
 * RoomActivity through resumeSeaPopup, so the popup has to be created with a RoomActivity context.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.SeaPoolAdapter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomSeaPoolPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    private RecyclerView rv;
    private SeaPoolAdapter mAdapter;
    private BackButton iv_back;
    private LinearLayout ll_content;
    private RelativeLayout ll_title;
    /**
     * List handed to the adapter in onCreate. refreshData only clears and refills it and then
     * notifies, and the shown code never reassigns the field.
     */
    List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();
    /**
     * Source gifts. The constructor sets this, but a successful getNumber response replaces it
     * before refreshData reads it.
     */
    List<RoomGiftListBean.DataBean> giftList;

    public RoomSeaPoolPopup(Context context,List<RoomGiftListBean.DataBean> giftList) {
        super(context);
        this.giftList=giftList;
        // onCreate is called here rather than by the popup library, so every construction binds
        // the views and sends one network request.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_pool);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        rv = findViewById(R.id.rv);
        iv_back = findViewById(R.id.iv_back);
        ll_content = findViewById(R.id.ll_content);
        ll_title = findViewById(R.id.ll_title);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // ll_content has a listener but no case in onClick, so taps inside the panel are consumed
        // without dismissing it. Only iv_blank and iv_back close the panel.
        ll_content.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // The height keeps a 750:1100 width-to-height ratio. For example, a screen 1080 px wide
        // gives 1080 × 1100 / 750.0 = 1584 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1100 / 750.0);
        ll_content.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        // The title's top margin scales with the panel height. For example, 1584 × 0.0909… ≈ 144
        // px.
        linearLayoutParams.topMargin = (int) (layoutParams.height*0.09090909090909091);
        ll_title.setLayoutParams(linearLayoutParams);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The column count passed here matches the GridLayoutManager span count of 3, and the
        // spacing is converted from dp to px.
        rv.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));
        mAdapter = new SeaPoolAdapter(getContext(), mGiftListBean);
        rv.setAdapter(mAdapter);
        getNumber();
    }

    private void refreshData() {
        // The size check is needed because subList(0, 1) below throws on an empty list.
        if(giftList!=null&&giftList.size()>0) {
            mGiftListBean.clear();
            // Empty beans placed before and after the first gift as grid placeholders
            RoomGiftListBean.DataBean mBean0 = new RoomGiftListBean.DataBean();
            RoomGiftListBean.DataBean mBean1 = new RoomGiftListBean.DataBean();
            mGiftListBean.add(mBean0);
            // Example: giftList [A, B, C] becomes [empty, A, empty, B, C]. Read left to right in
            // the three-column grid, the first gift sits between the two placeholders in the top
            // row.
            mGiftListBean.addAll(giftList.subList(0, 1));
            mGiftListBean.add(mBean1);
            mGiftListBean.addAll(giftList.subList(1, giftList.size()));
            mAdapter.notifyDataSetChanged();
        }else {
            // With no gifts, the grid is emptied rather than left showing the previous contents.
            ToastUtil.show(getContext().getString(R.string.no_date));
            mGiftListBean.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases fall through to the same dismiss call.
            case R.id.iv_blank:
            case R.id.iv_back:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The cast throws ClassCastException if the popup's context is not a RoomActivity.
        super.dismiss();
        ((RoomActivity) getContext()).resumeSeaPopup();
    }
    /**
     * Posts the user id and hands a non-empty giftList from the response to refreshData. An empty
     * or missing list only shows a toast and leaves the grid as it was.
     */
    public void getNumber() {
        JsonObject data = new JsonObject();
        data.addProperty("userId",Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.server.example/giftApi/v2/phonograph/infos", data.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing and refreshing are posted to the UI thread because they change the
                // adapter and views.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelNumBean bean= HttpUtil.parseData(result, RoomWheelNumBean.class);
                        // Each level of the response is checked in turn, so an absent data object
                        // or list falls to the toast instead of throwing.
                        if (bean.getData()!=null&&bean.getData().giftList!=null&&bean.getData().giftList.size()>0) {
                            giftList = bean.getData().giftList;
                            refreshData();
                        }else {
                            ToastUtil.show("暂无数据");
                        }
                    }
                });
            }
            @Override
            public void onFailure(int code, String message) {
                // Failures only show the server's message, and the grid keeps whatever it last
                // displayed.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
