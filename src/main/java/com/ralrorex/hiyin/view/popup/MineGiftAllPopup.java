/*
 * Shows a gift wall for a target user. The constructor stores toUserId, tabPos and subPos, then
 * onCreate picks a 4-column GiftWallAdapterNew when tabPos is 0 or a 3-column GiftWallTuAdapter
 * otherwise. Each time the popup starts showing, getGiftWall posts a request to one of two
 * endpoints chosen by the same tabPos test. On the UI thread it then fills the lit and total
 * counters and passes the list to refreshGift. The chosen adapter holds mGiftListBean by
 * reference, so refreshGift edits that list in place and notifies the same adapter. A failed
 * request shows the message and closes the popup.
 */
package com.ralrorex.hiyin.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.RoomGiftData;
import com.ralrorex.hiyin.module.mine.adapter.GiftWallAdapterNew;
import com.ralrorex.hiyin.module.mine.adapter.GiftWallTuAdapter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description 全部礼物
 */
public class MineGiftAllPopup extends BasePopupWindow {

    private ImageView iv_blank;
    private RecyclerView rv;
    private RelativeLayout empty;
    private TextView tvEmptyText, tv_lightUp, tv_sum;
    private GiftWallAdapterNew mAdapter;
    private GiftWallTuAdapter mAdapterTu;
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();
    private Context mContext;
    /**
     * tabPos picks the grid, the adapter and the endpoint; subPos is sent to the server as
     * collectType.
     */
    String toUserId;
    int tabPos, subPos;
    RoomGiftData mRoomGiftData;

    public MineGiftAllPopup(Context mContext, String toUserId, int tabPos, int subPos) {
        super(mContext);
        this.mContext = mContext;
        this.toUserId = toUserId;
        this.tabPos = tabPos;
        this.subPos = subPos;
        // onCreate reads tabPos, so it must run after the fields above are assigned.
        onCreate();
    }

    @Override
    public void onShowing() {
        super.onShowing();
        // The gift wall is fetched again every time the popup shows, so reopening it reloads the
        // data.
        getGiftWall();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_gift_wall_list);
    }

    protected void onCreate() {
        empty = findViewById(R.id.empty);
        rv = findViewById(R.id.rv);
        tvEmptyText = findViewById(R.id.tv_empty_text);
        iv_blank = findViewById(R.id.iv_blank);
        tv_lightUp = findViewById(R.id.tv_lightUp);
        tv_sum = findViewById(R.id.tv_sum);

        rv.setHasFixedSize(true);
        // The grid cannot take focus, so it does not grab focus when the popup opens.
        rv.setFocusableInTouchMode(false);
        rv.setFocusable(false);

        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only one adapter is created: mAdapter when tabPos is 0, otherwise mAdapterTu. The other
        // stays null, and refreshGift uses the same tabPos test so that it only notifies the
        // adapter that exists.
        if (tabPos == 0) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rv.addItemDecoration(new GridDecoration(4, PXUtil.dip2px(getContext(), 10), false));
            mAdapter = new GiftWallAdapterNew(getContext(), mGiftListBean);
            rv.setAdapter(mAdapter);
        } else {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rv.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));
            mAdapterTu = new GiftWallTuAdapter(getContext(), mGiftListBean);
            rv.setAdapter(mAdapterTu);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getGiftWall() {
        JsonObject object = new JsonObject();
        object.addProperty("toUserId", toUserId);
        object.addProperty("userId", UserCache.userId);
        object.addProperty("collectType", subPos);
        // The endpoint path depends on tabPos: 0 uses the overall gift path, and any other value
        // uses the package overall path. The body carries the target user, the current user and
        // subPos.
        HttpUtil.doPost("https://api.example" + (tabPos == 0 ? "/userApi/v4/gift/overall" : "/userApi/v4/gift/package/overall"), object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback may arrive off the main thread, so parsing and all view updates run
                // through the Activity's runOnUiThread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomGiftListBean bean = HttpUtil.parseData(result, RoomGiftListBean.class);
                        mRoomGiftData = bean.getDataBean();
                        // Appending "" turns the count into text, so setText receives a string
                        // rather than an int that it would read as a resource id.
                        tv_lightUp.setText(mRoomGiftData.lightUpNum + "");
                        // The total is shown with a leading slash. For example, lightUpNum 5 and
                        // giftSumNum 20 display as "5" next to "/20".
                        tv_sum.setText("/" + mRoomGiftData.giftSumNum);
                        refreshGift(bean.getDataBean().list);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                        // On failure the popup closes after the message is shown, so the user does
                        // not see an empty wall.
                        dismiss();
                    }
                });
            }
        });
    }

    //刷新礼物
    public void refreshGift(List<RoomGiftListBean.DataBean> giftListBean) {
        // A null or empty list shows the empty view and hides the grid. mGiftListBean is left as
        // it was in this case.
        if (giftListBean == null || giftListBean.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // The list is edited in place rather than replaced, because the adapter keeps a
            // reference to this exact list object.
            mGiftListBean.clear();
            mGiftListBean.addAll(giftListBean);
            if (tabPos == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapterTu.notifyDataSetChanged();
            }
        }
    }
}
