/*
 * Every request goes through MinePost, so each answer reaches the view on the UI thread only while
 * its activity exists. The three upload methods share one multipart request in upload. They differ
 * only in the key they pass to uploadFileSuccess: 0 for a background photo, the seconds string for
 * the voice intro, and -1 for the avatar. The three edit methods share modify, which answers
 * through userInfoModifySuccess or userInfoModifyFail. checkSexLeft fetches the remaining sex
 * changes and hands them to the dialog together with the requested sex.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.UserEditContract;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.UserInfoModifyBean;
import com.ralrorex.hiyin.network.bean.UserSexLeft;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;

/**
 * 个人资料: reads the profile, uploads the avatar, background photos and the voice intro, and sends
 * the edits. Every edit answers through userInfoModifySuccess / userInfoModifyFail.
 */
public class UserEditPresenter implements UserEditContract.Presenter {

    /**
     * Base of every endpoint below; paths are appended to it.
     */
    private static final String HOST = "https://api.backend.example";

    private UserEditContract.View mView;

    public UserEditPresenter(UserEditContract.View view) {
        mView = view;
    }

    @Override
    public void getBaseUserInfo(String token, String userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        MinePost.post(mView, HOST + "/userApi/user/getDetail", object.toString(), new MinePost.Answer() {
            @Override
            public void data(String data) {
                // The data string is the decrypted payload from MinePost, parsed here into the
                // profile bean.
                mView.getBaseUserInfoSuccess(JsonUtil.getBean(data, UserBaseInfoBean.class));
            }

            @Override
            public void fail(String message) {
                mView.getBaseUserInfoFail(message);
            }
        });
    }

    /** A background photo; the answer comes back with the key 0. */
    @Override
    public void uploadFile(String token, int width, int height, String path, String folder, int serviceType) {
        upload(width, height, path, folder, new Uploaded() {
            @Override
            public void done(UploadFileBean bean) {
                mView.uploadFileSuccess(bean, 0);
            }
        });
    }

    /** The voice intro; its length in seconds comes back with the answer. */
    public void uploadFile(String token, int width, int height, String path, String folder, final String second) {
        upload(width, height, path, folder, new Uploaded() {
            @Override
            public void done(UploadFileBean bean) {
                mView.uploadFileSuccess(bean, second);
            }
        });
    }

    /** The avatar; the answer comes back with the key -1. */
    public void uploadFileHead(String token, int width, int height, String path, String folder) {
        upload(width, height, path, folder, new Uploaded() {
            @Override
            public void done(UploadFileBean bean) {
                mView.uploadFileSuccess(bean, -1);
            }
        });
    }

    /**
     * Lets the upload variants share upload and differ only in how they report the returned file
     * to the view.
     */
    private interface Uploaded {
        void done(UploadFileBean bean);
    }

    /**
     * The width and height are sent as strings under "w" and "h", next to the folder, while the
     * file at path goes as the upload body.
     */
    private void upload(int width, int height, String path, String folder, final Uploaded uploaded) {
        JsonObject object = new JsonObject();
        object.addProperty("w", "" + width);
        object.addProperty("h", "" + height);
        object.addProperty("folder", folder);
        HttpUtil.doUploadFile(HOST + "/uploadApi/files/uploadFile", object.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(final String result) {
                // Uses MinePost.run so an upload answer is dropped if the view or its activity has
                // gone.
                MinePost.run(mView, new Runnable() {
                    @Override
                    public void run() {
                        // This parses the raw answer as UploadFileResponse, not as the
                        // BaseHttpResponse used by MinePost.post, and passes on its data field.
                        uploaded.done(JsonUtil.getBean(result, UploadFileResponse.class).data);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                MinePost.run(mView, new Runnable() {
                    @Override
                    public void run() {
                        // Every upload variant fails through the same callback, so the view cannot
                        // tell which upload failed from this call.
                        mView.uploadFileFail(msg);
                    }
                });
            }
        });
    }

    /** Any profile field: nickName, sex, birth, area, signature, avatar, heartVoice, hobbies. */
    public void userInfoModify(String json) {
        modify("/userApi/user/modify", json);
    }

    /** Adds (actionType 0) or replaces (2) a background photo. */
    public void userInfoModifyAlumb(String json) {
        modify("/userApi/user/background/modify", json);
    }

    /** Deletes a background photo (actionType 1). */
    public void userInfoDeleteAlumb(String json) {
        // This uses the same endpoint as userInfoModifyAlumb; the actionType inside json is what
        // makes it a delete.
        modify("/userApi/user/background/modify", json);
    }

    /**
     * Both success and failure come back through userInfoModify*, whichever of the three edit
     * methods started the request.
     */
    private void modify(String path, String json) {
        MinePost.post(mView, HOST + path, json, new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.userInfoModifySuccess(JsonUtil.getBean(data, UserInfoModifyBean.class));
            }

            @Override
            public void fail(String message) {
                // Only the failure path hides the loading indicator here.
                mView.hideLoading();
                mView.userInfoModifyFail(message);
            }
        });
    }

    /** Asks how many sex changes are left before changing it to sex. */
    public void checkSexLeft(final int sex) {
        // The request body is an empty JSON object, "{}".
        JsonObject object = new JsonObject();
        MinePost.post(mView, HOST + "/userApi/user/sexLeft", object.toString(), new MinePost.Answer() {
            @Override
            public void data(String data) {
                // The requested sex is held by the closure and returned with the answer, so the
                // dialog can apply it once the user confirms.
                mView.showModyDialog(JsonUtil.getBean(data, UserSexLeft.class), sex);
            }

            @Override
            public void fail(String message) {
                // This failure reaches the view as a failed profile edit.
                mView.userInfoModifyFail(message);
            }
        });
    }
}
