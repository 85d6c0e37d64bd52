/*
 * Shows a room's chat in a RecyclerView and appends live messages to it. doInitViews seeds the
 * list from NewRoomManager's chat history, filtered by the "type" argument, and creates the
 * adapter and handler, so every method that touches mRoomChatAdapter or mHandler expects
 * doInitViews to have run first. A scroll listener keeps rvChatInDown up to date. addMessage reads
 * that flag to decide between scrolling to the newest message and showing the tv_new_message
 * prompt. Tapping the prompt hides it and scrolls down.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.adapter.RoomChatAdapter;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间聊天
 */
public class RoomMessageFragment extends BaseNewFragment implements View.OnClickListener {


    @BindView(R.id.rv_room_message)
    RecyclerView rvChat;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty_room_message)
    RelativeLayout empty;

    @BindView(R.id.tv_new_message)
    TextView tv_new_message;
    /**
     * Chosen by doInitViews: 1 keeps the whole history, 2 keeps messages whose type is neither 83
     * nor 6, and 3 keeps only types 83 and 6.
     */
    int type = 1;

    private RoomChatAdapter mRoomChatAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * True while the last item is visible, or while no scroll-state change has happened yet;
     * addMessage scrolls when this is true and shows the prompt when it is false.
     */
    boolean rvChatInDown = true;
    /**
     * Set to true on the first scroll-state change and never reset here, so scroll callbacks that
     * come before any drag or fling still count as being at the bottom.
     */
    boolean onScrollStateChanged = false;
    int pageNum = 1;
    int allPage;
    MyHandler mHandler;
    /**
     * Used as a counter of pending scroll ticks for addMessage; only its size matters, and its
     * elements are never read.
     */
    private List<SocketRoomChatBean> linkedRoomMessageWait = new ArrayList<>();
    /**
     * The adapter is built on this list, and notifityItem uses its indices as adapter positions.
     */
    private List<SocketRoomChatBean> roomMessageList = new ArrayList<>();
    /**
     * Copy of the adapter's animating positions, held as numeric strings, taken by pauseAnimation.
     */
    public List<String> animationListPosTemp = new ArrayList<>();

    /**
     * 清屏
     */
    public void clearScreen() {
        // If this runs before doInitViews, the null adapter throws and the exception is only
        // printed.
        try {
            mRoomChatAdapter.datas.clear();
            mRoomChatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新消息提示未显示时滚动到底部
     */
    public void validNewMessage() {
        try {
            // Auto-scrolls only while the prompt is hidden, so a user reading older messages is
            // not pulled away from them.
            if (tv_new_message != null && tv_new_message.getVisibility() != View.VISIBLE) {
                scrollToBottom();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 显示新消息
     */
    public void showNewMsgView() {
        tv_new_message.setVisibility(View.VISIBLE);
    }

    /**
     * Scans the whole list, so every entry whose send id equals id is reset and redrawn, not only
     * the first one; entries with a null send id are skipped.
     */
    public void notifityItem(String id) {
        for (int i = 0; i < roomMessageList.size(); i++) {
            if (roomMessageList.get(i).getMessageIdSend() != null && roomMessageList.get(i).getMessageIdSend().equals(id)) {
                roomMessageList.get(i).setMessageIdSend(null);
                roomMessageList.get(i).setHasWelcome(0);
                if (roomMessageList.get(i).getMasterWelcomeBean() != null)
                    roomMessageList.get(i).getMasterWelcomeBean().setIsWelcome(0);
                mRoomChatAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The type goes into the arguments so it survives recreation of the fragment; doInitViews
     * reads it back.
     */
    public static RoomMessageFragment newInstance(int type) {
        RoomMessageFragment fragment = new RoomMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_room_message, container, false);
        // Fills the @BindView fields and wires the onClick handler through
        // RoomMessageFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        // Assumes the fragment was created through newInstance; without arguments this throws.
        type = getArguments().getInt("type");
        mHandler = new MyHandler(this);
        linearLayoutManager = new MyLinearLayoutManager(getActivity_());
        // Example: for a history of types [6, 1, 83], type 2 keeps [1] and type 3 keeps [6, 83].
        if (type == 1) {
            roomMessageList.addAll(NewRoomManager.getInstance().getChatHistory());
        } else {
            for (SocketRoomChatBean bean : NewRoomManager.getInstance().getChatHistory()) {
                if ((bean.getMessageType() == 83 || bean.getMessageType() == 6) && type == 3) {
                    roomMessageList.add(bean);
                } else if (bean.getMessageType() != 83 && bean.getMessageType() != 6 && type == 2) {
                    roomMessageList.add(bean);
                }
            }
        }
        mRoomChatAdapter = new RoomChatAdapter(getActivity_(), roomMessageList, linearLayoutManager);
        rvChat.setLayoutManager(linearLayoutManager);
        rvChat.setAdapter(mRoomChatAdapter);
        // Waits 200 ms for the first layout; scrollToBottom then waits another 200 ms, so the
        // first scroll happens about 400 ms after init.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 200);

        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last visible index equals the last item index only when the view is at the
                // bottom. For example, with 10 items and item 9 visible, the prompt is hidden.
                if (linearLayoutManager.findLastVisibleItemPosition() == mRoomChatAdapter.datas.size() - 1) {
                    rvChatInDown = true;
                    tv_new_message.setVisibility(View.GONE);
                } else {
                    if (onScrollStateChanged) {
                        rvChatInDown = false;//不在底部
                    } else {
                        rvChatInDown = true;//在底部
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStateChanged = true;
            }
        });

    }

    @Override
    public void doSetPresenter() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.tv_new_message})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_message:
                // A rapid tap is filtered here as well as by the binding's debouncing listener.
                if (StringUtils.isNotFastClick()) {
                    tv_new_message.setVisibility(View.GONE);
                    scrollToBottom();
                }
                break;
        }
    }

    private void showEmpty() {
        rvChat.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    long lastSetTime;

    /**
     * The position is read when the delayed task runs, so messages added during the 200 ms wait
     * are included; an empty list returns early instead of scrolling to -1.
     */
    private void scrollToBottom() {
        lastSetTime = System.currentTimeMillis();
        rvChat.postDelayed(() -> {
            if (mRoomChatAdapter == null || mRoomChatAdapter.datas == null || mRoomChatAdapter.datas.isEmpty()) {
                return;
            }
            rvChat.scrollToPosition(mRoomChatAdapter.datas.size() - 1);
        }, 200);
    }

    /**
     * Used only for postDelayed; built in doInitViews, so its tasks run on the thread that called
     * doInitViews.
     */
    private class MyHandler extends Handler {
        private WeakReference<RoomMessageFragment> mainActivityWeakReference;

        public MyHandler(RoomMessageFragment mainActivity) {
            mainActivityWeakReference = new WeakReference<>(mainActivity);
        }

    }

    /**
     * 0 means no scroll loop is running; any other value means a loop is scheduled, and new
     * messages only add to the queue.
     */
    private int addIndex;

    /**
     * Each message goes into the adapter at once, while scrolling is paced by a single 200 ms
     * loop. With three messages at once, the first starts the loop and leaves the queue empty, and
     * the next two bring it to 2. The ticks at 200 and 400 ms each remove one entry. The tick at
     * 600 ms finds the queue empty and sets addIndex back to 0.
     */
    public void addMessage(SocketRoomChatBean message) {
        try {
            linkedRoomMessageWait.add(message);
            mRoomChatAdapter.addData(message);
            if (addIndex == 0) {
                linkedRoomMessageWait.remove(0);
                addIndex = 100;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRoomChatAdapter == null || mRoomChatAdapter.datas == null || mRoomChatAdapter.datas.isEmpty()) {
                            return;
                        }
                        if (rvChatInDown) {
                            rvChat.scrollToPosition(mRoomChatAdapter.datas.size() - 1);
                            Logger.d("tv_new_message.scrollToPosition:" + (mRoomChatAdapter.datas.size() - 1));
                            tv_new_message.setVisibility(View.GONE);
                        } else {
                            tv_new_message.setVisibility(View.VISIBLE);
                            Logger.d("tv_new_message.setVisibility(View.VISIBLE)");
                        }
                        if (linkedRoomMessageWait.size() > 0) {
                            linkedRoomMessageWait.remove(0);
                            // Reposts this same runnable, so only one loop is ever scheduled.
                            mHandler.postDelayed(this, 200);
                        } else {
                            addIndex = 0;
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets stopAnimation and sends the "stop" payload to each animating position, so those rows
     * can rebind partly. A position that is not a number makes parseInt throw, and the exception
     * is only printed.
     */
    public void pauseAnimation() {

        try {
            if (mRoomChatAdapter != null) {
                mRoomChatAdapter.stopAnimation = true;
                if (mRoomChatAdapter.animationListPos.size() > 0 && NewRoomManager.getInstance().getChatHistory().size() > 0) {
                    animationListPosTemp = new ArrayList<>();
                    // Looping over a copy keeps the iteration independent of any change the
                    // adapter makes to animationListPos.
                    animationListPosTemp.addAll(mRoomChatAdapter.animationListPos);
                    for (int i = 0; i < animationListPosTemp.size(); i++) {
                        mRoomChatAdapter.notifyItemChanged(Integer.parseInt(animationListPosTemp.get(i)), "stop");
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


}
