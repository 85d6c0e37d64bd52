/*
 * Wraps a single PlayerController for alpha-channel video playback behind a lazily created,
 * process-wide singleton. init() builds the controller with a GL texture view, forwards its action
 * and monitor callbacks to the current OnPlayerCallback, and attaches the view to the given
 * container. startAlphaPlayer() then plays a file path, and releaseAlphaPlayer() detaches the
 * view, releases the controller and clears the callback. init() must run before start or release,
 * because playerController is null until then.
 */
package com.ralrorex.hiyin.tools;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;

/**
 * 透明视频播放管理类
 */
public class AlphaPlayerManager {
    private static final String TAG = "AlphaPlayerManager";
    private PlayerController playerController;
    private OnPlayerCallback onPlayerCallback;

    private AlphaPlayerManager() {
    }

    /**
     * Holder-class idiom: the JVM initializes Instance on the first get(), which gives lazy,
     * thread-safe creation with no locking.
     */
    private static class Instance {
        private static final AlphaPlayerManager INSTANCE = new AlphaPlayerManager();
    }

    public static AlphaPlayerManager get() {
        return Instance.INSTANCE;
    }

    /**
     * 播放器初始化
     *
     * @param activity  宿主生命周期
     * @param alphaView 播放布局容器
     */
    public void init(Context context, LifecycleOwner activity, ViewGroup alphaView) {
        // 1. 创建配置文件
        Configuration configuration = new Configuration(context, activity);
        // 2. 设置view类型
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW);
        // 3. 创建PlayerController 实例
        playerController = PlayerController.Companion.get(configuration, null);
        // 4. 设置播放action
        playerController.setPlayerAction(new IPlayerAction() {
            @Override
            public void startAction() {
                // 回调开始播放
                Log.d(TAG, "startAction:");
                // The callback is null until the two-argument startAlphaPlayer() is used. After
                // that it stays set for later plays until releaseAlphaPlayer().
                if (onPlayerCallback != null) {
                    onPlayerCallback.onStartAction();
                }
            }

            @Override
            public void endAction() {
                // 回调结束播放
                Log.d(TAG, "endAction:");
                if (onPlayerCallback != null) {
                    onPlayerCallback.onEndAction();
                }
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType) {
                Log.d(TAG, "videoWidth:" + videoWidth + ",videoHeight:" + videoHeight
                        + ",scaleType:" + scaleType);
            }
        });

        // 5. 设置监控
        playerController.setMonitor(new IMonitor() {
            @Override
            public void monitor(boolean result, String playType, int what, int extra, String errorInfo) {
                // Only result and errorInfo are passed on to onComplete; playType, what and extra
                // are just logged.
                Log.d(TAG, "result:" + result +
                        "playType:" + playType +
                        " what:" + what +
                        "extra:" + extra + "errorInfo:" + errorInfo);
                if (onPlayerCallback != null) {
                    onPlayerCallback.onComplete(result, errorInfo);
                }
            }
        });
        // 6. 关联并添加AlphaVideoView
        playerController.attachAlphaView(alphaView);
    }

    /**
     * 开始播放
     *
     * @param filePath mp4文件视频路径
     */
    public void startAlphaPlayer(String filePath) {
        DataSource dataSource = new DataSource().setPath(filePath);
        // For an invalid path nothing plays and this method triggers no callback.
        if (dataSource.isValid()) {
            playerController.start(dataSource);
        }
    }

    /**
     * 开始播放
     *
     * @param filePath mp4文件视频路径
     */
    public void startAlphaPlayer(String filePath, OnPlayerCallback onPlayerCallback) {
        // The callback is replaced before the validity check, so an invalid path still leaves the
        // new callback in place for later plays.
        this.onPlayerCallback = onPlayerCallback;
        DataSource dataSource = new DataSource().setPath(filePath);
        if (dataSource.isValid()) {
            playerController.start(dataSource);
        }
    }

    /**
     * 结束播放
     *
     * @param alphaView 播放布局容器
     */
    public void releaseAlphaPlayer(ViewGroup alphaView) {
        // 8. 关联并移除AlphaVideoView
        playerController.detachAlphaView(alphaView);
        // 7. 释放播放器 释放所占资源，回收后不可再使用。
        playerController.release();
        // After release() the controller cannot be reused, so init() must run again before the
        // next play.
        onPlayerCallback = null;
    }

    public interface OnPlayerCallback {

        /**
         * 开始播放
         */
        void onStartAction();

        /**
         * 单次播放动画结束回调
         */
        void onEndAction();

        /**
         * 播放结果回调
         */
        void onComplete(boolean result, String errorInfo);
    }

}
