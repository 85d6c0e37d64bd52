/*
 * Shows a popup of audio controls that adjust the room's RTC engine through NewRoomManager. It has
 * sliders for recording volume, playback volume and, while music plays, music playout volume, plus
 * toggles for in-ear monitoring and a voice effect. All settings live in static fields, so each
 * new popup starts from the values the last one left. Everything is wired in the constructor.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.tool.room.MusicManager;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class RoomVoicePopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_ear;
    private ImageView iv_hun;
    private ImageView iv_blank;
    private SeekBar sb_waif;
    private SeekBar sb_waif_music;
    private SeekBar sb_maike;
    /**
     * Static so they outlive each popup instance and restore the toggles' selected state on
     * reopening.
     */
    public static boolean ear = false;
    public static boolean hun = false;
    public static int recordingSignalVolume = 80;
    /**
     * Read once when the class is first loaded; after that only the music slider updates it.
     */
    public static int playoutVolumnNusic = NewRoomManager.getInstance().audioMixingPlayoutVolume;
    public static int playoutVolumnMic = 80;
    private LinearLayout ll_music;

    public RoomVoicePopup(Context context) {
        super(context);
        iv_ear = findViewById(R.id.iv_ear);
        iv_hun = findViewById(R.id.iv_hun);
        iv_blank = findViewById(R.id.iv_blank);
        sb_waif = findViewById(R.id.sb_waif);
        sb_maike = findViewById(R.id.sb_maike);
        sb_waif_music=findViewById(R.id.sb_waif_music);
        ll_music=findViewById(R.id.ll_music);
        tv_ren=findViewById(R.id.tv_ren);
        iv_ear.setOnClickListener(this);
        iv_hun.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_ear.setSelected(ear);
        iv_hun.setSelected(hun);
        // All three sliders run from 0 to 100, the range the defaults of 80 fall in.
        sb_waif.setMax(100);
        sb_maike.setMax(100);
        sb_waif_music.setMax(100);
        // Progress is set before the listeners are attached, so restoring saved values does not
        // call the engine.
        sb_maike.setProgress(recordingSignalVolume);
        sb_waif.setProgress(playoutVolumnMic);
        sb_maike.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is stored even while muted. It is remembered for the next popup,
                // although the engine is left untouched.
                recordingSignalVolume = progress;
                if (!NewRoomManager.getInstance().isMicMute() && !NewRoomManager.getInstance().isSuperMute()) {
                    NewRoomManager.getInstance().rtcEngine().adjustRecordingSignalVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sb_waif.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playoutVolumnMic = progress;
                // Under super mute only the stored value changes.
                if (NewRoomManager.getInstance().isSuperMute()) return;
                NewRoomManager.getInstance().rtcEngine().adjustPlaybackSignalVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The music slider is shown and wired only when music is playing at construction time.
        // Otherwise its row is GONE and the label text changes.
        if (MusicManager.getInstance().isPlaying()){
            ll_music.setVisibility(View.VISIBLE);
            // Restored before the listener is attached, so reopening does not resend the volume.
            sb_waif_music.setProgress(playoutVolumnNusic);
            tv_ren.setText("人声音量");
            sb_waif_music.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    playoutVolumnNusic = progress;
                    NewRoomManager.getInstance().setPlayoutVolum(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }else {
            tv_ren.setText("音量");
            ll_music.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_voice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.iv_ear:
                // A non-zero return from enableInEarMonitoring is treated as failure: a toast is
                // shown and ear keeps its old value, so the icon stays in step with the engine.
                if (NewRoomManager.getInstance().rtcEngine().enableInEarMonitoring(!ear) != 0) {
                    ToastUtil.show("设置失败,请检查耳机是否接入");
                    return;
                }
                ear = !ear;
                if (ear){
                    // Monitoring volume is set to 100 only when turning monitoring on.
                    NewRoomManager.getInstance().rtcEngine().setInEarMonitoringVolume(100);
                }
                iv_ear.setSelected(ear);
                break;
            case R.id.iv_hun:
                // Unlike ear, this flips without checking the engine's result.
                hun = !hun;
                // reverb preset when on, effect off otherwise
                NewRoomManager.getInstance().rtcEngine().setAudioEffectPreset(hun ? 33620224 : 0);
                iv_hun.setSelected(hun);
                break;
            default:
                break;
        }
    }
    private TextView tv_ren;
}
