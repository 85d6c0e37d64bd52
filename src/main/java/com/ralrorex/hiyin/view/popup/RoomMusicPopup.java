package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import razerdp.basepopup.BasePopupWindow;

/**
 * The room's music player popup. Its play state is static, so the room can stop the music when
 * the player leaves the mic, with or without the popup open.
 * (Written minimal by the room area; the roompop area owns this popup.)
 */
public class RoomMusicPopup extends BasePopupWindow {
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsPlaying) {
                mProgress++;
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    public static String mMusicPlayUrl;
    public static boolean mIsPlaying;
    public static int mProgress;

    public RoomMusicPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return new FrameLayout(getContext());
    }

    public void resetMusic() {
        mHandler.removeCallbacks(mRunnable);
        mMusicPlayUrl = null;
        mIsPlaying = false;
        mProgress = 0;
    }

    public void getData() {
    }
}
