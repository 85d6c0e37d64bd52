/*
 * Switches teen mode on or off by posting the user id and password through a loader, then applies
 * the result. Both success callbacks update the cached user info and post the new mode on EventBus
 * as a HideOrShowVoiceEvent. They then show a toast and redraw the activity through showTeenModel.
 */
package com.ralrorex.hiyin.module.teenager.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.HideOrShowVoiceEvent;
import com.ralrorex.hiyin.model.bean.user.TeenagerSet;
import com.ralrorex.hiyin.model.loader.TeenagerCloseLoader;
import com.ralrorex.hiyin.model.loader.TeenagerSetLoader;
import com.ralrorex.hiyin.module.teenager.TeenagersActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式: turns the mode on with a password, and off again with the same password.
 */
public class TeenagersSetPresenter extends ProgressPresenter<TeenagersActivity> {

    public TeenagersSetPresenter(AppCompatActivity context, TeenagersActivity view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void openTeenager(String pwd) {
        // Opening and closing use different loader ids, 0 and 1.
        restartLoader(0, body(pwd), new TeenagerSetLoader(getContext(), this));
    }

    public void closeTeenager(String pwd) {
        restartLoader(1, body(pwd), new TeenagerCloseLoader(getContext(), this));
    }

    private static Bundle body(String pwd) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("teensPwd", pwd);
        Bundle bundle = new Bundle();
        // The JSON travels as a string under "data"; for password 1234 it reads
        // {"userId":…,"teensPwd":"1234"}.
        bundle.putString("data", object.toString());
        return bundle;
    }

    /** From TeenagerSetLoader: the mode is on. */
    public void setTeenagerResult(TeenagerSet teenagerSet) {
        setTeenModel(1);
        ToastUtil.show("青少年模式已开启");
        getView().showTeenModel(1);
    }

    /** From TeenagerCloseLoader: the mode is off. */
    public void closeTeenagerSuccess() {
        setTeenModel(0);
        ToastUtil.show("青少年模式已关闭");
        getView().showTeenModel(0);
    }

    private static void setTeenModel(int model) {
        // The cache may be empty, but the event is still posted, so listeners learn the mode
        // either way.
        if (UserCache.userInfo != null) {
            UserCache.userInfo.setTeenModel(model);
        }
        EventBus.getDefault().post(new HideOrShowVoiceEvent(model));
    }
}
