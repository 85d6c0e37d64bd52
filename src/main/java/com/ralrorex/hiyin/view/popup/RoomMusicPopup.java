/*
 * Lists the room's songs and drives playback through MusicManager's audio mixing calls. The chosen
 * url, the playing flag and the elapsed seconds sit in static fields that outlive any one popup. A
 * main-thread Handler adds one to mProgress each second while playing, and every start or resume
 * first removes pending ticks so only one chain runs. showState works out the song name and button
 * label from that static state and the loaded list, so it runs after each change and every time
 * the popup is shown.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomMusicLibraryActivity;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;
import com.ralrorex.hiyin.tool.room.MusicManager;

import razerdp.basepopup.BasePopupWindow;

/**
 * The room's music player popup: the room's songs, play and pause through the voice engine's audio
 * mixing, and the way to the music library. Its play state is static, so the room can stop the
 * music when the player leaves the mic, with or without the popup open.
 */
public class RoomMusicPopup extends BasePopupWindow {
    /**
     * Bound to the main looper, so the ticks run on the same thread as the click handlers that
     * change the state.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every second only while mIsPlaying is true; once the flag is false, the
     * next run does nothing and the chain ends. Five seconds of playing leave mProgress at 5.
     */
    public static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsPlaying) {
                mProgress++;
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * The current song; null or empty means none is chosen, and playOrPause then starts the first
     * song in the list.
     */
    public static String mMusicPlayUrl;
    public static boolean mIsPlaying;
    /**
     * Seconds counted by the ticker: set back to 0 by play and resetMusic, and kept across a
     * pause.
     */
    public static int mProgress;

    private TextView tv_music_name;
    private TextView tv_play;
    private BaseQuickAdapter<RoomMusicLibraryBean.DataBean.ListBean, BaseViewHolder> mAdapter;

    public RoomMusicPopup(Context context) {
        super(context);
        tv_music_name = findViewById(R.id.tv_music_name);
        tv_play = findViewById(R.id.tv_play);
        RecyclerView rv_music = findViewById(R.id.rv_music);
        rv_music.setLayoutManager(new LinearLayoutManager(context));
        // Built with no data; setNewData fills it once getData returns.
        mAdapter = new BaseQuickAdapter<RoomMusicLibraryBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_room_music) {
            @Override
            protected void convert(BaseViewHolder helper, RoomMusicLibraryBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_song_name, item.getMusicName());
                helper.setText(R.id.tv_singer, item.getMusicSinger());
                helper.setText(R.id.tv_time, item.getDurationTime());
            }
        };
        rv_music.setAdapter(mAdapter);
        // A tap on a song plays it from the start.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, which setNewData replaced with the latest
                // list.
                play(mAdapter.getData().get(position));
            }
        });
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
        findViewById(R.id.tv_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMusicLibraryActivity.start(getContext());
            }
        });
        // Runs before the list has loaded, so the song name stays empty until getData finishes,
        // even if a song is already playing.
        showState();
        getData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_music);
    }

    @Override
    public void onShowing() {
        // The room may have stopped the music while the popup was closed.
        showState();
    }

    /**
     * Stops the ticker, clears the static state and refreshes the labels. It makes no MusicManager
     * call, so stopping the mixing itself is up to the caller.
     */
    public void resetMusic() {
        mHandler.removeCallbacks(mRunnable);
        mMusicPlayUrl = null;
        mIsPlaying = false;
        mProgress = 0;
        showState();
    }

    /** The room's songs, from the library or uploaded. */
    public void getData() {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        // Asks for one page of up to 100 songs; no later page is requested.
        o.addProperty("pageNum", 1);
        o.addProperty("pageSize", 100);
        HttpUtil.doPost("https://api.voiceroom.example/voiceApi/music/roomList", o.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed on the UI thread; a null bean or null data keeps the old list and
                        // labels.
                        RoomMusicLibraryBean bean = HttpUtil.parseData(result, RoomMusicLibraryBean.class);
                        if (bean != null && bean.getData() != null) {
                            mAdapter.setNewData(bean.getData().getList());
                            // Needed because the playing song's name is looked up in the new list.
                            showState();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    private void play(RoomMusicLibraryBean.DataBean.ListBean song) {
        // Removing pending ticks first stops two chains from counting at once, which would add 2
        // every second.
        mHandler.removeCallbacks(mRunnable);
        mMusicPlayUrl = song.getMusicUrl();
        mIsPlaying = true;
        mProgress = 0;
        // Mixing starts right away, and the first tick is posted one second later.
        MusicManager.getInstance().startAudioMixing(mMusicPlayUrl);
        mHandler.postDelayed(mRunnable, 1000);
        showState();
    }

    /** Pauses or resumes the song; with none chosen yet, plays the first one. */
    private void playOrPause() {
        if (TextUtils.isEmpty(mMusicPlayUrl)) {
            if (!mAdapter.getData().isEmpty()) {
                play(mAdapter.getData().get(0));
            }
            return;
        }
        // Any pending tick is dropped before the state flips, so a resume starts exactly one new
        // chain.
        mHandler.removeCallbacks(mRunnable);
        if (mIsPlaying) {
            mIsPlaying = false;
            MusicManager.getInstance().pauseAudioMixing();
        } else {
            mIsPlaying = true;
            MusicManager.getInstance().resumeAudioMixing();
            // Resuming keeps counting from the stored mProgress instead of from zero.
            mHandler.postDelayed(mRunnable, 1000);
        }
        showState();
    }

    /** The playing song's name and the play / pause label. */
    private void showState() {
        String name = "";
        // Linear scan over the loaded list. If urls repeat, the last match's name wins; a url
        // missing from the list leaves the name empty.
        for (RoomMusicLibraryBean.DataBean.ListBean song : mAdapter.getData()) {
            if (song.getMusicUrl() != null && song.getMusicUrl().equals(mMusicPlayUrl)) {
                name = song.getMusicName();
            }
        }
        tv_music_name.setText(name);
        // The label shows the action a tap would take: 暂停 while playing, 播放 otherwise.
        tv_play.setText(mIsPlaying ? "暂停" : "播放");
    }
}
