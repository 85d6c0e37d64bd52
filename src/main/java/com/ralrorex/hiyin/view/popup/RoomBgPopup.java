/*
 * Bottom sheet that lets the room change its background from a three-column grid. onCreate wires
 * the views, snapshots the room's current background URL into roomBg and requests the background
 * list. setData fills the adapter and preselects the item whose URL matches the current
 * background. Item taps move the adapter's selectPos. The confirm button sends the selected
 * productCode through updateRoomSet only when it differs from the snapshot, then closes the sheet,
 * and a successful update calls ChatRoomManager.updateRoomInfo for the room.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.RoomBgAdapter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseBg;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomBgPopup extends BottomPopupView implements QuickListAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Kept from the constructor and cast to Activity for runOnUiThread and to AppCompatActivity
     * for the adapter, so it must be an AppCompatActivity.
     */
    private Context mContext;
    private RecyclerView rv;
    private TextView tv_store;
    private TextView tv_ok;
    private List<RoomBg> list = new ArrayList<>();
    private RoomBgAdapter mBgAdapter;
     /**
      * Background URL captured in onCreate; the confirm button compares the selection with it to
      * skip unchanged submissions.
      */
     String roomBg;

    public RoomBgPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_store = findViewById(R.id.tv_store);
        tv_ok = findViewById(R.id.tv_ok);
        rv = findViewById(R.id.ry_item);
        tv_store.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // Grid of three columns with a 10dp gap between items.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));//添加分割线
        mBgAdapter = new RoomBgAdapter(((AppCompatActivity) mContext), list);
        rv.setAdapter(mBgAdapter);
        mBgAdapter.setOnItemClickListener(this);
        // The current background is read before the request is sent, so the snapshot reflects the
        // room as it was when the popup opened.
        roomBg=NewRoomManager.getInstance().getCurrentRoomInfo().getBackgroundUrl();
        getRoomBg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store:
                // Opens the decoration store with the value 110 and closes this sheet, but only
                // when StringUtils.isNotFastClick() returns true.
                if (StringUtils.isNotFastClick()) {
                    DecorateActivity.start(getContext(), 110);
                    dismiss();
                }
                break;
            case R.id.tv_ok:
                // No request is sent unless the list is loaded and selectPos is in range, or if
                // the snapshot is null. The popup closes either way.
                if (roomBg!=null&&mBgAdapter.selectPos>=0&&mBgAdapter.selectPos<mBgAdapter.datas.size()&&!roomBg.equals((mBgAdapter.datas.get(mBgAdapter.selectPos)).backgroundUrl))
                    updateRoomSet();
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object obj) {
        // Redraws only the previously selected row and the new one; tapping the item that is
        // already selected does nothing.
        if (position != mBgAdapter.selectPos) {
            int pre = mBgAdapter.selectPos;
            mBgAdapter.selectPos = position;
            mBgAdapter.notifyItemChanged(pre);
            mBgAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Fetches the backgrounds for the current room. The parsed list goes to setData on the UI
     * thread, and a failure shows the server message.
     */
    private void getRoomBg() {
        JsonObject params = new JsonObject();
        params.addProperty("roomId",  NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.example/voiceApi/room/background/info", params.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mContext!=null)
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseBg httpResponseBg= HttpUtil.parseData(result,HttpResponseBg.class);
                            setData(httpResponseBg.getList());
                        }
                    });
            }

            @Override
            public void onFailure(final String message) {
                if (mContext!=null)
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
            }
        });
    }
    /**
     * Reads the selected productCode at call time. onClick dismisses right after calling this, so
     * the callbacks use mContext rather than the sheet's views.
     */
    private void updateRoomSet() {
        JsonObject params = new JsonObject();
        params.addProperty("userId", Integer.valueOf(UserCache.userId));
        params.addProperty("roomId",  NewRoomManager.getInstance().getRoomId());
        params.addProperty("productCode",(mBgAdapter.datas.get(mBgAdapter.selectPos)).productCode);
        HttpUtil.doPost("https://voice.example/voiceApi/room/background/setting", params.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mContext!=null)
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("修改成功");
                            // Integer.parseInt needs the room id string to be numeric, otherwise
                            // it throws NumberFormatException.
                            ChatRoomManager.updateRoomInfo(Integer.parseInt( NewRoomManager.getInstance().getRoomId()));
                        }
                    });
            }
            @Override
            public void onFailure(final String message) {
                if (mContext!=null)
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
            }
        });
    }
    /**
     * A null or empty list hides the grid. Otherwise the first item whose backgroundUrl equals the
     * room's current one becomes selectPos; if none matches, selectPos keeps its earlier value.
     */
    public void setData(List<RoomBg> list) {
        if (list == null || list.size() <= 0) {
            rv.setVisibility(View.GONE);
        } else {
            mBgAdapter.setDatas(list);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).backgroundUrl.equals(NewRoomManager.getInstance().getCurrentRoomInfo().getBackgroundUrl())) {
                    mBgAdapter.selectPos = i;
                    mBgAdapter.notifyItemChanged(i);
                    break;
                }
            }
            rv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Layout that BottomPopupView uses for the sheet's content.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_bg;
    }
}
