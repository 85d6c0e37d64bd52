/*
 * Bottom sheet that records a voice clip into a temporary AMR file. Tapping the mic starts a
 * MediaRecorder and a one-second timer. A second tap, or the timer reaching 300 seconds, stops it.
 * A recording shorter than 60 seconds is thrown away with a toast. Otherwise its length is
 * measured with a MediaPlayer and sent with the file to the listener before the sheet closes.
 * Three pieces of state hold the current step: the mic's selected flag marks recording, tv_time's
 * tag counts elapsed seconds, and the state text is checked on dismiss.
 */
package com.ralrorex.hiyin.view.popup;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class VoicePopup extends BottomPopupView implements View.OnClickListener {

    private TextView tv_time;
    private TextView tvState;
    private TextView tv_intro;
    private ImageView ivRecorder;
    private ImageView ll_blank;
    private long voiceStartTime;

    /**
     * Static, so one Handler is shared by every instance; the ticks are removed again by the
     * mRunnable reference.
     */
    private static Handler mHandler = new Handler();

    private MediaRecorder mediaRecorder;
    private File audioFile;/*录音文件*/

    private String intro;

    /** Gets the kept recording and its length in seconds. */
    public interface onListener {
        void recorded(File audioFile, long seconds);
    }

    private onListener mListener;

    public void setListener(onListener listener) {
        mListener = listener;
    }

    public VoicePopup(@NonNull Context context, String intro) {
        super(context);
        this.intro = intro;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_time = findViewById(R.id.tv_time);
        tvState = findViewById(R.id.tv_state);
        tv_intro = findViewById(R.id.tv_intro);
        ivRecorder = findViewById(R.id.iv_recorder);
        ll_blank = findViewById(R.id.ll_blank);
        ivRecorder.setOnClickListener(this);
        ll_blank.setOnClickListener(this);
        tv_intro.setText(intro);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_blank:
                dismiss();
                break;
            case R.id.iv_recorder:
                // The selected flag means a recording is running. A new one cannot start while the
                // room manager reports a live room.
                if (!ivRecorder.isSelected()) {
                    if (NewRoomManager.getInstance().isLive()) {
                        ToastUtil.show(getContext().getString(R.string.voice_recorder_ing));
                        return;
                    }
                    startRecorder();
                } else {
                    ivRecorder.setSelected(!ivRecorder.isSelected());
                    stopRecorder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each tick adds one to the seconds stored in the tag. At 300 seconds it stops the recording
     * instead of reposting, which caps a clip at five minutes.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int time = Integer.parseInt(tv_time.getTag().toString()) + 1;
            if (time >= 300) {
                stopRecorder();
            } else {
                tv_time.setText(TimeUtils.ChangeMinuteToTime(time));
                tv_time.setTag(time);
                mHandler.postDelayed(this, 1000);//每隔1s循环执行run方法
            }
        }
    };

    private void startTimer() {
        // Resets the counter; the first tick fires one second later, showing 00:01.
        tv_time.setTag(0);
        tv_time.setText("00:00");
        mHandler.postDelayed(mRunnable, 1000);//每隔1s循环执行run方法
    }

    /**
     * Order matters: index 0 is checked as the storage permission and index 1 as the microphone.
     */
    private String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private void stopRecorder() {
        tvState.setText(getContext().getString(R.string.voice_click_start));
        mHandler.removeCallbacks(mRunnable);
        // Measured against the wall-clock start time. For example, stopping after 45 s gives 45000
        // < 60000, so the clip is discarded, the timer resets, and nothing reaches the listener.
        if (System.currentTimeMillis() - voiceStartTime < 1000 * 60) {
            ToastUtil.show(getContext().getString(R.string.user_edit_recorder_fail));
            tv_time.setTag(0);
            tv_time.setText("00:00");
            mediaRecorder.reset();
            mediaRecorder.release();
            return;
        }
        if (null != audioFile && mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(audioFile.getAbsolutePath());
                mp.prepare();

                // The player's duration is in milliseconds, so 61500 becomes 61.5 and Math.round
                // gives 62 seconds.
                mListener.recorded(audioFile, Math.round(new BigDecimal(String.valueOf(mp.getDuration())).divide(new BigDecimal("1000")).doubleValue()));

                dismiss();
            } catch (IOException e) {
                System.out.println(e.getMessage());
                // If the file can't be prepared for playback, the length falls back to wall-clock
                // elapsed time, rounded the same way.
                mListener.recorded(audioFile, Math.round((System.currentTimeMillis() - voiceStartTime) / 1000.0));
                dismiss();
            } finally {
                // The player is released on every path, after the listener has run.
                mp.release();
            }
        }
    }

    private void startRecorder() {
        // The -1 values stay only below Android M, where runtime permissions are not checked and
        // recording goes ahead.
        int permissionStorageState = -1;
        int permissionAudioState = -1;
        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionStorageState = ContextCompat.checkSelfPermission(getContext(), mPermission[0]);
            permissionAudioState = ContextCompat.checkSelfPermission(getContext(), mPermission[1]);
            if (permissionStorageState == PackageManager.PERMISSION_GRANTED
                    && permissionAudioState == PackageManager.PERMISSION_GRANTED) {

            } else {
                ToastUtil.show(getContext().getString(R.string.room_permission_mic));
                return;
            }
        }
        // Recorded before the recorder is built; stopRecorder uses it for both the 60-second
        // minimum and the fallback length.
        voiceStartTime = System.currentTimeMillis();
        this.mediaRecorder = new MediaRecorder();
        //这一行要注意放在setOutputFile之前 前两行可能会出现IllegalStateException
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置声音保存的格式
        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            // With no directory given, the file goes into the default temporary directory, with a
            // generated name between the prefix and suffix.
            audioFile = File.createTempFile("record_", ".amr");
            Log.e("TAG", audioFile.getAbsolutePath());
            this.mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            this.mediaRecorder.prepare();
            this.mediaRecorder.start();
            // The state text, the icon and the timer change only after start succeeded. If it
            // fails, they keep their earlier values and the recorder is released.
            tvState.setText(getContext().getString(R.string.user_edit_end_audio));
            ivRecorder.setSelected(true);
            startTimer();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // On failure the recorder is released and cleared, and the mic stays unselected.
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The end-recording text is set only after a successful start, and stopRecorder replaces
        // it, so this branch runs only when the sheet closes mid-recording.
        if (tvState.getText().toString().contains(getContext().getString(R.string.user_edit_end_audio))) {
            if (mediaRecorder != null) {
                mHandler.removeCallbacks(mRunnable);
                tv_time.setTag(0);
                tv_time.setText("00:00");
                mediaRecorder.reset();
                mediaRecorder.release();
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.voice_popup;
    }
}
