/*
 * Sends a new family's name and icon for creation and uploads a compressed image file, reporting
 * each result to the IViewCreateFamily view. Each HttpUtil callback posts a Runnable to the view's
 * activity before it touches any view, and hides the progress indicator first. createGuild only
 * takes the icon as a string. uploadFile hands the server's upload result to the view through
 * uploadFileSuccess, so the two methods are linked only through the view.
 */
package com.ralrorex.hiyin.module.family.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.family.view.IViewCreateFamily;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.ralrorex.hiyin.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class CreateFamilyPresenter extends ProgressPresenter<IViewCreateFamily> {

    /**
     * Construction method
     */
    public CreateFamilyPresenter(AppCompatActivity context, IViewCreateFamily view) {
        super(context, view);
    }

    /**
     * No intent extras are read, so the presenter keeps no per-screen state; requests use only
     * UserCache.userId and their own method arguments.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

    }

    @Override
    public void onStart() {

    }

    /**
     * 申请创建
     */
    public void createGuild(String name, String icon) {
        // The body holds userId, familyName and familyIcon exactly as passed; a null name or icon
        // goes out as JSON null, since Gson's addProperty stores null that way.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("familyName", name);
        paramJson.addProperty("familyIcon", icon);
        HttpUtil.doPost("https://api.example/userApi/family/create", paramJson.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                // UI work is posted to the activity's UI thread rather than done on whatever
                // thread delivers the callback; on success the screen closes right after the
                // toast.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提交成功,等待审核");
                        getView().getActivity_().finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // A code of -1 shows the message alone in an error dialog; any other code
                        // is toasted with the code appended, so message "fail" with code 500 shows
                        // "fail500".
                        if (code == -1) {
                            getView().showErrorDialog(message);
                        } else {
                            ToastUtil.show(message + code);
                        }
                    }
                });
            }
        });
    }

    public void uploadFile(String path) {
        // The returned path replaces the caller's path, so the compressed copy is what gets
        // uploaded; the only extra parameter is the folder field.
        path = IOUtil.compressImage(path);
        JsonObject json = new JsonObject();
        json.addProperty("folder", "header");
        HttpUtil.doUploadFile("https://api.example/uploadApi/files/uploadFile", json.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                // Unlike createGuild, both upload callbacks check that the view and its activity
                // still exist before posting, so a closed screen simply drops the result.
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFileResponse response = JsonUtil.getBean(data, UploadFileResponse.class);
                            // The sevenle directory under the app's available file path is deleted
                            // on both success and failure; on this success path hideProgress is
                            // not called, unlike the failure branch.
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
}
