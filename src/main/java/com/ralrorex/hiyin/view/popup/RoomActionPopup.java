/*
 * Shows a bottom gift popup aimed at one mic user: their nickname and round avatar, a 4-column
 * gift grid and the current user's gold balance. The constructor stores the context, room id and
 * MicStatus, and onCreate binds the views and GiftAdapter. Each onShow posts a user-detail request
 * for the id stored under "user_id". Success and failure are handed to the UI thread, where the
 * gold value is written to tv_diamond or the error message is shown as a toast. The send button
 * only checks that a gift is selected.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.adapter.GiftAdapter;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.user.PersonCenterResponse;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:礼物弹窗
 **/
public class RoomActionPopup extends BottomPopupView implements View.OnClickListener {


    private RecyclerView rv_gift;
    private TextView tv_gift_send_single;

    private ImageView ic_icon;
    private TextView tv_name;
    private TextView tv_diamond;

    public GiftAdapter mAdapter;
    private TextView tv_gift_number2;

    private Context mContext;

    /**
     * Passed by reference to GiftAdapter in onCreate.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();


    MicStatus bean;

    private String roomId;


    /**
     * bean2 may be null, in which case onCreate dismisses the popup instead of filling the header.
     */
    public RoomActionPopup(Context context, String roomId2, MicStatus bean2) {
        super(context);
        mContext = context;
        roomId = roomId2;
        bean = bean2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_gift = findViewById(R.id.rv_gift);
        tv_gift_send_single = findViewById(R.id.tv_gift_send_single);

        ic_icon = findViewById(R.id.ic_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_diamond = findViewById(R.id.tv_diamond);
        tv_gift_number2 = findViewById(R.id.tv_gift_number2);
        tv_gift_send_single.setOnClickListener(this);
        rv_gift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new GiftAdapter(getContext(), mGiftListBean);
        rv_gift.setAdapter(mAdapter);
        if (bean != null) {
            tv_name.setText(bean.nickName);
            ImageLoad.loadImageCircle(getContext(), bean.thumbIconUrl, ic_icon);
        } else {
            dismiss();
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Runs on every show, so the balance is refetched each time the popup opens.
        personCenter(SharedPreferenceUtil.getString("user_id"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gift_send_single) {
            // A mCurrentPosition of -1 means no gift is selected; in that case a prompt is shown
            // and the method returns.
            if (mAdapter.mCurrentPosition == -1) {
                ToastUtil.show("请选择礼物");
                return;
            }
        }
    }


    /**
     * 个人主页
     */
    public void personCenter(String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        // Sends a JSON body of the form {"userId": id}. Callbacks hop to the UI thread through
        // runOnUiThread, which requires the popup's context to be an AppCompatActivity.
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                if (null != getContext()) {
                    ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens inside the UI-thread runnable, before the gold value
                            // is shown.
                            PersonCenterResponse babyResponse = HttpUtil.parseData(data, PersonCenterResponse.class);
                            personCenterSuccess(babyResponse.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (null != getContext()) {
                    ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });

    }


    private void personCenterSuccess(PersonCenterBean bean) {
        // The gold value is turned into text by concatenating it with an empty string.
        tv_diamond.setText(bean.getGold() + "");
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_action;
    }
}
