/*
 * Runs an RTC engine on its own looper thread, so that join, leave, configure and quit requests
 * from any thread are carried out on this one thread. Each public action first checks which thread
 * it is on; from another thread it packs its arguments into a Message for WorkerThreadHandler,
 * which calls the same method again on the worker thread, where the engine call is made. run()
 * prepares the looper, creates the handler and builds the engine, then sets mReady. Callers must
 * start the thread and call waitForReady() before any action, because mWorkerHandler is null until
 * then. One EngineConfig is shared with MyEngineEventHandler, and join, leave and configure update
 * its channel and role.
 */
package com.ralrorex.hiyin.tool.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.FinishRoomEvent;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import org.greenrobot.eventbus.EventBus;

public class WorkerThread extends Thread {
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;

    private final Context mContext;
    /**
     * Null until ensureRtcEngineReadyLock() first runs on the worker thread; after that it is
     * reused for the thread's lifetime.
     */
    public RtcEngineEx mRtcEngine;
    public final MyEngineEventHandler mEngineEventHandler;

    private WorkerThreadHandler mWorkerHandler;

    /**
     * Volatile so that the polling in waitForReady() sees the write made on the worker thread; it
     * is true only from the end of setup in run() until exit().
     */
    private volatile boolean mReady;

    private EngineConfig mEngineConfig;

