/*
 * Loads, edits and dismisses one family identified by the id taken from the launching intent, and
 * uploads a new icon image. onCreate issues two requests: one for the family details that fill the
 * form, and one for the user's member role. Every request except the upload sends id as familyId,
 * so it has to be read in doGetArgsFromIntent before onCreate starts them. Each callback posts its
 * work to the view's activity UI thread, hides progress and toasts the server message on failure.
 * A successful update posts a RefreshGuideInforEvent; a successful dismiss ends through the view's
 * finishAndResult.
 */
package com.ralrorex.hiyin.module.family.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.RefreshGuideInforEvent;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.module.family.view.IViewFamilyEdit;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.ralrorex.hiyin.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class FamilyEditPresenter extends ProgressPresenter<IViewFamilyEdit> {
    /**
     * Family id from the intent extra "id"; if the extra is missing it stays null and every
     * request sends familyId as JSON null.
     */
    public String id;

    /**
     * Construction method
     */
    public FamilyEditPresenter(AppCompatActivity context, IViewFamilyEdit view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // getGuildInfo fills the form and getMemberRole feeds the dismiss visibility; neither
        // waits on or uses the other's result, so their callbacks may land in either order.
        getGuildInfo();
        getMemberRole();
    }

    @Override
    public void onStart() {

    }

    /**
     * 修改家族信息
     */
    public void updateGuild(String name, String icon, String introduce) {
        // All five fields are sent on every update, including unchanged ones; any null argument is
        // sent as JSON null.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        paramJson.addProperty("familyIcon", icon);
        paramJson.addProperty("familyName", name);
        paramJson.addProperty("introduce", introduce);
        HttpUtil.doPost("https://api.example/userApi/family/details/update", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提交成功");
                        // The event is posted after finish; EventBus delivery does not need this
                        // activity, so subscribers still receive it.
                        getView().getActivity_().finish();
                        EventBus.getDefault().post(new RefreshGuideInforEvent());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 获取公会信息
     */
    public void getGuildInfo() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        HttpUtil.doPost("https://api.example/userApi/family/details/info", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // parseData turns the raw response into HttpReponseGuildInfo, and only its
                        // data bean reaches the view.
                        HttpReponseGuildInfo reponseGuildInfo = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                        getView().setGuildInfo(reponseGuildInfo.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public void uploadFile(String path) {
        // As in creation, the compressed image's path replaces the original before upload, with
        // only the folder field as parameters.
        path = IOUtil.compressImage(path);
        JsonObject json = new JsonObject();
        json.addProperty("folder", "header");
        HttpUtil.doUploadFile("https://api.example/uploadApi/files/uploadFile", json.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                // The view and its activity are checked before posting, so a result arriving after
                // the screen closed is dropped.
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFileResponse response = JsonUtil.getBean(data, UploadFileResponse.class);
                            // The sevenle directory is cleared on both outcomes; only the failure
                            // branch hides progress.
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getView().getActivity_()) + "/sevenle");
                            getView().uploadFileSuccess(response.data);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getView().getActivity_()) + "/sevenle");
                            getView().hideProgress();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取成员角色
     */
    private void getMemberRole() {
        // Same body as getGuildInfo but a different endpoint; the response is parsed with the same
        // HttpReponseGuildInfo type and only memberRole is used.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        HttpUtil.doPost("https://api.example/userApi/family/member/role", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo reponseGuildInfo = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                        // memberRole goes straight to setJieSanVisibility, which decides from it
                        // whether the dismiss control shows.
                        getView().setJieSanVisibility(reponseGuildInfo.getDataBean().memberRole);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Sends only userId and familyId; on success it calls the view's finishAndResult instead of
     * finish, as updateGuild does.
     */
    public void dissmissGuild() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyId", id);
        HttpUtil.doPost("https://api.example/userApi/family/dismiss", paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("解散成功");
                        getView().finishAndResult();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
