/*
 * Loads the list of gifts the user can redeem, shows it in a three-column grid and lets the user
 * redeem one. Tapping a grid item opens SeaExchangePopup for that gift. Its callback returns a
 * gift code and an amount, exchange posts them, and on success the list is fetched again.
 * mGiftListBean is the list object handed to the adapter, so each refresh changes it in place.
 * Closing the popup tells the owning RoomActivity to resume its sea popup.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.graphics.Color;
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
import com.ralrorex.hiyin.module.room.adapter.SeaExchangeAdapter;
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

public class RoomSeaExchangePopup extends BasePopupWindow implements View.OnClickListener {

    private ImageView iv_blank;
    private LinearLayout ll_content;
    private RelativeLayout ll_title;
    private RecyclerView rv;
    private BackButton iv_back;
    private SeaExchangeAdapter mAdapter;

    /**
     * Binds the views and sends the first list request during construction.
     */
    public RoomSeaExchangePopup(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_exchange);
    }

    protected void onCreate() {

        iv_blank = findViewById(R.id.iv_blank);
        rv = findViewById(R.id.rv);
        iv_back = findViewById(R.id.iv_back);
        ll_content = findViewById(R.id.ll_content);
        ll_title = findViewById(R.id.ll_title);

        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // ll_content gets a listener that onClick ignores, so taps on the content are consumed and
        // do not dismiss the popup; only iv_back and iv_blank close it.
        ll_content.setOnClickListener(this);

        ViewGroup.LayoutParams pms2 =ll_content.getLayoutParams();
        pms2.width = ScreenUtils.getScreenWidth(getContext());
        // The content is full screen width with a 750 by 1100 aspect; for example, a width of 1080
        // gives 1080*1100/750 = 1584.
        pms2.height = (int) (ScreenUtils.getScreenWidth(getContext()) * (1100) / 750.);
        ll_content.setLayoutParams(pms2);

        LinearLayout.LayoutParams pms1 = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        // The title margin is 100/1100 of that height: 1584*100/1100 = 144.
        pms1.topMargin = (int) (pms2.height * (100.0/1100)) ;
        ll_title.setLayoutParams(pms1);

        rv.setLayoutManager(new GridLayoutManager(getContext(),3));
        // Three columns with 10dp spacing; the decoration's column count matches the
        // GridLayoutManager's span count.
        rv.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));

        // The adapter keeps this list object, so refreshData clears and refills it instead of
        // assigning a new list.
        mAdapter = new SeaExchangeAdapter(getContext(),mGiftListBean);
        rv.setAdapter(mAdapter);
        mAdapter.setListener(new SeaExchangeAdapter.onListener() {
            @Override
            public void onClick(int pos) {
                // pos indexes mGiftListBean, the same list the adapter draws.
                SeaExchangePopup seaExchangePopup = new SeaExchangePopup(getContext(), mGiftListBean.get(pos));
                seaExchangePopup.setBackgroundColor(Color.TRANSPARENT);
                seaExchangePopup.setAdjustInputMethod(false);
                seaExchangePopup.showPopupWindow();
                // The listener is set after the popup is shown; a redeem sends the code and amount
                // through exchange.
                seaExchangePopup.setListener(new SeaExchangePopup.onListener() {
                    @Override
                    public void onClick(String str,int num) {
                        exchange(str,num);
                    }
                });
            }
        });

        getNumber();
    }

    /**
     * List object shared with the adapter; the field always holds the same instance.
     */
    List <RoomGiftListBean.DataBean>mGiftListBean = new ArrayList<>();

    /**
     * Raw list from the latest successful response.
     */
    List <RoomGiftListBean.DataBean>giftList;

    /**
     * The two subList copies together add every element of giftList in order: index 0 first, then
     * the rest. A null or empty list shows a no-data toast and clears the grid.
     */
    private void refreshData(){
        if (giftList!=null && giftList.size()>0) {
            mGiftListBean.clear();
            mGiftListBean.addAll(giftList.subList(0, 1));
            mGiftListBean.addAll(giftList.subList(1, giftList.size()));
            mAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.show(getContext().getString(R.string.no_date));
            mGiftListBean.clear();
            mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_blank:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The context is cast to RoomActivity, so this popup must be created from a RoomActivity.
        // The activity resumes its sea popup after this one closes.
        super.dismiss();
        ((RoomActivity)getContext()).resumeSeaPopup();

    }

    /**
     * 获取可兑换礼物列表
     */
    public void getNumber(){
        // Posts the user id; the response is parsed as RoomWheelNumBean and read through
        // getDataRedeem.
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        String url = "https://api.gift-service.example/giftApi/v2/phonograph/infos/redeem";
        HttpUtil.doPost(url, params.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelNumBean roomWheelNumBean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                        // A missing or empty redeem list only shows a toast. refreshData is not
                        // called, so the grid keeps the items from the previous load.
                        if (roomWheelNumBean.getDataRedeem()!=null) {
                            if (roomWheelNumBean.getDataRedeem().redeemGiftList!=null
                                    && roomWheelNumBean.getDataRedeem().redeemGiftList.size() > 0){
                                giftList = roomWheelNumBean.getDataRedeem().redeemGiftList;
                                refreshData();
                            }else {
                                ToastUtil.show("暂无数据");
                            }
                        }else {
                            ToastUtil.show("暂无数据");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    // 兑换
    private void exchange(String code,int num){
        // Sends the chosen gift code and amount. On success a toast is shown and getNumber reloads
        // the list so changed counts appear; on failure the server message is shown.
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        params.addProperty("giftCode", code);
        params.addProperty("redeemNum", num);

        String url = "https://api.gift-service.example/giftApi/v2/phonograph/redeem";
        HttpUtil.doPost(url, params.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("购买成功");
                        getNumber();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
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
