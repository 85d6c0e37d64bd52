/*
 * Lists audio files found on the device when both storage permissions are held, and shows an empty
 * state otherwise. uploadMusic copies a chosen file to app storage, uploads the copy, and on
 * success addNativeMusic posts its metadata to the room's music list. uploadMusic stores the
 * picked item and its name in fields that addNativeMusic later reads, so the upload must come
 * first. Upload results arrive on a background callback and are handed back to the UI thread.
 */
package com.ralrorex.hiyin.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.adapter.MusicLibraryAdapter;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.ralrorex.hiyin.tools.LocalMusicUtils;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class RoomMusicNativeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    /**
     * Backing list shared with mAdapterNative; it is refilled in place on each successful scan.
     */
    private List<RoomMusicLibraryBean.DataBean.ListBean> mBeanListNative = new ArrayList<>();
    private MusicLibraryAdapter mAdapterNative;
    /**
     * Both permissions must be granted before the device is scanned.
     */
    private String[] mPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, RoomMusicNativeActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_room_native_music;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
            }
        });
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resets the no-more-data flag before rescanning.
            mRefreshLayout.setNoMoreData(false);
            getNativeMusic();
        });

        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefreshLayout.setEnableLoadMore(false);
        mAdapterNative = new MusicLibraryAdapter(mActivity, mBeanListNative, 1);
        mRvItem.setAdapter(mAdapterNative);

        getNativeMusic();
    }

    private void getNativeMusic() {
        // Stops the refresh spinner first, so it ends even when no scan happens. Without the
        // permissions nothing else changes: the old rows stay and no empty view is shown.
        mRefreshLayout.finishRefresh();
        if (PermissionUtil.haveAllPermissions(this, mPermission)) {
            List<RoomMusicLibraryBean.DataBean.ListBean> mBeanList = LocalMusicUtils.getmusic(mActivity);
            // A null or empty scan result shows the empty state and leaves the old rows in
            // mBeanListNative.
            if (mBeanList != null && mBeanList.size() > 0) {
                mBeanListNative.clear();
                mBeanListNative.addAll(mBeanList);
                mAdapterNative.notifyDataSetChanged();
                mRvItem.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                showEmpty();
            }
        }
    }

    boolean writePermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // Only the first result is checked.
            writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writePermission) {
                getNativeMusic();
            } else {
                ToastUtil.show(getString(R.string.room_permission_mic));
            }
        }
    }

    private void showEmpty() {
        // Hides the list and fills the empty view with the default image and the no-local-music
        // text.
        mRvItem.setVisibility(View.GONE);
        ImageLoad.loadImage(mActivity, R.drawable.default_empty_data, ivEmptyIcon);
        tvEmptyText.setText(getString(R.string.room_music_native_no));
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyActivity() {

    }

    /**
     * Posts the uploaded file's metadata as JSON. The name comes from fileName, the duration from
     * listBean and the music address from data's picUrl, with musicType 0. Both outcomes hide the
     * loading view on the UI thread.
     */
    public void addNativeMusic(UploadFileBean data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("userName", UserCache.userInfo.getNickName());
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("musicName", fileName);
        jsonObject.addProperty("musicUrl", data.getPicUrl());
        jsonObject.addProperty("musicType", 0);
        jsonObject.addProperty("duration", listBean.getDuration());
        HttpUtil.doPost("https://api.voiceroom.example/voiceApi/music/upMusic", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(getString(R.string.room_music_up_success));
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }


    /**
     * Name of the file being uploaded, without its extension; set by uploadMusic.
     */
    String fileName;
    /**
     * Item currently being uploaded; set by uploadMusic and read by addNativeMusic.
     */
    RoomMusicLibraryBean.DataBean.ListBean listBean;

    public void uploadMusic(RoomMusicLibraryBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
        showLoading();
        // The item's musicUrl holds a local path, decoded as UTF-8 before being wrapped in a File.
        String filePath = listBean.getMusicUrl();
        File file = null;
        try {
            file = new File(URLDecoder.decode(filePath, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            System.out.println(e.getMessage());
        }
        // The temporary copy is named by the current time in milliseconds plus the source
        // extension. A time of 1234 and extension mp3 gives <available
        // dir>/sevenledata/music/1234.mp3.
        String path = FileUtils.getAvaliableFilePath(this) + "/sevenledata/music/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(file);
        boolean isSuccess = FileUtils.copyFile(filePath, path);
        // On a failed copy, any partial file is removed and loading ends without a message.
        if (!isSuccess) {
            FileUtils.deleteFile(path);
            hideLoading();
            return;
        }
        // Keeps the text before the first dot, so "song.live.mp3" gives "song".
        fileName = file.getName().split("\\.")[0];

        file = FileUtils.getFileByPath(path);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folder", "header");
        HttpUtil.doUploadFile("https://api.voiceroom.example/uploadApi/files/uploadFile", jsonObject.toString(), path, new UploadCallback() {

            @Override
            public void onSuccess(String result) {

                RoomMusicNativeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parses the upload response and removes the temporary copy before posting
                        // the metadata.
                        UploadFileResponse fileResponse = JsonUtil.getBean(result, UploadFileResponse.class);
                        FileUtils.deleteFile(path);
                        addNativeMusic(fileResponse.data);
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String error) {
                RoomMusicNativeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the temporary copy is also removed, then the error is shown.
                        FileUtils.deleteFile(path);
                        uploadFileFail(error);
                    }
                });
            }
        });
    }

    private void uploadFileFail(String msg) {
        // Ends loading and shows the upload error text.
        hideLoading();
        ToastUtil.show(msg);
    }

}
