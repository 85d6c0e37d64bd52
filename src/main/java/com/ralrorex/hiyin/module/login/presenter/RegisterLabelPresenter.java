/*
 * Runs the registration step where the user picks interest labels and completes sign-up. The sex
 * read from the launching intent decides which tag list is requested; onCreate fetches that list
 * straight away and hands it to the view's refreshLabel. uploadFile and registerInfo follow the
 * same upload and submit flow as the registration presenter, but go through ProgressPresenter's
 * getContext and getView. On failure they hide the progress indicator and show a toast instead of
 * calling a view fail method. registerInfo also writes the device's Android ID and OS release into
 * the bean before sending it.
 */
package com.ralrorex.hiyin.module.login.presenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.model.bean.active.response.HttpReponsePhoneArea;
import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.module.login.view.IViewRegisterLabel;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.login.BaseUserInfoResponse;
import com.ralrorex.hiyin.network.bean.login.RegisterUserInfoResponse;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.ralrorex.hiyin.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RegisterLabelPresenter extends ProgressPresenter<IViewRegisterLabel> {

    /**
     * The sex code sent with the label request. It is 0 by default until doGetArgsFromIntent sets
     * it, and both doGetArgsFromIntent and getLabel map 0 to 1.
     */
    int sex ;
    public RegisterLabelPresenter(AppCompatActivity aty, IViewRegisterLabel iViewRegisterLabel) {
        super(aty, iViewRegisterLabel);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // A missing "sex" extra defaults to 1, and an explicit 0 is also turned into 1. Any other
        // value, such as 2, is kept unchanged.
        sex = intent.getIntExtra("sex",1);
        if(sex == 0)
            sex = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Requests the labels right after the base setup. getLabel reads sex, and if the intent
        // has not been parsed yet, the default 0 is sent as 1.
        getLabel();
    }

    public void getLabel() {
        JsonObject jsonObject = new JsonObject();

        // The same 0-to-1 mapping is applied here, so a call made before doGetArgsFromIntent still
        // sends 1.
        jsonObject.addProperty("userSex", sex == 0 ? 1:sex);

        HttpUtil.doPost("https://api.backend.example/userApi/v1/hobbies/tag", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag list is parsed with the phone-area response type and read
                        // through getDataBeanLabel.
                        HttpReponsePhoneArea areaBean = HttpUtil.parseData(result, HttpReponsePhoneArea.class);
                        getView().refreshLabel(areaBean.getDataBeanLabel());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the message is only shown as a toast; the view gets no
                        // callback.
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public void uploadFile(int width, int hight, final String uploadPath, String folder) {

        // The compressed file is uploaded, while the size sent below is measured on the original
        // at uploadPath.
        String filePath = IOUtil.compressImage(uploadPath);

        // 尺寸取自原图
        ImageSize imageSize = IOUtil.getImageSize(uploadPath);

        JsonObject jsonObject = new JsonObject();
        // Width and height are sent as strings; for example, a 720-pixel-wide source gives
        // "w":"720".
        jsonObject.addProperty("w", "" + imageSize.width);
        jsonObject.addProperty("h", "" + imageSize.height);
        jsonObject.addProperty("folder", folder);
        HttpUtil.doUploadFile("https://api.backend.example/uploadApi/files/uploadFile", jsonObject.toString(), filePath,
                new UploadCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        // If the activity is gone, the result is dropped and neither directory is
                        // deleted.
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    UploadFileResponse ufRespon = JsonUtil.getBean(result, UploadFileResponse.class);
                                    // 移除上传的文件
                                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getContext()) + "/sevenle");
                                    FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico");
                                    // Success does not call hideProgress here; only the failure
                                    // path does.
                                    getView().uploadFileSuccess(ufRespon.data);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Order on failure: hide the progress indicator, delete the
                                    // same two directories as on success, then show the message as
                                    // a toast. The code is not used.
                                    getView().hideProgress();
                                    // 移除上传的文件
                                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getContext()) + "/sevenle");
                                    FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico");
                                    ToastUtil.show(msg);
                                }
                            });
                        }
                    }
                });
    }

    public void registerInfo(RegisterInfoWriteBean infoWriteBean) {
        // The caller's bean is changed in place with the Android ID and Build.VERSION.RELEASE
        // before serializing, so both values appear in the posted JSON.
        infoWriteBean.setAndroidId(DeviceUtil.getAndroidID(getContext()));
        infoWriteBean.setOs_version(Build.VERSION.RELEASE);
        String json = JsonUtil.getJson(infoWriteBean);
        HttpUtil.doPost("https://api.backend.example/userApi/account/regist", json, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RegisterUserInfoResponse userInfoBean =  HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                            getView().registerInfoSuccess(userInfoBean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the progress indicator is hidden and the message shown as
                            // a toast; the view gets no fail callback.
                            getView().hideProgress();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    public void getBaseUserInfo(String token,String userId) {
        JsonObject jsonObject = new JsonObject();
        // userId is sent as a JSON string, as in RegisterInfoPresenter.
        jsonObject.addProperty("userId", userId);
        HttpUtil.doPost("https://api.backend.example/userApi/user/getBase", jsonObject.toString(),
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseUserInfoResponse baseUserInfoBean = HttpUtil.parseData(result, BaseUserInfoResponse.class);
                                    getView().getBaseUserInfoSuccess(baseUserInfoBean.getData());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (getContext() != null) {
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideProgress();
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    }
                });
    }

}
