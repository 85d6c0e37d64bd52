/*
 * Shows a room mini-game in a popup with the room's mic seats and a small in-game chat, and
 * switches voice between the room and the game. Construction runs onCreate, which registers
 * view-model observers, binds views, copies mic seats, loads the game chat history and ends with
 * startGame. After that the view model's LiveData drive the popup: the game view fills the
 * container, captain and state changes toggle the change button and chat, game messages feed the
 * chat, and RTC and ASR requests go to NewRoomManager. Entering the game fetches a token for the
 * G_ voice channel; leaving, or dismissing while not playing, unmutes speakerMuteFirst again.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.model.bean.game.AudioPCMData;
import com.ralrorex.hiyin.model.bean.game.GameLoadingProgressModel;
import com.ralrorex.hiyin.model.bean.game.GamePlayInOutStateModel;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAgoraToken;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomChatAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomGameMicAdapter;
import com.ralrorex.hiyin.module.room.gameutil.ISudAudioEventListener;
import com.ralrorex.hiyin.module.room.gameutil.QuickStartGameViewModel;
import com.ralrorex.hiyin.module.room.gameutil.SystemUtils;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel;

/**
 * The context must be a RoomActivity, because every getContext() cast below and every LiveData
 * observer owner assume it; any other context fails with a ClassCastException.
 */
public class RoomGamePopup extends BasePopupWindow implements View.OnClickListener {

    private ImageView iv_blank;
    private ImageView iv_zoom;
    private ImageView iv_change;//换游戏
    private ImageView iv_voice;
    private RecyclerView rvChat;
    private RecyclerView rv_mic;
    private ImageView iv_bottom;
    private FrameLayout gameContainer;
    private TextView tv_new_message;

    /**
     * Used only to delay the first jump to the newest chat message.
     */
    MyHandler mHandler;
    private MyLinearLayoutManager linearLayoutManager;
    RoomChatAdapter mRoomChatAdapter;
    RoomGameMicAdapter mRoomGameMicAdapter;
    /**
     * The seats this popup shows, filled once in onCreate from the manager's list, so seats added
     * to the manager later do not appear here.
     */
    List<MicStatus> micStatusList;
    private Context mContext;
    /**
     * True while the chat should follow new messages; the message observer reads it to either jump
     * to the last item or show tv_new_message.
     */
    boolean rvChatInDown = true;

    long gameId;

    /**
     * Fixed at construction; this flag, not the cached captain id, decides the automatic join when
     * the game state turns 0.
     */
    boolean isCaptain;

