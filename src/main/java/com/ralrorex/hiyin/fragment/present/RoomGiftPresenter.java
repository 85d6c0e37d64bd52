/*
 * On create, the presenter builds a JSON request holding the stored user id and starts one loader
 * with it. Type 0 uses the package loader; any other type uses the gift loader and adds the type
 * to the request. Results come back through setGiftData or setGiftPopup. Both of these give the
 * view a non-null list.
 */
package com.ralrorex.hiyin.fragment.present;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.fragment.view.IViewRoomGift;
import com.ralrorex.hiyin.model.loader.RoomGiftLoader;
import com.ralrorex.hiyin.model.loader.RoomGiftPopupLoader;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one gift tab: type 0 is the user's package (RoomGiftPopupLoader), any other type the
 * gifts of that type (RoomGiftLoader).
 */
public class RoomGiftPresenter extends ProgressPresenter<IViewRoomGift> {

    /**
     * Ids passed to restartLoader, so the package request and the typed gift request each have
     * their own loader id.
     */
    private static final int LOADER_GIFT = 1;
    private static final int LOADER_PACKAGE = 2;

    /**
     * Fixed for the presenter's life; 0 selects the user's package, any other value is sent as the
     * gift type.
     */
    private final int type;

    public RoomGiftPresenter(AppCompatActivity context, IViewRoomGift view, int type) {
        super(context, view);
        this.type = type;
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Loading starts as soon as the presenter is created, after the base class has set itself
        // up.
        getData();
    }

    public void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        Bundle bundle = new Bundle();
        // Type 0 sends only userId; type 3, for example, sends userId plus "type": 3.
        if (type == 0) {
            bundle.putString("data", object.toString());
            restartLoader(LOADER_PACKAGE, bundle, new RoomGiftPopupLoader(getContext(), this));
        } else {
            object.addProperty("type", type);
            bundle.putString("data", object.toString());
            restartLoader(LOADER_GIFT, bundle, new RoomGiftLoader(getContext(), this));
        }
    }

    public void setGiftData(RoomGiftListBean data) {
        List<RoomGiftListBean.DataBean> list = data.getData();
        // A missing list becomes an empty one, so the view is cleared instead of being passed
        // null.
        getView().refreshGift(list == null ? new ArrayList<RoomGiftListBean.DataBean>() : list);
    }

    /**
     * The package answer has the same bean shape, so it goes down the same path.
     */
    public void setGiftPopup(RoomGiftListBean data) {
        setGiftData(data);
    }
}
