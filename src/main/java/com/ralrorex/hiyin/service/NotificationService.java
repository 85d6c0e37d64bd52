/*
 * Works as a short-lived relay that turns an INTENT_TYPE extra into the matching screen or event.
 * Each start command schedules the service's own stop 200 ms ahead, then picks a branch: types 1
 * and 2 open a chat screen with the serialized "data_bean", 3 and 4 open message screens, 5 posts
 * a jump event carrying a URL, and 6 reopens the current room. All the work of a command runs
 * synchronously inside onStartCommand.
 */
package com.ralrorex.hiyin.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.event.FinishChatEvent;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.message.MessageInteractiveActivity;
import com.ralrorex.hiyin.module.message.MessageNoticeActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationService extends Service {

    /**
     * Int extra selecting a branch in onStartCommand; values 1 to 6 are handled.
     */
    public static final String KEY_INTENT_TYPE = "INTENT_TYPE";

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop is queued first, so it fires whichever branch returns early; each start command
        // queues one more stop.
        stopMySelf();
        // Only intents carrying extras are handled, because the data bean is read from the extras
        // bundle.
        if (intent != null && intent.getExtras() != null) {
            // Null when no "data_bean" extra is present; only types 1 and 2 pass it on.
            MessageListBean.DataBean.ChatListBean chatListBean = (MessageListBean.DataBean.ChatListBean) intent.getExtras().getSerializable("data_bean");
            Intent intent1 = new Intent();
            if (intent.getIntExtra(KEY_INTENT_TYPE, 0) == 1) {
                intent1.setClass(BaseApplication.getInstance(), ChatActivity.class);
                intent1.putExtra("data_bean", chatListBean);

            } else if (intent.getIntExtra(KEY_INTENT_TYPE, 0) == 2) {
                // Type 2 posts FinishChatEvent before opening the group chat screen.
                EventBus.getDefault().post(new FinishChatEvent());
                intent1.setClass(this, ChatGroupActivity.class);
                intent1.putExtra("data_bean", chatListBean);
            }else if(intent.getIntExtra(KEY_INTENT_TYPE, 0) == 3){
                intent1.setClass(this, MessageInteractiveActivity.class);
            }else if(intent.getIntExtra(KEY_INTENT_TYPE, 0) == 4){
                intent1.setClass(this, MessageNoticeActivity.class);
            }else if(intent.getIntExtra(KEY_INTENT_TYPE, 0) == 5) {
                // No activity is started for type 5; the early return skips startActivity.
                EventBus.getDefault().post(new JumpEvent(intent.getStringExtra("jumpUrl")));
                return super.onStartCommand(intent, flags, startId);
            }else if(intent.getIntExtra(KEY_INTENT_TYPE, 0) == 6) {
                // Without a current room id, type 6 returns before starting anything.
                if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
                    return super.onStartCommand(intent, flags, startId);
                }
                // Marking the user as in the room makes RoomFloatService keep its bubble hidden
                // once activities start.
                NewRoomManager.getInstance().setInRoom(true);
                intent1.setClass(this, RoomActivity.class);
                // The room id must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                intent1.putExtra(RoomActivity.EXTRA_ROOM_ID, Integer.valueOf(NewRoomManager.getInstance().getRoomId()));
                intent1.putExtra(RoomActivity.EXTRA_BACK, true);
            }
            // Needed because a service is not an Activity and has no task of its own to start
            // into.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Compares the first task's top activity package name with the package name, and moves that task
     * to the front only when they are equal. At most 100 tasks are requested.
     */
    private void moveToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(100);
        if (!(tasks != null && tasks.size() > 0)) {
            return;
        }
        if (tasks.size() > 0) {
            // 获得当前运行的顶部 activity
            ComponentName topActivity = tasks.get(0).topActivity;
            String currentPackName = topActivity.getPackageName();
            // 与自己的包名一致时，把该任务移到前台
            if (context.getPackageName().equals(currentPackName)) {
                //获得当前任务的id
                activityManager.moveTaskToFront(tasks.get(0).id, 0);
            }
        }
    }

    /**
     * Handler posts on the calling thread's looper; onStartCommand finishes its work before the
     * delay expires, so stopping afterwards does not cut off the command just handled.
     */
    private void stopMySelf() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                stopService(intent);
            }
        }, 200);
    }
}
