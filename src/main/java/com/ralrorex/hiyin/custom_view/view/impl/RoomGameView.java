/*
 * Hosts a game inside a room screen, with a strip of mic seats and a small chat list around it.
 * Construction inflates the layout and builds both lists. It then registers observers on a
 * QuickStartGameViewModel before calling startGame. Those observers attach or clear the game view,
 * refresh the switch-game button and chat visibility, pass the game's audio wishes to
 * NewRoomManager, and add game messages to the chat. The scroll listener and the message observer
 * share the rvChatInDown flag to decide between auto-scrolling and showing a new-message label.
 * Several casts require the context to be a RoomActivity.
 */
package com.ralrorex.hiyin.custom_view.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel;

public class RoomGameView extends LinearLayout implements View.OnClickListener {
     /**
      * Context passed to init; startGame casts it to Activity when switching the game.
      */
     Context activity;

    public RoomGameView(Context context) {
        super(context);
        init(context);
    }

    public RoomGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private FrameLayout gameContainer;
    private RecyclerView rv_mic;
    private RecyclerView rvChat;
    private ImageView iv_zoom;
    private ImageView iv_change;
    private ImageView iv_voice;
    private TextView tv_new_message;
    private RoomChatAdapter mRoomChatAdapter;
    private RoomGameMicAdapter mRoomGameMicAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    private List<MicStatus> micStatusList;
    long gameId;

    /**
     * Every constructor calls this. Inflating with attach set to true makes the layout's views
     * children of this view, so the findViewById calls in doInitViews find them.
     */
    public void init(Context context) {
        this.activity=context;
        LayoutInflater.from(context).inflate(R.layout.room_game_inclue,this,true);
        doInitViews();
    }