    public RoomGamePopup(Context context, long gameId, boolean isCaptain) {
        super(context);
        this.mContext = context;
        this.gameId = gameId;
        this.isCaptain = isCaptain;
        // Field initializers have already run at this point, so gameViewModel exists when onCreate
        // registers the observers.
        onCreate();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_game);
    }

    /**
     * Set true on the first scroll-state change and never reset, so it records that the list has
     * been dragged or flung at least once.
     */
    boolean onScrollStateChanged = false;


    protected void onCreate() {
        // The observers are registered before startGame runs at the end of onCreate, so values the
        // game emits while switching are delivered here.
        initGameListener();

        gameContainer = findViewById(R.id.game_popup_container);
        iv_bottom = findViewById(R.id.iv_bottom);
        rv_mic = findViewById(R.id.ry_mic);
        rvChat = findViewById(R.id.ry_message);

        iv_blank = findViewById(R.id.iv_blank);
        iv_zoom = findViewById(R.id.iv_zoom);
        iv_change = findViewById(R.id.iv_change);
        iv_voice = findViewById(R.id.iv_voice);
        tv_new_message = findViewById(R.id.tv_new_message);

        ViewGroup.LayoutParams layoutParams = iv_blank.getLayoutParams();
        // The blank top area is 80dp plus the status bar height; for example, at density 3 that is
        // 240px plus a 72px status bar, or 312px.
        layoutParams.height = PXUtil.dip2px(80) + ScreenUtils.getStatusHeight(getContext());
        iv_blank.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = rvChat.getLayoutParams();
        layoutParams1.height = PXUtil.dip2px(100);
        rvChat.setLayoutParams(layoutParams1);


        iv_blank.setOnClickListener(this);
        iv_zoom.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_voice.setOnClickListener(this);


        micStatusList = new ArrayList<>();
        //房间类型77只显示前两个麦位
        int size = NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77 ? 2 : NewRoomManager.getInstance().micStatusList.size();
        // Copies the first size seats, which is 2 for room type 77 and all of the manager's seats
        // otherwise.
        for (int i = 0; i < size; i++) {
            micStatusList.add(NewRoomManager.getInstance().micStatusList.get(i));
        }
        mRoomGameMicAdapter = new RoomGameMicAdapter((AppCompatActivity) getContext(), micStatusList);
        rv_mic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_mic.setAdapter(mRoomGameMicAdapter);
        mRoomGameMicAdapter.setOnItemClickListener((view, position, object) -> {
            // Empty seats, with a null or "0" user id, are ignored; any other seat opens that
            // user's info with 100 as the second argument.
            if (micStatusList.get(position).userId != null && !micStatusList.get(position).userId.equals("0")) {
                ((RoomActivity) getContext()).getPresenter().roomUserInfo(micStatusList.get(position).userId, 100);
            }
        });

        linearLayoutManager = new MyLinearLayoutManager(getContext());
        mRoomChatAdapter = new RoomChatAdapter((AppCompatActivity) getContext(), NewRoomManager.getInstance().getChatHistoryGame(), linearLayoutManager);
        rvChat.setLayoutManager(linearLayoutManager);
        rvChat.setAdapter(mRoomChatAdapter);
        mHandler = new MyHandler(this);
        // This waits 200ms and scrollToBottom posts another 200ms, so the first jump to the newest
        // message lands about 400ms after creation.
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
                // At the last item (index datas.size() - 1, so 9 when there are 10 messages) the
                // chat follows new messages again and the new-message label hides.
                if (linearLayoutManager.findLastVisibleItemPosition() == mRoomChatAdapter.datas.size() - 1) {
                    //检查是否已滑动到底部
                    rvChatInDown = true;
                    tv_new_message.setVisibility(View.GONE);

                } else {
                    //检查是否已滑动其他地方,自己向上滑动
                    if (onScrollStateChanged) {
                        rvChatInDown = false;
                    } else {
                        rvChatInDown = true;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStateChanged = true;
            }
        });

        // Forwards each captured PCM buffer from the room manager to the game view model.
        NewRoomManager.getInstance().setEventListener(new ISudAudioEventListener() {
            @Override
            public void onCapturedPCMData(AudioPCMData data) {
                gameViewModel.onCapturedAudioData(data);
            }
        });

        // Runs last because startGame sets the visibility of views and reads adapters bound above.
        startGame();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zoom:
                // The fast-click guard drops repeated taps; closing goes through the overridden
                // dismiss, which may restore room audio.
                if (StringUtils.isNotFastClick()) {
                    dismiss();
                }
                break;
            case R.id.iv_change:
                if (StringUtils.isNotFastClick()) {
                    // Only the current captain (the captain id in the game state cache, compared
                    // with the stored user_id) may change the game, and only while the cached game
                    // state is 0; otherwise a toast explains which rule failed.
                    String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
                    if (captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
                        if (gameViewModel.getSudFSMMGCache().getGameState() == 0) {
                            ((RoomActivity) getContext()).showGameSelectPopup();
                        } else {
                            ToastUtil.show("游戏结束后,才能切换游戏");
                        }
                    } else {
                        ToastUtil.show("队长才能切换游戏");
                    }
                }
                break;
            case R.id.iv_voice:
                if (StringUtils.isNotFastClick()) {
                    // Does the same as the local user entering the game: calls
                    // speakerMuteFirst(true), then fetches a token and joins the G_ channel.
                    NewRoomManager.getInstance().speakerMuteFirst(true);
                    createTokenEx(NewRoomManager.getInstance().getRoomId());
                }
                break;
            case R.id.iv_blank:
                // Only consumes the fast-click check; a tap on the blank area has no other effect.
                StringUtils.isNotFastClick();
                break;
        }
    }


    private final QuickStartGameViewModel gameViewModel = new QuickStartGameViewModel();

    private void initGameListener() {

        // Every observer here is bound to the hosting RoomActivity's lifecycle rather than the
        // popup's, and touches the popup's views directly; a non-null game view is added at full
        // width and height.
        gameViewModel.gameViewLiveData.observe((RoomActivity) getContext(), new Observer<View>() {
            @Override
            public void onChanged(View view) {
                if (view == null) {
                    gameContainer.removeAllViews();
                } else {
                    // A null view clears the container.
                    gameContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });


        gameViewModel.captainChangeLiveData.observe((RoomActivity) getContext(), new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                // A new captain may gain or lose the change button, so visibility is worked out
                // again.
                showOrHideIvChange();
            }
        });

        gameViewModel.gameLoadingProgressLiveData.observe((RoomActivity) getContext(), new Observer<GameLoadingProgressModel>() {
            @Override
            public void onChanged(GameLoadingProgressModel gameLoadingProgressModel) {
                int progress = gameLoadingProgressModel.progress;
            }
        });


        gameViewModel.gameStateChangedLiveData.observe((RoomActivity) getContext(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // When the state becomes 0 and the popup was opened as captain, the local user
                // joins the game; a null state skips this, and chat visibility is refreshed either
                // way.
                if (integer != null && integer == 0 && isCaptain) {
                    gameViewModel.joinGame();
                }
                showOrHideRyChat();
            }
        });


        gameViewModel.playerInLiveData.observe((RoomActivity) getContext(), new Observer<GamePlayInOutStateModel>() {
            @Override
            public void onChanged(GamePlayInOutStateModel gamePlayInOutStateModel) {
                // Events with no user id, or about other players, are ignored; only the local
                // user's own entry or exit changes audio.
                if (gamePlayInOutStateModel != null && !TextUtils.isEmpty(gamePlayInOutStateModel.userId)) {

                    if (gamePlayInOutStateModel.userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                        // On entry, speakerMuteFirst(true) plus a token request to join
                        // G_<roomId>; on exit, both speakerMuteFirst and speakerMuteSecond are
                        // cleared.
                        if (gamePlayInOutStateModel.isIn) {
                            NewRoomManager.getInstance().speakerMuteFirst(true);
                            createTokenEx(NewRoomManager.getInstance().getRoomId());
                        } else {
                            NewRoomManager.getInstance().speakerMuteFirst(false);
                            NewRoomManager.getInstance().speakerMuteSecond(false);

                        }
                    }
                }
            }
        });

        gameViewModel.gameMessageLiveData.observe((RoomActivity) getContext(), new Observer<SocketRoomChatBean>() {
            @Override
            public void onChanged(SocketRoomChatBean messageBean) {
                // Appends the message, then either jumps to the new last index (after the fifth
                // message, position 4) when following, or shows tv_new_message when the user has
                // scrolled up.
                mRoomChatAdapter.addData(messageBean);
                if (rvChatInDown) {
                    rvChat.scrollToPosition(mRoomChatAdapter.datas.size() - 1);
                    Logger.d("tv_new_message.scrollToPosition:" + (mRoomChatAdapter.datas.size() - 1));
                    tv_new_message.setVisibility(View.GONE);
                } else {
                    tv_new_message.setVisibility(View.VISIBLE);
                    Logger.d("tv_new_message.setVisibility(View.VISIBLE)");
                }

            }
        });

        gameViewModel.gameRTCPlayLiveData.observe((RoomActivity) getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The game's play request maps inversely onto the mute: true clears
                // speakerMuteSecond, false sets it.
                NewRoomManager.getInstance().speakerMuteSecond(!aBoolean);
            }
        });


        gameViewModel.gameRTCPublishLiveData.observe((RoomActivity) getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Publishing true unmutes the microphone; false mutes it.
                NewRoomManager.getInstance().micMute(!aBoolean);
            }
        });


        gameViewModel.gameASRLiveData.observe((RoomActivity) getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Passes the game's speech-recognition on/off request straight to the room
                // manager.
                NewRoomManager.getInstance().onASRChanged(aBoolean);
            }
        });
    }


    private void startGame() {
        // The rect has left, top and right at 0 and bottom at 80dp in pixels, and is assigned
        // before switchGame uses the view model.
        GameViewInfoModel.GameViewRectModel gameViewRectModel = new GameViewInfoModel.GameViewRectModel();
        gameViewRectModel.left = 0;
        gameViewRectModel.top = 0;
        gameViewRectModel.right = 0;
        gameViewRectModel.bottom = PXUtil.dip2px(80);
        gameViewModel.gameViewRectModel = gameViewRectModel;

        // Ping, level and version are hidden before switchGame; the join button, lobby player and
        // kick-out icon settings below are written after it returns.
        GameConfigModel gameConfigModel = gameViewModel.getGameConfigModel();
        // 隐藏Ping
        gameConfigModel.ui.ping.hide = true;
        // 隐藏Level
        gameConfigModel.ui.level.hide = true;
        // 隐藏Version
        gameConfigModel.ui.version.hide = true;
        // 设置语言代码
        gameViewModel.languageCode = SystemUtils.getLanguageCode(getContext());
        // 开始游戏


        gameViewModel.switchGame(getContext(), NewRoomManager.getInstance().getRoomId(), gameId);

        gameViewModel.getGameConfigModel().ui.join_btn.hide = false;
        gameViewModel.getGameConfigModel().ui.lobby_players.custom = false;
        gameViewModel.getGameConfigModel().ui.lobby_player_kickout_icon.hide = false;


        // The change button is shown only when the cached captain id equals the stored user_id,
        // and its text label always copies its visibility; showOrHideIvChange repeats this test on
        // every captain change.
        String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
        if (captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
            iv_change.setVisibility(View.VISIBLE);
        } else {
            iv_change.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_change_label).setVisibility(iv_change.getVisibility());


        // The voice button is decided only when the game state is above 0: shown to room users not
        // playing, hidden for players; at 0 or below it keeps its layout visibility.
        if (gameViewModel.getSudFSMMGCache().getGameState() > 0) {
            if (!gameViewModel.sudFSMMGDecorator.playerIsPlaying(SharedPreferenceUtil.getString("user_id"))) {
                iv_voice.setVisibility(View.VISIBLE);
            } else {
                iv_voice.setVisibility(View.GONE);
            }
            findViewById(R.id.tv_voice_label).setVisibility(iv_voice.getVisibility());
        }

        showOrHideRyChat();
    }


    /**
     * Asks the token endpoint for channel "G_" + roomId and joins it as the second channel. The
     * uid is "1" put in front of the stored user id, so user 2345 becomes 12345. Both callbacks
     * switch to the UI thread: on success the response is parsed and joinSecondChannel gets the
     * token with the same channel name and uid; on failure the server message is toasted.
     */
    public void createTokenEx(String roomId) {
        JsonObject object = new JsonObject();
        object.addProperty("channelId", "G_" + roomId);
        //游戏语音频道的uid为"1"加用户id
        int uid = Integer.parseInt("1" + SharedPreferenceUtil.getString("user_id"));
        object.addProperty("userId", uid);
        HttpUtil.doPost("https://voice.example/voiceApi/room/token/createToken", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAgoraToken httpResponseAgoraToken = HttpUtil.parseData(result, HttpResponseAgoraToken.class);
                        NewRoomManager.getInstance().joinSecondChannel(httpResponseAgoraToken.getDataBean().token, "G_" + roomId, uid);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }


    /**
     * Same captain test as in startGame, run again after each captain change.
     */
    private void showOrHideIvChange() {
        String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
        if (captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
            iv_change.setVisibility(View.VISIBLE);
        } else {
            iv_change.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_change_label).setVisibility(iv_change.getVisibility());
    }

    private void showOrHideRyChat() {
        // Chat shows only while the view model reports the game as playing; this runs at start and
        // on every game state change.
        if (gameViewModel.isGamePlaying()) {
            rvChat.setVisibility(View.VISIBLE);
            //游戏开始聊天框聊天
        } else {
            rvChat.setVisibility(View.GONE);
            //结束聊天
        }
    }


    /**
     * Handles no messages itself; it is used only for postDelayed on the looper of the thread that
     * built the popup.
     */
    private class MyHandler extends Handler {
        private WeakReference<RoomGamePopup> mainActivityWeakReference;

        public MyHandler(RoomGamePopup gameActivity) {
            mainActivityWeakReference = new WeakReference<>(gameActivity);
        }

    }

    @Override
    public void dismiss() {
        // After the popup closes, a local user who is not playing gets speakerMuteSecond(true) and
        // speakerMuteFirst(false); a player's audio settings stay as they are.
        super.dismiss();

        if (!gameViewModel.sudFSMMGDecorator.playerIsPlaying(SharedPreferenceUtil.getString("user_id"))) {
            NewRoomManager.getInstance().speakerMuteSecond(true);
            NewRoomManager.getInstance().speakerMuteFirst(false);
        }


    }


    private void scrollToBottom() {
        // Waits another 200ms and scrolls only if the adapter has non-empty data, so an empty
        // history does nothing.
        rvChat.postDelayed(() -> {
            if (mRoomChatAdapter != null && mRoomChatAdapter.datas != null && !mRoomChatAdapter.datas.isEmpty()) {
                rvChat.scrollToPosition(mRoomChatAdapter.datas.size() - 1);
            }
        }, 200);
    }

}
