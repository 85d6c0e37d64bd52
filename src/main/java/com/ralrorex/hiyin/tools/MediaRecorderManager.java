package com.ralrorex.hiyin.tools;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages as AMR files, one at a time.
 */
public class MediaRecorderManager {

    private static MediaRecorderManager sInstance;

    private MediaRecorder mMediaRecorder;
    private String mOutputPath;

    /** True between startRecorder and stopRecorder. */
    public boolean isRecordering;
    /** Playback flag read before recording; see stopMedia. */
    public boolean isPlaying;

    private MediaRecorderManager() {
    }

    public static synchronized MediaRecorderManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaRecorderManager();
        }
        return sInstance;
    }

    /**
     * Starts recording from the microphone into a new AMR file in the temporary directory and
     * returns its path, or null when the recorder could not start.
     */
    public String startRecorder() {
        stopRecorder();
        File file = new File(System.getProperty("java.io.tmpdir"), "voice_" + System.currentTimeMillis() + ".amr");
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecordering = true;
            mOutputPath = file.getAbsolutePath();
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            System.out.println(e.getMessage());
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecordering = false;
            return null;
        }
    }

    /**
     * Finishes the current recording, if any, so its file is complete.
     */
    public void stopRecorder() {
        if (mMediaRecorder != null) {
            try {
                if (isRecordering) {
                    mMediaRecorder.stop();
                }
            } catch (RuntimeException e) {
                // stop() throws when nothing was captured; the file is then unusable and is removed.
                System.out.println(e.getMessage());
                if (mOutputPath != null) {
                    new File(mOutputPath).delete();
                }
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            mOutputPath = null;
        }
        isRecordering = false;
    }

    /**
     * Ends playback state. Voice clips are played by the chat adapters' own players, so nothing
     * in the app sets isPlaying and this only clears the flag.
     */
    public void stopMedia() {
        isPlaying = false;
    }
}