    public void doInitViews() {
        gameContainer = findViewById(R.id.game_popup_container);
        rv_mic = findViewById(R.id.ry_mic);
        rvChat = findViewById(R.id.ry_message);
        iv_zoom = findViewById(R.id.iv_zoom);
        iv_change = findViewById(R.id.iv_change);
        iv_voice = findViewById(R.id.iv_voice);
        tv_new_message = findViewById(R.id.tv_new_message);

        // Fixes the chat list at 80dp, the same value startGame gives the game rect's bottom edge.
        ViewGroup.LayoutParams layoutParams = rvChat.getLayoutParams();
        layoutParams.height = PXUtil.dip2px(80);
        rvChat.setLayoutParams(layoutParams);


        iv_zoom.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_voice.setOnClickListener(this);

        // Builds a new list that holds the same MicStatus objects as the manager's list. Later
        // replacements in the manager's list do not reach this adapter. For room type 77 only the
        // first two seats are copied, so that list needs at least two entries.
        micStatusList = new ArrayList<>();
        for (int i = 0; i < (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77 ? 2 : NewRoomManager.getInstance().micStatusList.size()); i++) {
            micStatusList.add(NewRoomManager.getInstance().micStatusList.get(i));
        }
        // Casts the context to AppCompatActivity, so the view must sit in one.
        mRoomGameMicAdapter = new RoomGameMicAdapter((AppCompatActivity) getContext(), micStatusList);
        rv_mic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_mic.setAdapter(mRoomGameMicAdapter);
        mRoomGameMicAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos, Object data) {
                // Skips seats whose userId is null or "0". For any other seat it asks the
                // RoomActivity presenter for that user's info, passing 100 as the second argument.
                if (micStatusList.get(pos).userId != null && !micStatusList.get(pos).userId.equals("0")) {
                    ((RoomActivity) getContext()).getPresenter().roomUserInfo(micStatusList.get(pos).userId, 100);
                }

            }
        });

        linearLayoutManager = new MyLinearLayoutManager(getContext());
        // The chat adapter is backed by the manager's game chat history and also receives the
        // layout manager.
        mRoomChatAdapter = new RoomChatAdapter((AppCompatActivity) getContext(), NewRoomManager.getInstance().getChatHistoryGame(),linearLayoutManager);
        rvChat.setLayoutManager(linearLayoutManager);
        rvChat.setAdapter(mRoomChatAdapter);
        mHandler = new MyHandler(this);
        // scrollToBottom waits another 200 ms of its own, so the first jump to the newest message
        // happens about 400 ms after setup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        },200);
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts as at the bottom when the last visible position is the last message. For
                // example, with 10 messages and position 9 visible, new messages auto-scroll and
                // the label is hidden.
                if (linearLayoutManager.findLastVisibleItemPosition() == mRoomChatAdapter.datas.size()-1){
                    rvChatInDown = true;
                    tv_new_message.setVisibility(GONE);
                }else {
                    // The flag is set on the first scroll state change and never cleared. Before
                    // any drag or fling, for instance during the first layout, the list still
                    // counts as at the bottom.
                    if (onScrollStateChanged){
                        rvChatInDown = false;
                    }else {
                        rvChatInDown = true;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStateChanged = true;
            }
        });

        // Sends PCM audio captured by the room manager to the game view model. This replaces
        // whatever listener the manager held before.
        NewRoomManager.getInstance().setEventListener(new ISudAudioEventListener() {
            @Override
            public void onCapturedPCMData(AudioPCMData pcmData) {
                gameViewModel.onCapturedAudioData(pcmData);
            }
        });

        // Runs last, so the views above already exist when the game starts.
        showGameView();
    }

    /**
     * Observers are registered first, and only then is the game switched in.
     */
    private void showGameView() {
        initGameListener();
        startGame();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
                StringUtils.isNotFastClick();
                break;
            case R.id.iv_change:
                // When isNotFastClick returns false the tap is a rapid repeat, and it is ignored.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // Only the captain, whose id equals the stored user_id, can open the game picker,
                // and only while the game state is 0. Otherwise a toast explains why.
                final String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
                if (captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
                    if (gameViewModel.getSudFSMMGCache().getGameState() == 0) {
                        ((RoomActivity) getContext()).showGameSelectPopup();
                    } else {
                        ToastUtil.show("游戏结束后,才能切换游戏");
                    }
                } else {
                    ToastUtil.show("队长才能切换游戏");
                }
                break;
            case R.id.iv_voice:
                // Does the same as the player-in observer: mutes the first speaker channel, then
                // requests a token and joins the second channel.
                if (StringUtils.isNotFastClick()) {
                    NewRoomManager.getInstance().speakerMuteFirst(true);
                    createTokenEx(NewRoomManager.getInstance().getRoomId());
                }
                break;
        }
    }

    /**
     * Set by scrollToBottom to the time of the last scroll request.
     */
    long lastSetTime;

    /**
     * Handler holding only a weak reference to this view. Here it is used just to post the delayed
     * first scroll.
     */
    private class MyHandler extends Handler {
        private WeakReference<RoomGameView> mainActivityWeakReference;

        public MyHandler(RoomGameView mainActivity) {
            mainActivityWeakReference = new WeakReference<RoomGameView>(mainActivity);
        }
    }

    /**
     * Shared between the scroll listener and the game message observer. It starts true, so early
     * messages auto-scroll.
     */
    boolean rvChatInDown = true;
    boolean onScrollStateChanged = false;

    MyHandler mHandler;
    /**
     * Each RoomGameView owns its own view model instance.
     */
    private final QuickStartGameViewModel gameViewModel = new QuickStartGameViewModel();
    private Context mContext;

    private void initGameListener() {
        // 游戏View
        gameViewModel.gameViewLiveData.observe((RoomActivity) getContext(), new Observer<View>() {
            @Override
            public void onChanged(View view) {
                if (view == null) {
                    gameContainer.removeAllViews();
                } else {
                    gameContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });

        //  队长切换
        gameViewModel.captainChangeLiveData.observe((RoomActivity) getContext(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                // Called on each captain change, so the switch button follows the new captain.
                showOrHideIvChange();
            }
        });

        // 游戏loading进度
        gameViewModel.gameLoadingProgressLiveData.observe((RoomActivity) getContext(), new Observer<GameLoadingProgressModel>() {
            @Override
            public void onChanged(GameLoadingProgressModel value) {
                int progress = value.progress;
            }
        });

        // 游戏开始、结束状态改变
        gameViewModel.gameStateChangedLiveData.observe((RoomActivity) getContext(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer isPlaying) {
                // When the state becomes 0, the captain flag is recomputed and the captain calls
                // joinGame. Chat visibility is refreshed on every state change, whatever the
                // value.
                if (isPlaying != null && isPlaying == 0) {
                    final String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
                    isCaptain = captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"));
                    if (isCaptain) {
                        gameViewModel.joinGame();
                    }
                }
                showOrHideRyChat();
            }
        });

        //游戏进入和退出
        gameViewModel.playerInLiveData.observe((RoomActivity) getContext(), new Observer<GamePlayInOutStateModel>() {
            @Override
            public void onChanged(GamePlayInOutStateModel playInOutStateModel) {
                // Reacts only to events about the current user. Entering mutes the first speaker
                // and joins the second channel. Leaving unmutes both speaker channels.
                if (playInOutStateModel != null && !TextUtils.isEmpty(playInOutStateModel.userId) && playInOutStateModel.userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                    if (playInOutStateModel.isIn) {
                        NewRoomManager.getInstance().speakerMuteFirst(true);
                        createTokenEx(NewRoomManager.getInstance().getRoomId());
                    } else {
                        NewRoomManager.getInstance().speakerMuteFirst(false);
                        NewRoomManager.getInstance().speakerMuteSecond(false);
                    }
                }

            }
        });

//游戏消息回调
        gameViewModel.gameMessageLiveData.observe((RoomActivity) getContext(), new Observer<SocketRoomChatBean>() {
            @Override
            public void onChanged(SocketRoomChatBean msgBean) {
                // Appends the message first, so the last index already includes it when scrolling.
                // If the user has scrolled up, the new-message label is shown instead.
                mRoomChatAdapter.addData(msgBean);
                if (rvChatInDown) {
                    rvChat.scrollToPosition(mRoomChatAdapter.datas.size()-1);
                    Logger.d("tv_new_message.scrollToPosition:"+(mRoomChatAdapter.datas.size()-1));
                    tv_new_message.setVisibility(View.GONE);
                } else {
                    tv_new_message.setVisibility(View.VISIBLE);
                    Logger.d("tv_new_message.setVisibility(View.VISIBLE)");
                }
            }
        });

//游戏声音监听
        gameViewModel.gameRTCPlayLiveData.observe((RoomActivity) getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOn) {
                // The game's play flag is inverted into the second-channel speaker mute: true
                // unmutes, false mutes.
                NewRoomManager.getInstance().speakerMuteSecond(!isOn);
            }
        });

        gameViewModel.gameRTCPublishLiveData.observe((RoomActivity) getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOn) {
                // The game's publish flag is inverted into the mic mute state.
                NewRoomManager.getInstance().micMute(!isOn);
            }
        });

        gameViewModel.gameASRLiveData.observe((RoomActivity) getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOn) {
                // Passes the game's speech-recognition switch to the room manager.
                NewRoomManager.getInstance().onASRChanged(isOn);
            }
        });

    }
    private void startGame() {


        // Left, top and right are 0 and bottom is 80dp, the same as the chat list's height.
        GameViewInfoModel.GameViewRectModel gameViewRectModel = new GameViewInfoModel.GameViewRectModel();
        gameViewRectModel.left = 0;
        gameViewRectModel.top = 0;
        gameViewRectModel.right = 0;
        gameViewRectModel.bottom = PXUtil.dip2px(80);
        gameViewModel.gameViewRectModel = gameViewRectModel;

        GameConfigModel gameConfigModel = gameViewModel.getGameConfigModel();
        // Hides the ping, level and version elements before switchGame is called.
        gameConfigModel.ui.ping.hide=true;
        gameConfigModel.ui.level.hide = true;
        gameConfigModel.ui.version.hide = true;

        // Supplies the device language code to the view model before the game is switched.
        gameViewModel.languageCode = SystemUtils.getLanguageCode(getContext());

        gameViewModel.switchGame((Activity) activity, NewRoomManager.getInstance().getRoomId(), gameId);
        // These three UI settings are written after switchGame has run.
        gameViewModel.getGameConfigModel().ui.join_btn.hide = false;
        gameViewModel.getGameConfigModel().ui.lobby_players.custom = false;
        gameViewModel.getGameConfigModel().ui.lobby_player_kickout_icon.hide = false;

        // Same captain check as showOrHideIvChange. The label copies the button's visibility.
        final String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
        if (captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
            iv_change.setVisibility(View.VISIBLE);
        } else {
            iv_change.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_change_label).setVisibility(iv_change.getVisibility());

        // Only for a state above 0: non-players see the voice button, while current players have
        // it hidden. At state 0 both keep their layout visibility.
        if (gameViewModel.getSudFSMMGCache().getGameState() > 0) {
            boolean isInGame = gameViewModel.sudFSMMGDecorator.playerIsPlaying(SharedPreferenceUtil.getString("user_id"));
            if (!isInGame) {
                iv_voice.setVisibility(VISIBLE);
            } else {
                iv_voice.setVisibility(View.GONE);
            }
            findViewById(R.id.tv_voice_label).setVisibility(iv_voice.getVisibility());
        }
        showOrHideRyChat();
    }

    boolean isCaptain;
    /**
     * 请求第二频道的token
     */
    public void createTokenEx(String roomIds) {
        JsonObject obj = new JsonObject();
        obj.addProperty("channelId", "G_" + roomIds);
        // Prefixes "1" to the stored user id and parses it as an int. For example, user_id "42"
        // gives uid 142.
        int uids = Integer.parseInt("1" + SharedPreferenceUtil.getString("user_id"));
        obj.addProperty("userId", uids);
        HttpUtil.doPost("https://voice.example/voiceApi/room/token/createToken", obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                ((Activity) getContext()).runOnUiThread(() -> {
                    HttpResponseAgoraToken entity = HttpUtil.parseData(result, HttpResponseAgoraToken.class);
                    NewRoomManager.getInstance().joinSecondChannel(entity.getDataBean().token, "G_" + roomIds, uids);
                });
            }

            @Override
            public void onFailure(final String message) {
                ((Activity) getContext()).runOnUiThread(() -> {
                    ToastUtil.show(message);
                });
            }
        });
    }

    /**
     * Shows the switch button and its label only when the stored user is the captain.
     */
    private void showOrHideIvChange() {
        final String captainUserId = gameViewModel.getSudFSMMGCache().getCaptainUserId();
        if (captainUserId != null && captainUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
            iv_change.setVisibility(View.VISIBLE);
        } else {
            iv_change.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_change_label).setVisibility(iv_change.getVisibility());
    }

    /**
     * The chat list is visible only while the view model reports the game as playing.
     */
    private void showOrHideRyChat() {
        if (gameViewModel.isGamePlaying()) {
            rvChat.setVisibility(View.VISIBLE);
        } else {
            rvChat.setVisibility(View.GONE);
        }
    }

    /**
     * 滑动到倒数第一条
     */
    private void scrollToBottom() {
        // After 200 ms it scrolls to the last message, or does nothing when the adapter or its
        // data is null or empty.
        lastSetTime = System.currentTimeMillis();
        rvChat.postDelayed(() -> {
            if (mRoomChatAdapter != null && mRoomChatAdapter.datas != null && !mRoomChatAdapter.datas.isEmpty()) {
                rvChat.scrollToPosition(mRoomChatAdapter.datas.size() - 1);
            }
        }, 200);
    }
}
