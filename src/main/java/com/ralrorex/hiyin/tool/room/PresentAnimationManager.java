package com.ralrorex.hiyin.tool.room;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues the room's full-screen gift and entry animations and hands them to the screen one at a
 * time: the screen calls setShowing(false) and poll() when one has finished.
 */
public class PresentAnimationManager {

    public interface PresentShowListener {
        void onShowSVGA(PresentAnimationInfo info, int type);
    }

    public final LinkedBlockingQueue<PresentAnimationInfo> linkedBlockingQueue = new LinkedBlockingQueue<>();
    private PresentShowListener presentShowListener;
    private boolean showing;

    public void setPresentShowListener(PresentShowListener listener) {
        this.presentShowListener = listener;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void showPresentAnimation(PresentAnimationInfo info) {
        linkedBlockingQueue.add(info);
        if (!showing) {
            poll();
        }
    }

    public void poll() {
        if (showing) {
            return;
        }
        PresentAnimationInfo info = linkedBlockingQueue.poll();
        if (info != null && presentShowListener != null) {
            showing = true;
            presentShowListener.onShowSVGA(info, info.type);
        }
    }
}
