package com.ralrorex.hiyin.module.room.gameutil;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.model.bean.game.AudioPCMData;
import com.ralrorex.hiyin.model.bean.game.GameLoadingProgressModel;
import com.ralrorex.hiyin.model.bean.game.GamePlayInOutStateModel;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;

import tech.sud.mgp.SudMGPWrapper.decorator.SudFSMMGDecorator;
import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel;
import tech.sud.mgp.SudMGPWrapper.state.SudFSMMGCache;

/**
 * Runs one room game for RoomGamePopup / RoomGameView and tells them through LiveData what the
 * game does: its view, captain, loading progress, state, players joining or leaving, its messages
 * and its voice switches. The game engine itself is a stand-in here (native code that can't
 * load), so the game shows an empty view and moves between states only on the app's own calls.
 */
public class QuickStartGameViewModel {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;

    public final MutableLiveData<View> gameViewLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> captainChangeLiveData = new MutableLiveData<>();
    public final MutableLiveData<GameLoadingProgressModel> gameLoadingProgressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> gameStateChangedLiveData = new MutableLiveData<>();
    public final MutableLiveData<GamePlayInOutStateModel> playerInLiveData = new MutableLiveData<>();
    public final MutableLiveData<SocketRoomChatBean> gameMessageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> gameRTCPlayLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> gameRTCPublishLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> gameASRLiveData = new MutableLiveData<>();

    /** Insets of the game's drawing area, set before switchGame. */
    public GameViewInfoModel.GameViewRectModel gameViewRectModel;
    /** The language the game shows, set before switchGame. */
    public String languageCode;
    public final SudFSMMGDecorator sudFSMMGDecorator = new SudFSMMGDecorator();

    private final GameConfigModel gameConfigModel = new GameConfigModel();
    private final SudFSMMGCache sudFSMMGCache = new SudFSMMGCache();
    private String roomId;
    private long playingGameId;

    public GameConfigModel getGameConfigModel() {
        return gameConfigModel;
    }

    public SudFSMMGCache getSudFSMMGCache() {
        return sudFSMMGCache;
    }

    /**
     * Loads gameId for the room: the game view is handed out, loading reaches 100 and the game
     * waits in its lobby (state 0). The same game again does nothing.
     */
    public void switchGame(Context context, String roomId, long gameId) {
        if (gameId == playingGameId && roomId != null && roomId.equals(this.roomId)) {
            return;
        }
        this.roomId = roomId;
        playingGameId = gameId;
        gameViewLiveData.setValue(new FrameLayout(context));
        GameLoadingProgressModel progress = new GameLoadingProgressModel();
        progress.progress = 100;
        gameLoadingProgressLiveData.setValue(progress);
        sudFSMMGCache.setGameState(STATE_IDLE);
        gameStateChangedLiveData.setValue(STATE_IDLE);
    }

    /** The current user joins the game; the first player becomes its captain. */
    public void joinGame() {
        String userId = SharedPreferenceUtil.getString("user_id");
        if (sudFSMMGDecorator.playerIsPlaying(userId)) {
            return;
        }
        sudFSMMGDecorator.setPlaying(userId, true);
        if (sudFSMMGCache.getCaptainUserId() == null) {
            sudFSMMGCache.setCaptainUserId(userId);
            captainChangeLiveData.setValue(userId);
        }
        playerInLiveData.setValue(new GamePlayInOutStateModel(userId, true));
    }

    public boolean isGamePlaying() {
        return sudFSMMGCache.getGameState() == STATE_PLAYING;
    }

    /** Captured room audio for the game's speech recognition; the stand-in engine takes none. */
    public void onCapturedAudioData(AudioPCMData data) {
    }
}
