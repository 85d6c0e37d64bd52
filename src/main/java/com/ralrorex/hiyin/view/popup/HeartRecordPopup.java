/*
 * Records a voice clip of up to thirty seconds into a temporary AMR file, plays it back, and hands
 * the file path and length in seconds to a callback, or asks the callback to delete an existing
 * clip. refreshUI picks the starting mode: preview when data holds an existing clip URI, record
 * otherwise. One button, iv_recorder, toggles its selected state and routes to recording or
 * playback depending on data and the status text. A shared Handler runs mRunnable once a second,
 * keeping the elapsed count in tv_second's tag and stopping at 30. The flags isRecordering and
 * isPlaying let delete and dismiss stop whichever is active.
 */
package com.ralrorex.hiyin.view.popup;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.view.CircleWithRedBoradeProgressBar2;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class HeartRecordPopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Receives uploadHeart when the user confirms a new recording and delete when the user clears
     * a popup that has no new recording; while null, both are skipped.
     */
    public InputPopupCallback callback;
    Context context;

    public ImageView iv_gou;
    public ImageView delete;
    public int id;
    /**
     * Existing clip, read through toString() as a URI; non-null puts the popup in preview mode and
     * sends iv_recorder clicks to playback.
     */
    public Object data;
    public CircleWithRedBoradeProgressBar2 progress;
    public TextView tv_state;
    public TextView tv_second;
    public ImageView iv_recorder;
    //录音
    private MediaRecorder mediaRecorder;
    private boolean isRecordering = false; // 是否正在录音
    /**
     * Set only by startRecorder; non-null means a new recording exists, which decides what the
     * done button, delete and playRecorder act on.
     */
    private File audioFile; // 音频文件
    private String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}; //需要的权限
    MediaPlayer mediaPlayer;
    boolean isPlaying;
    private long voiceStartTime;
    /**
     * Seconds counted by mRunnable for the current recording; sent to uploadHeart as the clip
     * length.
     */
    int duration;
    /**
     * Length in seconds of the existing clip as given by the caller; zero or less makes refreshUI
     * measure it with a MediaPlayer instead.
     */
    int durationLast;
    public HeartRecordPopup(@NonNull Context context, int id, Object data,int duration) {
        super(context);
        this.context = context;
        this.id = id;
        this.data = data;
        this.durationLast = duration;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_heart_record;
    }

    /**
     * Static, so every instance posts and removes mRunnable on this one Handler, created with the
     * looper of the thread that loads the class.
     */
    static Handler mHandler = new Handler();

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_state = findViewById(R.id.tv_state);
        tv_second = findViewById(R.id.tv_second);
        iv_gou = findViewById(R.id.iv_gou);
        iv_recorder = findViewById(R.id.iv_recorder);
        delete = findViewById(R.id.delete);

        progress = findViewById(R.id.progress);

        delete.setOnClickListener(this);
        iv_gou.setOnClickListener(this);
        iv_recorder.setOnClickListener(this);

        // Runs only after every view above is found, since it sets their text, images and
        // visibility.
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gou:
                // The popup closes even when no callback is set or nothing new was recorded; only
                // a new recording is uploaded.
                if (callback != null)
                    if (audioFile != null)
                        callback.uploadHeart(id, data,audioFile.getAbsolutePath(),duration);
                dismiss();
                break;
            case R.id.iv_recorder:
                // Playback is chosen when an existing clip was given or when the status reads the
                // try-listen text, which stopRecorder sets after a good recording.
                if (data != null || tv_state.getText().toString().equals(getContext().getString(R.string.user_edit_try_listen))) {  //试听
                    if (!iv_recorder.isSelected()) {
                        iv_recorder.setSelected(!iv_recorder.isSelected());
                        playRecorder();
                    }
                    else {
                        iv_recorder.setSelected(!iv_recorder.isSelected());
                        stopPlayRecorder();
                    }
                } else {      //录制
                    if (!iv_recorder.isSelected()) {
                        // Recording is refused with a toast while the room manager reports a live
                        // session, and the button stays unselected.
                        if (NewRoomManager.getInstance().isLive()) {
                            ToastUtil.show(getContext().getString(R.string.voice_recorder_ing));
                            return;
                        }
                        iv_recorder.setSelected(!iv_recorder.isSelected());
                        startRecorder();
                    } else {
                        iv_recorder.setSelected(!iv_recorder.isSelected());
                        stopRecorder();
                    }
                }
                break;
            case R.id.delete:
                ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                // The dialog's ok stops any playback or recording first, then either discards the
                // new recording or, when there is none, closes the popup and asks the callback to
                // delete the existing clip.
                dialog.show(R.id.delete, getContext().getString(R.string.user_edit_clear_audio), null, null, null);
                dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                    @Override
                    public void ok(int position, Object data) {
                        try {
                            if (isPlaying)//停止试听
                                stopPlayRecorder();

                            if (isRecordering)//录音中删除
                                stopRecorder();
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }

                        if (audioFile != null) {
                            audioFile = null;
                            tv_state.setText(getContext().getString(R.string.voice_click_start));
                            // The tag must be reset as well as the text, because mRunnable parses
                            // the tag as the running second count.
                            tv_second.setTag(0);
                            tv_second.setText("00:00");
                            iv_recorder.setImageResource(R.drawable.selector_auth_play);
                            iv_recorder.setSelected(false);
                            delete.setVisibility(View.GONE);
                            iv_gou.setVisibility(View.GONE);
                            showButtonLabels();
                        } else {
                            if (callback != null) {
                                dismiss();
                                // The dialog's own data parameter hides the popup's data field.
                                callback.delete(id,HeartRecordPopup.this.data);
                            }
                        }
                    }

                    @Override
                    public void cancel(int position, Object data) {

                    }
                });
                break;
        }
    }
    /**
     * Hides the progress ring, then fills in the buttons, labels, icon and time for preview or
     * record mode.
     */
    public void refreshUI() {
        progress.setVisibility(GONE);
        if (data != null) { //有原来的数据
            delete.setVisibility(View.VISIBLE);
            iv_gou.setVisibility(View.VISIBLE);
            showButtonLabels();
            tv_state.setText(getContext().getString(R.string.user_edit_try_listen));
            iv_recorder.setImageResource(R.drawable.selector_auth_play_recorder);
            if(durationLast > 0){
                // A caller-supplied length is shown as 00:ss, so 7 gives 00:07 and 25 gives 00:25.
                tv_second.setText("00:" + (durationLast < 10 ? "0"+durationLast : durationLast));
            }else {
                // Without a known length, the clip is prepared asynchronously and its length is
                // read once ready. 12,345 ms is cut to 12,000 ms and shown as 00:12, then the
                // player is released.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        String string = DateUtil.getStringByFormat(1000 * (mp.getDuration() / 1000), "mm:ss");
                        tv_second.setText(string);
                        mp.stop();
                        mp.release();
                    }
                });
                // Returning true marks the error as handled, and the player is released here
                // because onPrepared will not run.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.release();
                    return true;
                });
                try {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(data.toString()));
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                    mediaPlayer.release();
                }
            }
        } else { //初始化
            delete.setVisibility(View.GONE);
            iv_gou.setVisibility(View.GONE);
            showButtonLabels();
            tv_state.setText(getContext().getString(R.string.user_edit_start_audio));
            iv_recorder.setImageResource(R.drawable.selector_auth_play);
        }
    }

    public void setCallback(InputPopupCallback callback) {
        this.callback = callback;
    }

    public interface InputPopupCallback {

        void delete(int id, Object data);
        void uploadHeart(int id, Object data, String record, int longTime);
    }
    private void startRecorder() {

        //判断版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, recording starts only if both storage and microphone
            // permissions are granted. Otherwise a toast is shown and nothing is created.
            int writeExternalStorage = ContextCompat.checkSelfPermission(getContext(), mPermission[0]);
            int recordAudio = ContextCompat.checkSelfPermission(getContext(), mPermission[1]);

            //缺少权限时提示
            if (writeExternalStorage == PackageManager.PERMISSION_DENIED || recordAudio == PackageManager.PERMISSION_DENIED) {
                ToastUtil.show(getContext().getString(R.string.voice_recorder_permission));
                return;
            }
        }
        // stopRecorder compares this start time with the stop time and rejects clips shorter than
        // one second.
        voiceStartTime = System.currentTimeMillis();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs the source, then the format, then the encoder, all before prepare();
        // a different order throws IllegalStateException.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            isRecordering = true;
            progress.setVisibility(View.VISIBLE);
            // The ring animates over 30,000 ms, the same thirty seconds at which mRunnable stops
            // the recording.
            progress.startProgress(0, 30 * 1000);

            // Without a directory argument, createTempFile uses the JVM's default temporary
            // directory.
            audioFile = File.createTempFile("record_", ".amr");
            Log.e("TAG", audioFile.getAbsolutePath());
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();

            tv_state.setText(getContext().getString(R.string.user_edit_end_audio));
            startTimer();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            isRecordering = false;
            progress.setVisibility(GONE);
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            iv_recorder.setSelected(false);
        }
    }

    /**
     * Each tick reads the count from the tag, adds one, and shows and stores it. When the count
     * goes from 29 to 30, it stops the recording instead of posting itself again.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int second = Integer.parseInt(tv_second.getTag().toString());
            second++;
            tv_second.setText(TimeUtils.ChangeMinuteToTime(second));
            tv_second.setTag(second);
            duration = second;
            if (second == 30)
                stopRecorder();
            else
                mHandler.postDelayed(this, 1000);
        }
    };

    private void startTimer() {
        // The tag is set before the first post, because the first tick parses it one second later.
        tv_second.setTag(0);//秒数为0
        tv_second.setText("00:00");
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        try {
            if (isPlaying)//停止试听
                stopPlayRecorder();

            if (isRecordering)//返回中删除
                stopRecorder();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void stopRecorder() {
        isRecordering = false;
        // The pending tick is removed first so no later tick can call stopRecorder again.
        mHandler.removeCallbacks(mRunnable);
        progress.setVisibility(GONE);

        // A clip under 1000 ms counts as failed: the counter and status go back to the start state
        // and the recorder is released without stop().
        if (System.currentTimeMillis() - voiceStartTime < 1000) {
            ToastUtil.show(getContext().getString(R.string.user_edit_recorder_fail));
            tv_second.setTag(0);
            tv_second.setText("00:00");
            mediaRecorder.reset();//重置
            mediaRecorder.release();//释放资源
            tv_state.setText(getContext().getString(R.string.user_edit_start_audio));
            return;
        }

        // The UI switches to preview first; stop() and release() run only after that, and only
        // when a file and a recorder exist.
        tv_state.setText(getContext().getString(R.string.user_edit_try_listen));
        iv_gou.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
        showButtonLabels();

        iv_recorder.setImageResource(R.drawable.selector_auth_play_recorder);
        iv_recorder.setSelected(false);

        // stop() runs after the UI has switched to preview; the recorder is then released.
        if (audioFile != null && mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * A new recording takes priority over the existing clip. Either way a fresh player is prepared
     * synchronously and started, and on completion it clears the flag and selection and releases
     * itself.
     */
    private void playRecorder() {
        if (audioFile != null) {
            isPlaying = true;
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                iv_recorder.setSelected(true);

                mediaPlayer.setOnCompletionListener(mp -> {
                    isPlaying = false;
                    iv_recorder.setSelected(false);
                    mp.release();
                    mediaPlayer = null;
                });

            } catch (IOException e) {
                System.out.println(e.getMessage());
                isPlaying = false;
                iv_recorder.setSelected(false);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else if (data != null) {
            isPlaying = true;
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(getContext(), Uri.parse(data.toString()));
                mediaPlayer.prepare();
                mediaPlayer.start();
                iv_recorder.setSelected(true);

                mediaPlayer.setOnCompletionListener(mp -> {
                    isPlaying = false;
                    iv_recorder.setSelected(false);
                    mp.release();
                    mediaPlayer = null;
                });

            } catch (IOException e) {
                System.out.println(e.getMessage());
                isPlaying = false;
                iv_recorder.setSelected(false);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void stopPlayRecorder() {
        // Does nothing unless a player exists and is still playing, so it is harmless after
        // playback has already completed.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            isPlaying = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            iv_recorder.setSelected(false);
        }
    }

    /** The words of the delete and done buttons show and hide with the buttons. */
    private void showButtonLabels() {
        // Copies the buttons' current visibility, so it must run after delete and iv_gou have been
        // shown or hidden.
        findViewById(R.id.tv_delete_label).setVisibility(delete.getVisibility());
        findViewById(R.id.tv_gou_label).setVisibility(iv_gou.getVisibility());
    }
}