    // 等待线程加载完成
    public final void waitForReady() {
        // Polls every 20 ms. An interrupt is only printed and the loop goes on, so the wait ends
        // only when mReady becomes true.
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
            }
            Logger.d("wait for " + WorkerThread.class.getSimpleName());
        }
    }


    @Override
    public void run() {
        // The looper must exist before the Handler is created, because the Handler binds to the
        // current thread's looper; this is what makes queued messages run on this thread.
        Looper.prepare();

        mWorkerHandler = new WorkerThreadHandler(this);

        // The engine is built before mReady is set, so once waitForReady() returns, mRtcEngine is
        // non-null.
        ensureRtcEngineReadyLock();

        mReady = true;

        // Blocks here, dispatching messages, until exit() quits the looper.
        Looper.loop();
    }

    /**
     * Static so it holds no implicit outer reference; release() clears the explicit one, and after
     * that any late message is only logged and dropped.
     */
    private static final class WorkerThreadHandler extends Handler {
        private WorkerThread mWorkerThread;

        WorkerThreadHandler(WorkerThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWorkerThread == null) {
                Logger.d("handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_JOIN_CHANNEL:
                    // Index 0 is the token and index 1 the channel, matching the array packed in
                    // joinChannel(); the uid travels separately in arg1.
                    String[] data = (String[]) msg.obj;
                    mWorkerThread.joinChannel(data[0], data[1], msg.arg1);
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL:
                    String channel = (String) msg.obj;
                    mWorkerThread.leaveChannel(channel);
                    break;

                case ACTION_WORKER_CONFIG_ENGINE:
                    Log.v("longxin", "ACTION_WORKER_CONFIG_ENGINE:" + ACTION_WORKER_CONFIG_ENGINE);
                    // Packed by configEngine() as {Integer role, dimensions}; the (int) cast
                    // unboxes the role.
                    Object[] configData = (Object[]) msg.obj;
                    mWorkerThread.configEngine((int) configData[0],
                            (VideoEncoderConfiguration.VideoDimensions) configData[1]);
                    break;

                case ACTION_WORKER_THREAD_QUIT:
                    mWorkerThread.exit();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * For example, a call from the UI thread enqueues ACTION_WORKER_JOIN_CHANNEL and returns at
     * once; the handler then calls this method again on the worker thread, where the check fails
     * and the real join runs.
     */
    public final void joinChannel(final String token, final String channel, int optionalUid) {
        // 异步
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = WorkerThread.ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{token, channel};
            envelop.arg1 = optionalUid;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        // The null check keeps the engine from being created twice, but the preference-driven
        // audio settings inside run on every join, so flag changes take effect on the next join.
        ensureRtcEngineReadyLock();
        ChannelMediaOptions option = new ChannelMediaOptions();
        option.autoSubscribeAudio = true;
        int result = mRtcEngine.joinChannel(token, channel, optionalUid, option);
        // 0 为成功，-17 为已在频道中
        if (result != 0 && result != -17) {
            // On any other code the user sees the code in a toast, and a FinishRoomEvent is posted
            // on the default EventBus.
            ToastUtil.show("加入频道失败" + result);
            NewRoomManager.getInstance().print("加入频道失败" + "==>退出房间");
            EventBus.getDefault().post(new FinishRoomEvent());
        }
        Log.v("longxin", "agora channel:" + channel + " uid:" + optionalUid);
        // Recorded whatever the join result was.
        mEngineConfig.mChannel = channel;
    }


    /**
     * newChannel is only carried through the message; the engine call takes no channel argument.
     */
    public final void leaveChannel(String newChannel) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = WorkerThread.ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = newChannel;

            mWorkerHandler.sendMessage(envelop);
            return;
        }

        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }

        int role = mEngineConfig.mClientRole;

        // Clears the shared config after leaving; role is read into a local first.
        mEngineConfig.reset();
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /**
     * Records cRole in the shared EngineConfig only; this method makes no role call on the engine
     * itself.
     */
    public final void configEngine(int cRole, VideoEncoderConfiguration.VideoDimensions dimensions) {
        if (Thread.currentThread() != this) {
            Logger.d("configEngine() - worker thread asynchronously " + cRole + " " + dimensions);
            Message envelop = new Message();
            envelop.what = WorkerThread.ACTION_WORKER_CONFIG_ENGINE;
            envelop.obj = new Object[]{cRole, dimensions};

            mWorkerHandler.sendMessage(envelop);
            return;
        }

        ensureRtcEngineReadyLock();

        mEngineConfig.mClientRole = cRole;
        Log.v("longxin", "configEngine setCLientFole:" + cRole);
    }

    /**
     * Creates and sets up the engine only on the first call. The preference checks after the null
     * block run on every call. Throws RuntimeException if the app id string is empty or if engine
     * creation throws.
     */
    private RtcEngine ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            String appId = mContext.getString(R.string.agora_app_id);
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }

            try {
                RtcEngineConfig config = new RtcEngineConfig();
                config.mContext = mContext.getApplicationContext();
                config.mAppId = appId;
                config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
                // Engine callbacks go to the handler object owned by MyEngineEventHandler, which
                // shares mEngineConfig.
                config.mEventHandler = mEngineEventHandler.mRtcEventHandler;
                config.mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT);
                mRtcEngine = (RtcEngineEx) RtcEngine.create(config);
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n");
            }


            // setup some parameters
            Log.v("longxin", "setLogFile");
            mRtcEngine.setLogFileSize(1024L);

            // Volume reports every 600 ms, smoothing factor 3, with local voice activity detection
            // enabled.
            mRtcEngine.enableAudioVolumeIndication(600, 3, true);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            Log.v("longxin", "setChannelProfile");
            // Every new engine starts as audience.
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            Log.v("longxin", "setClientRole");

            mRtcEngine.setParameters("{\"che.audio.force.bluetooth.a2dp\":0}");

            Log.v("longxin", "setClientRole");
            // 关闭回声消除
            mRtcEngine.setParameters("{\"che.audio.enable.aec\":false}");
            // 关闭ns降噪
            mRtcEngine.setParameters("{\"che.audio.enable.ns\":false}");
            // 关闭agc增益控制
            mRtcEngine.setParameters("{\"che.audio.enable.agc\":false}");
        }

        // 关闭 OPEN SL硬件采集
         if (SharedPreferenceUtil.getBoolean("channel_agro")) {
             mRtcEngine.setParameters("{\"che.audio.opensl\":false}");
         }

        if (SharedPreferenceUtil.getBoolean("channel_agro_hui_sheng")) {
            mRtcEngine.setParameters("{\"che.audio.adm_android_mode\": 5}");
        }

        // The first true flag wins, in the order chat_room, sang, sang_card. For example, with
        // both channel_agro_chat_room and channel_agro_sang set, only setAudioProfile(0, 5) runs
        // and the sang branch's opensl parameter is not sent by this chain.
        if (SharedPreferenceUtil.getBoolean("channel_agro_chat_room")) {
            mRtcEngine.setAudioProfile(0, 5);
        } else if (SharedPreferenceUtil.getBoolean("channel_agro_sang")) {
            mRtcEngine.setAudioProfile(0, 5);
            mRtcEngine.setParameters("{\"che.audio.opensl\":false}");
         } else if (SharedPreferenceUtil.getBoolean("channel_agro_sang_card")) {
             mRtcEngine.setAudioProfile(5, 3);
         } else {
             mRtcEngine.setParameters("{\"rtc.audio.frame_dump\":" +
                     "{\"location\":\"all\",\"action\":\"start\",\"max_size_bytes\":\"100000000\"," +
                     "\"uuid\":\"123456789\",\"duration\": \"150000\"}}");
             mRtcEngine.setAudioProfile(0, 3);
         }
        Log.v("longxin", "setAudioProfile");

        return mRtcEngine;
    }



    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public final void exit() {
        if (Thread.currentThread() != this) {
            Logger.d("exit() - exit app thread asynchronously");
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        // Cleared first so that a later waitForReady() blocks again instead of using a stopped
        // thread.
        mReady = false;

        Logger.d("exit() > start");

        // Looper.quit() discards pending messages, so actions queued behind QUIT never run;
        // release() then turns late deliveries into logged no-ops.
        Looper.myLooper().quit();
        mWorkerHandler.release();

        Logger.d("exit() > end");
    }

    /**
     * The uid comes from the default shared preferences and is 0 when missing; the event handler
     * receives the same EngineConfig instance.
     */
    public WorkerThread(Context context) {
        mContext = context;

        mEngineConfig = new EngineConfig();
        mEngineConfig.mUid = PreferenceManager.getDefaultSharedPreferences(context).getInt("pOCXx_uid", 0);

        mEngineEventHandler = new MyEngineEventHandler(mContext, mEngineConfig);
    }
}
