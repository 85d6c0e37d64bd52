/*
 * Runs the network work for a publish screen: uploading an image through the app server or
 * straight to Aliyun OSS, creating a post, and sending a comment or reply. Each HTTP callback
 * moves to the UI thread with the view's activity's runOnUiThread before calling the view, and
 * does nothing when the view or its activity is null. The OSS route takes two calls in order:
 * getAccessToken fetches temporary STS credentials, and uploadToOss applies them to the shared
 * OSSWrapper client and starts an asynchronous put. Most upload outcomes also delete a "sevenle"
 * folder under the app's available file path.
 */
package com.ralrorex.hiyin.module.dynamic.presenter;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.OSSWrapper;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.model.bean.main.AccessAudit;
import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.model.bean.main.reponse.HttpResponseAcessAudit;
import com.ralrorex.hiyin.module.dynamic.contract.DynamicPublishContract;
import com.ralrorex.hiyin.network.bean.DynamicPublishWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.ralrorex.hiyin.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicPublishPresenter implements DynamicPublishContract.Presenter {
    /**
     * Set once in the constructor and never reassigned here; the HTTP callbacks check it and its
     * activity for null before touching it.
     */
    private DynamicPublishContract.View mView;

    public DynamicPublishPresenter(DynamicPublishContract.View view) {
        mView = view;
    }

    @Override
    public void uploadFile(String tag, final int w, final int h, final String filePath, String folder, int resourceType) {
        // The compressed copy is the file that gets uploaded, but the size sent with it is read
        // from the original file at filePath.
        String compressPath = IOUtil.compressImage(filePath, true);
        ImageSize wh = IOUtil.getImageSize(filePath);
        // Form metadata sent as a JSON string with the numbers written as text, e.g. a 1080x1920
        // image gives {"w":"1080","h":"1920","folder":...}.
        JsonObject content = new JsonObject();
        content.addProperty("w", wh.width + "");
        content.addProperty("h", wh.height + "");
        content.addProperty("folder", folder);

        // The callbacks hand their work to runOnUiThread, so the view methods run on the main
        // thread whatever thread HttpUtil calls them on.
        HttpUtil.doUploadFile("https://app-server.example/uploadApi/files/uploadFile", content.toString(), compressPath,
                new UploadCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The parsed response's data field is what the view receives
                                    // as the uploaded file.
                                    UploadFileResponse bean = JsonUtil.getBean(result, UploadFileResponse.class);
                                    // The same folder is removed on both the success and failure
                                    // paths of this upload.
                                    String path = FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle";
                                    FileUtils.deleteDir(path);
                                    // resourceType is passed back unchanged so the view can match the
                                    // result to the slot that started the upload.
                                    mView.uploadFileSuccess(bean.data, resourceType);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String path = FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle";
                                    FileUtils.deleteDir(path);

                                    // The server's failure message goes to the view unchanged,
                                    // together with resourceType.
                                    mView.uploadFileFail(message, resourceType);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void dynamicPublish(String tag, final DynamicPublishWriteBean bean, final boolean forward) {
        // The whole bean is serialized with JsonUtil and sent as the request body.
        HttpUtil.doPost("https://app-server.example/postApi/post/createPost", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Scans the resources for the first one with type 0; a null list
                            // leaves hasAuditing false.
                            List<DynamicPublishWriteBean.Resource> resourceList = bean.getResourceList();
                            boolean hasAuditing = false;
                            if (resourceList != null) {
                                for (int i = 0; i < bean.getResourceList().size(); i++) {
                                    if (bean.getResourceList().get(i).getResourceType() == 0) {
                                        hasAuditing = true;
                                        // The break means the toast is shown at most once, e.g.
                                        // types [1, 0, 0] stop at index 1 with one toast.
                                        ToastUtil.show("动态正在审核中,请稍等");
                                        break;
                                    }
                                }
                            }
                            // The EventBus update is posted only when no resource had type 0.
                            if (!hasAuditing) {
                                EventBus.getDefault().post(new UpdateDyMicEvent(null, 3));
                            }

                            // Reached in both cases, with the forward flag passed back as given.
                            mView.dynamicPublishSuccess(forward);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.dynamicPublishFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void replyCommend(String tag, ReplyCommendWriteBean bean) {
        // The response body is ignored; success and failure only tell the view whether the comment
        // or reply was accepted.
        HttpUtil.doPost("https://app-server.example/postApi/post/createCommentOrReply", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.replyCommendSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.replyCommendFail(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * First step of the OSS upload: fetch temporary credentials for DYNAMIC, then start
     * uploadToOss on the UI thread.
     */
    public void getAccessToken(final int w, final int h, final String localFile, String folder, final int resourceType) {
        JsonObject content = new JsonObject();
        // Integer.valueOf makes userId go into the JSON as a number rather than as text.
        content.addProperty("userId", Integer.valueOf(UserCache.userId));
        content.addProperty("bizCode", "DYNAMIC");
        HttpUtil.doPost("https://app-server.example/uploadApi/v1/fileSecy/getToken", content.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The AccessAudit in the response carries everything uploadToOss uses:
                            // key id, secret, token, region, bucket, file path and callback
                            // settings.
                            HttpResponseAcessAudit responseAcessAudit = HttpUtil.parseData(result, HttpResponseAcessAudit.class);
                            uploadToOss(w, h, responseAcessAudit.getDataBean(), localFile, resourceType);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A token failure is reported through the same uploadFileFail callback
                            // as a failed upload, after the same folder cleanup.
                            String path = FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle";
                            FileUtils.deleteDir(path);

                            mView.uploadFileFail(message, resourceType);
                        }
                    });
                }
            }
        });
    }

    /**
     * Puts localFile into the bucket under the key accessAudit.filepath + "/" + file name, asks
     * OSS to call the server back afterwards, and reports an UploadFileBean whose URL points at
     * the same path on the CDN host; e.g. filepath "a/b" and a file named img.jpg give the key
     * "a/b/img.jpg".
     */
    public void uploadToOss(final int w, final int h, final AccessAudit accessAudit, final String localFile,
                            final int resourceType) {
        // The OSS client is created once and reused afterwards, with each fresh token applied to it
        if (OSSWrapper.sharedWrapper().getClient() != null) {
            // A fresh STS provider replaces the old one, because each token from getAccessToken is
            // temporary.
            OSSWrapper.sharedWrapper().getClient().updateCredentialProvider(new OSSStsTokenCredentialProvider(
                    accessAudit.accessKeyId, accessAudit.accessKeySecret, accessAudit.securityToken));
        } else {
            String endPoint = "https://" + accessAudit.region + ".aliyuncs.com";
            String accessKeyId = accessAudit.accessKeyId;
            String accessKeySecret = accessAudit.accessKeySecret;
            String eccessToken = accessAudit.securityToken;
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,
                    accessKeySecret, eccessToken);

            OSSWrapper.sharedWrapper();
            // The new client is kept in the static OSSWrapper.mClient so later uploads reuse it
            // rather than building another.
            OSSWrapper.mClient = new OSSClient(BaseApplication.getInstance(), endPoint, credentialProvider);
        }

        long upload_start = System.currentTimeMillis();
        final String bucketName = accessAudit.bucketName;
        final String fileName = FileUtils.getFileName(localFile);

        OSSLog.logDebug("upload start");
        File file = new File(localFile);
        // A missing local file ends the upload here with only log warnings.
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, accessAudit.filepath + "/" + fileName,
                localFile);
        ObjectMetadata metadata = new ObjectMetadata();
        // Every upload is tagged application/octet-stream, whatever the file type.
        metadata.setContentType("application/octet-stream");
        put.setMetadata(metadata);
        // 设置callback
        Map<String, String> callbackParams = new HashMap<String, String>();
        // These callback settings come from the token response and make OSS notify the server once
        // the object is stored.
        callbackParams.put("callbackUrl", accessAudit.callback.callbackUrl);
        callbackParams.put("callbackBody", accessAudit.callback.callbackBody);
        callbackParams.put("callbackBodyType", accessAudit.callback.callbackBodyType);
        put.setCallbackParam(callbackParams);
        Map<String, String> callbackVars = new HashMap<String, String>();
        // OSS fills the x:filepath custom variable into the callback body, so the server learns
        // the folder the object was put in.
        callbackVars.put("x:filepath", accessAudit.filepath);
        put.setCallbackVars(callbackVars);


        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // An integer percentage, e.g. 512 of 2048 bytes gives 25.
                long progress = 100 * currentSize / totalSize;
            }
        });

        OSSLog.logDebug(" asyncPutObject ");
        // Asynchronous call to pass a callback.
        OSSWrapper.sharedWrapper().getClient().asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");
                        // Built from the same filepath and file name as the object key, so the URL
                        // addresses the object just stored.
                        String fileUrl = "https://oss-cdn.example/" + accessAudit.filepath + "/" +
                                FileUtils.getFileName(localFile);

                        UploadFileBean bean = new UploadFileBean();
                        bean.setPicUrl(fileUrl);
                        bean.setPicName(FileUtils.getFileName(localFile));
                        bean.setPicType("." + FileUtils.getFileExtension(localFile));
                        // Cleanup matches the server-upload path before the view is told of
                        // success.
                        String path = FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle";
                        FileUtils.deleteDir(path);

                        mView.uploadFileSuccess(bean, resourceType);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // The two exceptions are checked separately, so the view gets one
                        // uploadFileFail call for each one that is non-null.
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                            String message = clientExcepion.toString();
                            mView.uploadFileFail(message, resourceType);
                        }
                        if (serviceException != null) {
                            String message = serviceException.toString();
                            mView.uploadFileFail(message, resourceType);
                        }
                    }
                }
        );
    }
}
