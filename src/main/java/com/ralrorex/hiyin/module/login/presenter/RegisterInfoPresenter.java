/*
 * Handles the registration-info screen's server calls: submitting the registration form, uploading
 * a profile photo, and fetching base user info. Each call posts JSON through HttpUtil and reports
 * to the contract view's success or fail method, after checking that the view and its activity
 * still exist. uploadFile compresses the chosen image before sending it and deletes two local
 * directories whether the upload succeeds or fails. registerInfo calls the view straight from the
 * network callback, while the other two calls post to the UI thread first.
 */
package com.ralrorex.hiyin.module.login.presenter;

import android.os.Environment;

import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.module.login.contract.RegisterInfoContract;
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
import com.module.tools.util.FileUtils;

/**
 * 注册基本信息Presenter
 */
public class RegisterInfoPresenter implements RegisterInfoContract.Presenter {

    /**
     * The view for all results, fixed at construction.
     */
    private RegisterInfoContract.View mView;

    public RegisterInfoPresenter(RegisterInfoContract.View view) {
        mView = view;
    }

    @Override
    public void registerInfo(RegisterInfoWriteBean infoWriteBean) {
        String json = JsonUtil.getJson(infoWriteBean);
        HttpUtil.doPost("https://api.backend.example/userApi/account/regist", json, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    // The response is parsed and delivered on whatever thread runs the callback,
                    // with no runOnUiThread step as in uploadFile and getBaseUserInfo.
                    RegisterUserInfoResponse userInfoBean = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                    mView.registerInfoSuccess(userInfoBean.getData());
                }

            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.registerInfoFail(message);
                }
            }
        });
    }

    /**
     * 注册  照片上传
     *
     * @param sessionId
     * @param width
     * @param hight
     * @param uploadPath
     * @param folder
     */
    @Override
    public void uploadFile(String sessionId, int width, int hight, final String uploadPath, String folder) {

        // The compressed file is what gets uploaded. The size below is measured on the original at
        // uploadPath, so it describes the source image rather than the compressed copy.
        String filePath = IOUtil.compressImage(uploadPath);

        // 尺寸取自原图
        ImageSize imageSize = IOUtil.getImageSize(uploadPath);

        JsonObject jsonObject = new JsonObject();
        // The dimensions are sent as strings, so a 1080 by 1920 source gives "w":"1080" and
        // "h":"1920".
        jsonObject.addProperty("w", "" + imageSize.width);
        jsonObject.addProperty("h", "" + imageSize.height);
        jsonObject.addProperty("folder", folder);
        HttpUtil.doUploadFile("https://api.backend.example/uploadApi/files/uploadFile", jsonObject.toString(), filePath,
                new UploadCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The response is parsed with JsonUtil.getBean rather than
                                    // HttpUtil.parseData, and its data field is read directly.
                                    UploadFileResponse ufRespon = JsonUtil.getBean(result, UploadFileResponse.class);
                                    // 移除上传的文件
                                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle");
                                    FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico");
                                    // Both deletions finish before the view is notified.
                                    mView.uploadFileSuccess(ufRespon.data);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 移除上传的文件
                                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle");
                                    FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico");
                                    // The failure path repeats the same two deletions, then passes
                                    // only the message to the view and drops the code.
                                    mView.uploadFileFail(msg);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void getBaseUserInfo(String token,String userId) {
        JsonObject jsonObject = new JsonObject();
        // userId is added as a JSON string, so "42" goes out as "42". PhoneLoginPwdPresenter
        // parses the same field to a number.
        jsonObject.addProperty("userId", userId);
        HttpUtil.doPost("https://api.backend.example/userApi/user/getBase", jsonObject.toString(),
                new BaseCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsed as BaseUserInfoResponse and read with getData, a
                                    // different response type from the phone login presenter's
                                    // call to the same endpoint.
                                    BaseUserInfoResponse baseUserInfoBean = HttpUtil.parseData(result, BaseUserInfoResponse.class);
                                    mView.getBaseUserInfoSuccess(baseUserInfoBean.getData());
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(final String message) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.getBaseUserInfoFail(message);
                                }
                            });
                        }
                    }
                });
    }
}
