/*
 * Runs a one-to-one chat screen on top of a shared socket chat session. The presenter loads the
 * conversation and calls back setSocketListener, which makes this screen the ChatManager
 * singleton's current session. When the session is entered, matchUsersAndLoadRecord matches both
 * users and asks for history page 1; older pages are then fetched by pulling the flipped list.
 * Text, voice, image, gift and entry-effect messages are sent through ChatRoomManager and shown
 * locally only once the send call succeeds. Incoming messages arrive through the ChatManager
 * callback, and EventBus events rejoin or close the chat.
 */
package com.ralrorex.hiyin.module.message;

import android.Manifest;
import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.ChatInEvent;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.event.ClearChatHistoryEvent;
import com.ralrorex.hiyin.event.FinishChatEvent;
import com.ralrorex.hiyin.event.HideGroupEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.event.WsLoginSuccess;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.message.adapter.ChatAdapter;
import com.ralrorex.hiyin.module.message.presenter.ChatNewPresenter;
import com.ralrorex.hiyin.module.message.view.IViewChatNew;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.ralrorex.hiyin.network.bean.EmojiInfoBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tools.MediaRecorderManager;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SoftKeyBoardListener;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.WrapContentLinearLayoutManager;
import com.ralrorex.hiyin.view.popup.ChatGiftPopup;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.ralrorex.hiyin.view.popup.EnjoyChatPopup;
import com.ralrorex.hiyin.view.popup.InputPopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the entry-effect popup's callback. Presenter fields such
 * as mTargetUserId, mUserId, mChatType and mChatListBean are read here without null checks from
 * clicks, socket callbacks and events.
 */
public class ChatActivity extends BaseNewActivity<ChatNewPresenter> implements IViewChatNew, EnjoyChatPopup.ChatEnjoyDialogCallback {
    //打开聊天界面
    public static void start(Activity activity, MessageListBean.DataBean.ChatListBean chatListBean) {
        // Puts the conversation entry in the intent under KEY_DATA_BEAN so the new screen knows
        // which conversation to open.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(KEY_DATA_BEAN, chatListBean);
        activity.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_label)
    RelativeLayout rlLabel;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.ib_switch)
    ImageButton mIbSwitch;
    @BindView(R.id.tv_voice_send)
    TextView mTvVoiceSend;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.iv_plane)
    ImageView mIvPlane;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.footer)
    ClassicsFooter mClassicsFooter;

    /**
     * List handed to ChatAdapter at construction. Elsewhere messages are read and edited through
     * mChatAdapter.datas and kept oldest first: history pages are prepended and new messages
     * appended.
     */
    private List<GetChatRecordBean.DataBean.ListBean> mBeanList = new ArrayList<>();
    /**
     * 1-based number of the last history page requested. Resetting it to 1 makes GetChatRecordBean
     * clear the list before filling it.
     */
    private int mPageNum = 1;
    private ChatAdapter mChatAdapter;
    /**
     * Total page count from the latest history response; load-more stops asking once mPageNum
     * reaches it.
     */
    private int mAllPage;
    /**
     * Becomes true in matchUsersAndLoadRecord just before page 1 is requested; nothing in this
     * class sets it back to false.
     */
    private boolean mStartLoad = false;

    //语音弹窗
    private View mPopupViewVoice;
    /**
     * Recreated on every press in showAudioPopup around the single inflated overlay view;
     * hideAudioPopup dismisses the latest one.
     */
    private PopupWindow mPopupWindowVoice;
    private ImageView mIvPopVoiceState;
    /**
     * Whether releasing the record button discards the clip. It is reset to false on each press
     * and otherwise changed only through changeAudioPopupCancel.
     */
    private boolean mCancelSend;
    private static final int REQUEST_PERMISSION = 100;
    private static final int ALBUM_REQUEST_CODE = 101;


    /**
     * Order matters: index 0 is storage, 1 is microphone and 2 is camera. The click checks and
     * onRequestPermissionsResult read results by these fixed indices.
     */
    private String[] mPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Time of the last press on the record button, in milliseconds; the release measures clip
     * length against it.
     */
    private long voiceStartTime = 0;
    private MediaRecorder mediaRecorder = new MediaRecorder();
    /**
     * Touch Y at the moment of the press; drifting more than 100 pixels from it switches the
     * recording into cancel mode.
     */
    private float startY = 0;
    /**
     * Path returned by startRecorder for the current clip; it also becomes the local voice URL of
     * the echoed message.
     */
    String audioPath;

    private static final int UPDATENAME_REQUEST_CODE = 103;
    private static final String KEY_CHAT_SEND_RESULT_ERROR = "chat_send_result_ERROR";
    public static final String KEY_DATA_BEAN = "data_bean";
    private static final String KEY_UPDATE_HISTORY = "update_history";
    private static final String KEY_CHAT_SEND_RESULT = "chat_send_result";
    private static final String KEY_CHAT_ENTER = "chat_enter";
    private static final String KEY_CHAT_MESSAGE_RECEIVER = "chat_message_receiver";

    // socket封装类
    private WebSocketRoomAndChatClient mWebSocketChatClient;

    private static final int UPDATE_LIST = 8;
    private static final int CHAT_UPDATE_HISTORY = 10;//清空消息记录
    private static final int CHAT_ENTER = 1;
    private static final int CHAT_SEND_RESULT = 2;
    private static final int CHAT_MESSAGE_RECEIVER = 3;
    private static final int CHAT_GAME_RECORD_ID = 4;
    private static final int CHAT_GAME_RECEIVER = 6;


    private WrapContentLinearLayoutManager mLinearLayoutManager;

    private static final String TAG = "ChatActivity";

    @BindView(R.id.ll_chat_bottom)
    LinearLayout llChatBottom;//聊天底部布局
    @BindView(R.id.ll_privacy_chat_bottom)
    LinearLayout llPrivacyChatBottom;//口嗨房底部聊天布局
    @BindView(R.id.et_privacy_content)
    EditText etPrivacyContent;//口嗨房聊天输入框
    @BindView(R.id.iv_privacy_plane)
    ImageView ivPrivacyPlane;//口嗨房发送按钮
    @BindView(R.id.ll_privacy_label)
    LinearLayout llPrivacyLabel;
    @BindView(R.id.rl_privacy_bottom_label)
    RelativeLayout rlPrivacyBottomLabel;
    @BindView(R.id.rl_bottom_label)
    RelativeLayout rlBottomLabel;
    @BindView(R.id.tv_privacy_voice_send)
    TextView tvPrivacyVoiceSend;
    @BindView(R.id.iv_privacy_enjoy)
    ImageView ivPrivacyEnjoy; //入场效果
    @BindView(R.id.iv_privacy_gift)
    ImageView iv_privacy_gift;//底部礼物
    @BindView(R.id.iv_enjoy)
    ImageView iv_enjoy; //入场效果
    @BindView(R.id.iv_gift)
    ImageView iv_gift;//底部礼物
    @BindView(R.id.vv_bottom_game)
    View vv_bottom_game;//底部游戏按钮
    @BindView(R.id.iv_icon)
    ImageView iv_icon;//对方头像

    @BindView(R.id.rl_tips)
    RelativeLayout tv_tips;// 提示 标签的信息

    ImageView iv_bg, iv_suo, iv_head, iv_speaker, iv_mic, iv_phone;
    TextView tv_name, tv_state;


    public ChatGiftPopup mRoomGiftPopup;

    NewRoomManager.ExecHandler mHandler;
    InputPopup inputPopup;

    /**
     * Queue of picked image paths. sendPicMessage always sends the head and removes it before
     * moving on, so new picks wait behind any pending ones.
     */
    private ArrayList<String> waitImages;//待发图片列表

    @Override
    public void doSetContentView() {
        // Views are bound first because everything below touches the @BindView fields. The handler
        // is created here because the delayed tip hide, the image echo and the greeting all post
        // to it.
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mHandler = new NewRoomManager.ExecHandler();
        //5秒后隐藏提示
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tv_tips != null) {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        }, 5000);
        EventBus.getDefault().post(new HideGroupEvent());
    }

    @Override
    public void onBackPressed() {
        // Leaves the socket chat first. If this activity is the root of its task, the splash
        // screen is started so backing out does not close the app. The callback is cleared and
        // queued posts are dropped so no socket event or delayed send reaches a finishing screen.
        super.onBackPressed();
        ChatManager.getInstance().leavelChat();
        if(isTaskRoot()){
            SplashActivity.start(this, null);
        }
        ChatManager.getInstance().setChatMessageCallBack(null);
        mHandler.removeCallbacksAndMessages(null);

        finish();
    }

    @Override
    public void doInitViews() {
        // The check stops a second registration, which EventBus would reject with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mActivity = this;
        mWebSocketChatClient = WsManagerRoomAndChat.getInstance().ws;
        mIvVoice.setImageResource(R.mipmap.ic_chat_voice);
        mTvVoiceSend.setVisibility(View.GONE);
        mEtContent.setVisibility(View.VISIBLE);
        mIvPlane.setSelected(false);
        // The refresh layout and the list are both flipped below, so the two flips cancel out for
        // the messages while the load-more footer ends up above them. The footer arrow gets one
        // more flip so it still points the right way.
        mClassicsFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);
        mRvMessage.setScaleY(-1);
        // 不允许下拉刷新
        mRefreshLayout.setEnableRefresh(false);
        // 允许自动上拉刷新
        mRefreshLayout.setEnableAutoLoadMore(true);
        //如果内容区为不可滚动视图（例：ListView，RecyclerView，NestedScrollView），则默认为不启用嵌套滚动
        mRefreshLayout.setEnableNestedScroll(false);
        //设置是否启用在列表滚动到顶部加载完成后自动滚动内容（刷新完成后，RecyclerView的滚动位置会下移刷新Header的高度，不启用自动滚动）
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        //设置翻转
        mRefreshLayout.getLayout().setScaleY(-1);
        // Because of the flip, load-more is allowed at the edge the default adapter uses for
        // refresh, the start of the list. Pulling at the oldest visible message therefore fetches
        // older history.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter(){
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Pulls are ignored until matchUsersAndLoadRecord has matched both users and asked for page 1.
            // This keeps a page 2 request from going out before the first page.
            if (!mStartLoad) return;
            // Example with mAllPage 3: successive pulls move mPageNum from 1 to 2 to 3, and a
            // fourth pull only closes the footer after 300 ms.
            if (mPageNum < mAllPage) {
                mPageNum++;
                getPresenter().getChatRecord(mPageNum);
            }else{
                mRefreshLayout.finishLoadMore(300);
            }
        });

        //添加软键盘的监听
        new SoftKeyBoardListener(this).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (inputPopup != null && inputPopup.isShow()) {
                    return;
                }
                mLlMore.setVisibility(View.GONE);
                scrollToBottom();
            }

            @Override
            public void keyBoardHide(int height) {
                if (inputPopup != null && inputPopup.isShow()) {
                    return;
                }
                mLlMore.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the send icon on whenever the box has text. On emulators a typed newline
                // sends instead. Example: 'hi\n' with count 1 is set back to 'hi'; that re-enters
                // this watcher without a trailing newline and only selects the icon, then the send
                // click runs.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    //模拟器上回车直接发送
                    if (DeviceUtil.isEmulator()) {
                        // A length above 1 means a lone newline in an empty box is not sent as a
                        // message.
                        if (str.length() > 1 && str.endsWith("\n") && count == 1) {//回车键
                            mEtContent.setText(str.substring(0, str.length() - 1));
                            mIvPlane.setSelected(true);
                            mIvPlane.performClick();
                            return;
                        }
                    }
                    mIvPlane.setSelected(true);
                } else {
                    mIvPlane.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPrivacyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Applies the same emulator enter-to-send rule to the private-room input and its
                // send button, checked before the empty test.
                if (DeviceUtil.isEmulator()) {
                    if (str.length() > 1 && str.endsWith("\n") && count == 1) {//回车键
                        etPrivacyContent.setText(str.substring(0, str.length() - 1));
                        ivPrivacyPlane.setSelected(true);
                        ivPrivacyPlane.performClick();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    ivPrivacyPlane.setSelected(true);
                } else {
                    ivPrivacyPlane.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        mRvMessage.setLayoutManager(mLinearLayoutManager);
        mChatAdapter = new ChatAdapter(getActivity_(), mBeanList);
        mRvMessage.setAdapter(mChatAdapter);
        //监听用户滑动列表时隐藏键盘
        mRvMessage.setOnTouchListener((v, event) -> {
            KeyboardUtil.hideSoftInput(mActivity);
            return false;
        });
        // The voice overlay is inflated once and reused by every PopupWindow that showAudioPopup
        // creates.
        mPopupViewVoice = LayoutInflater.from(mActivity).inflate(R.layout.popup_voice, null);
        mIvPopVoiceState = mPopupViewVoice.findViewById(R.id.iv_voice_state);
        // Applies only when user settings are loaded. A getTeensModel value of 0 shows the gift
        // and game buttons; any other value hides them. The text labels copy the icons'
        // visibility, and if the settings are null the layout defaults stay.
        if(MainPresenter.mUserSet!=null){
            if( MainPresenter.mUserSet.getTeensModel() == 0){
                iv_gift.setVisibility(View.VISIBLE);
                vv_bottom_game.setVisibility(View.VISIBLE);
                iv_privacy_gift.setVisibility(View.VISIBLE);
            }else{
                iv_gift.setVisibility(View.GONE);
                vv_bottom_game.setVisibility(View.GONE);
                iv_privacy_gift.setVisibility(View.GONE);
            }
            findViewById(R.id.tv_gift_label).setVisibility(iv_gift.getVisibility());
            findViewById(R.id.tv_privacy_gift_label).setVisibility(iv_privacy_gift.getVisibility());
        }

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new ChatNewPresenter(this, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only reports a denial and retries nothing, so the user taps the button again after
        // granting. The length check protects the fixed indices 0 to 2, which follow mPermission.
        if (requestCode == REQUEST_PERMISSION && grantResults.length >= mPermission.length) {
            boolean noStoragePermission = grantResults[0] == PackageManager.PERMISSION_DENIED;
            boolean noMicPermission = grantResults[1] == PackageManager.PERMISSION_DENIED;
            boolean noCameraPermission = grantResults[2] == PackageManager.PERMISSION_DENIED;
            if (noStoragePermission || noMicPermission || noCameraPermission) {
                ToastUtil.show(getString(R.string.room_permission_mic));
                return;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_plane, R.id.iv_privacy_plane, R.id.iv_voice, R.id.ib_switch, R.id.iv_album, R.id.iv_camera,R.id.iv_gift,R.id.iv_privacy_gift, R.id.iv_icon,R.id.iv_enjoy, R.id.iv_privacy_enjoy,R.id.rl_tips})
    public void onClick(View view) {
        // One ButterKnife handler for every bottom-bar, header and tips click, chosen by view id.
        switch (view.getId()) {
            case R.id.iv_enjoy://入场效果
            case R.id.iv_privacy_enjoy:
                showEnjoyDialog();
                break;
            case R.id.iv_gift://礼物
            case R.id.iv_privacy_gift:
                showGiftPopup();
                break;
            case R.id.iv_back://返回
                // Debounced so a quick double tap cannot navigate twice.
                if (StringUtils.isNotFastClick()) {
                    onBackPressed();
                }
                break;
            case R.id.iv_icon://对方资料
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(mActivity, getPresenter().mTargetUserId);
                }
                break;
            case R.id.rl_tips:
                if (StringUtils.isNotFastClick()) {
                    ReportActivity.start(mActivity, String.valueOf(getPresenter().mTargetUserId));
                }

                break;
            case R.id.iv_plane://发送
                // Sends over the socket first and echoes the message into the list only when
                // chatSendText succeeds, so a failed send keeps the typed text. The echo is type
                // 0, stamped with the local time, and reuses the socket message id.
                String content = mEtContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    com.module.tools.util.KeyboardUtil.hideKeyboard(mActivity);
                    String msgId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                    boolean sendResult = ChatRoomManager.chatSendText(msgId, getPresenter().mTargetUserId, content, getPresenter().mChatListBean.getSort());
                    if (sendResult) {
                        mEtContent.setText("");
                        //添加一条自己发送的消息
                        GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                        listBean.setMessage(content);
                        listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        listBean.setMessageType(0);
                        listBean.setMessageId(msgId);
                        listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                        mChatAdapter.datas.add(listBean);
                        if (mChatAdapter != null) {
                            // Checked before inserting: if the list was already at its end it
                            // follows the new message, and if the user had scrolled up it stays
                            // put.
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
                        }
                    } else {
                        ToastUtil.show(getString(R.string.message_send_fail));
                    }
                }
                break;
            case R.id.iv_privacy_plane://发送口嗨
                // Same send-then-echo flow as the main box, reading the private-room input and
                // clearing it on success.
                String privacyContent = etPrivacyContent.getText().toString();
                if (!TextUtils.isEmpty(privacyContent)) {
                    com.module.tools.util.KeyboardUtil.hideKeyboard(mActivity);
                    String msgId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                    boolean sendResult = ChatRoomManager.chatSendText(msgId, getPresenter().mTargetUserId, privacyContent, getPresenter().mChatListBean.getSort());
                    if (sendResult) {
                        etPrivacyContent.setText("");
                        //添加一条自己发送的消息
                        GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                        listBean.setMessage(privacyContent);
                        listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        listBean.setMessageType(0);
                        listBean.setMessageId(msgId);
                        listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                        mChatAdapter.datas.add(listBean);
                        if (mChatAdapter != null) {
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
                        }
                    } else {
                        ToastUtil.show(getString(R.string.message_send_fail));
                    }
                }
                break;
            case R.id.iv_voice://语音消息
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int isGrantExternalRW = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int isRecord = ContextCompat.checkSelfPermission(getActivity_(), mPermission[1]);
                    // When storage or microphone is missing, permission is requested and this tap
                    // does nothing further.
                    if (isGrantExternalRW == PackageManager.PERMISSION_DENIED || isRecord == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(mActivity, mPermission, REQUEST_PERMISSION);
                        return;
                    }
                }
                // Switches between typing and hold-to-talk. Entering voice mode clears the text
                // box, which also turns the send icon off through the watcher.
                if (mEtContent.getVisibility() == View.VISIBLE) {
                    mIvVoice.setImageResource(R.mipmap.ic_chat_keyword);
                    mTvVoiceSend.setText(getString(R.string.message_hold_speak));
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_333333));
                    mTvVoiceSend.setVisibility(View.VISIBLE);
                    mEtContent.setVisibility(View.GONE);
                    mEtContent.setText("");
                    KeyboardUtil.hideSoftInput(mActivity);
                } else {
                    mIvVoice.setImageResource(R.mipmap.ic_chat_voice);
                    mTvVoiceSend.setVisibility(View.GONE);
                    mEtContent.setVisibility(View.VISIBLE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int isGrantExternalRW = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int isRecord = ContextCompat.checkSelfPermission(getActivity_(), mPermission[1]);
                    if (isGrantExternalRW == PackageManager.PERMISSION_DENIED || isRecord == PackageManager.PERMISSION_DENIED) {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                KeyboardUtil.hideSoftInput(mActivity);
                // showVoice only installs the touch listener on the hold-to-talk label; recording
                // begins on the next press.
                showVoice();
                break;
            case R.id.ib_switch:
                // The menu needs the profile the presenter loads, so until then the button does
                // nothing. The remark entry is offered only to friends, so non-friends get four
                // items instead of five.
                if(getPresenter().mPersonCenterBean==null){
                    return;
                }
                String[] items = new String[]{"备注",getPresenter().mPersonCenterBean.getIsFollow() == 0 ? "关注" : "取消关注", getPresenter().mPersonCenterBean.getIsPullBlack() == 0 ? "拉黑" : "取消拉黑", "举报", "取消"};
                if(getPresenter().mPersonCenterBean.getIsFriend()==0){
                    items = new String[]{getPresenter().mPersonCenterBean.getIsFollow() == 0 ? "关注" : "取消关注", getPresenter().mPersonCenterBean.getIsPullBlack() == 0 ? "拉黑" : "取消拉黑", "举报", "取消"};
                }
                CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), items);
                new XPopup.Builder(mActivity)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .asCustom(commBottomPopup).show();
                String[] finalItems = items;
                // Choices are matched by substring, so '取消关注' still takes the follow branch and
                // the current isFollow flag chooses makeFriend or deleteFriend. The plain '取消'
                // item matches no branch and only closes the menu.
                commBottomPopup.setListener(new CommBottomPopup.onListener() {
                    @Override
                    public void choicePos(int pos) {
                        commBottomPopup.dismiss();
                        String selText = finalItems[pos];
                        if(selText.contains("关注")){//关注
                            //如果是关注
                            if (getPresenter().mPersonCenterBean.getIsFollow()==0) {
                                getPresenter().makeFriend();
                            }else{
                                getPresenter().deleteFriend();
                            }
                        }else if(selText.contains("拉黑")){
                            // Unblocking happens at once, while blocking waits for a confirmation
                            // dialog. Both requests carry the current user, the target and rating
                            // 0.
                            if(getPresenter().mPersonCenterBean.getIsPullBlack()==1){
                                UnBlockWriteBean unBlockWriteBean = new UnBlockWriteBean();
                                unBlockWriteBean.setUserId(""+UserCache.userId);
                                unBlockWriteBean.setToUserId(getPresenter().mTargetUserId);
                                unBlockWriteBean.setRating(0);
                                getPresenter().unBlock(unBlockWriteBean);
                            }else{
                                ConfirmDialog mComfirmDialog = new ConfirmDialog(getActivity_());
                                mComfirmDialog.show(R.id.dialog_user, getString(R.string.black_in_confirm),
                                        getString(R.string.black_in_confirm_intro),getString(R.string.cancel),
                                        getString(R.string.ok), null);
                                mComfirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                                    @Override
                                    public void ok(int requestCode, Object parameter) {
                                        // 黑名单
                                        BlockShieldWriteBean blockShieldWriteBean = new BlockShieldWriteBean();
                                        blockShieldWriteBean.setUserId(""+UserCache.userId);
                                        blockShieldWriteBean.setToUserId(getPresenter().mTargetUserId);
                                        blockShieldWriteBean.setRating(0);
                                        getPresenter().blockOrShield(blockShieldWriteBean);
                                    }

                                    @Override
                                    public void cancel(int requestCode, Object parameter) {
                                    }
                                });
                            }
                        }else if(selText.contains("举报")) {//举报
                            ReportActivity.start(getActivity_(),getPresenter().mTargetUserId,"REPORT_USER");
                        }else if(selText.contains("备注")){
                            // The remark typed into this popup is trimmed before it is sent
                            // together with the friend id and the current user id.
                            inputPopup = new InputPopup(getActivity_(), R.id.dialog_input,"设置备注","请输入备注",null, null, null,10);
                            new com.lxj.xpopup.XPopup.Builder(getActivity_())
                                    .enableDrag(false)
                                    .moveUpToKeyboard(false)
                                    .asCustom(inputPopup)
                                    .show();
                            inputPopup.setCallback(new InputPopup.InputPopupCallback() {
                                @Override
                                public void ok(int requestCode, Object parameter, String input) {
                                    //备注
                                    ModifyNicknameWriteBean modifyNicknameWriteBean = new ModifyNicknameWriteBean();
                                    modifyNicknameWriteBean.setFriendId(getPresenter().mTargetUserId);
                                    modifyNicknameWriteBean.setRemark(input.trim());
                                    modifyNicknameWriteBean.setUserId(""+UserCache.userId);
                                    getPresenter().modifyNickname(modifyNicknameWriteBean);
                                }

                                @Override
                                public void cancel(int requestCode, Object parameter, String input) {

                                }
                            });

                        }
                    }
                });
                break;
            case R.id.iv_album://打开图片
                // Checks storage and camera (indices 0 and 2) and only shows a message when one is
                // missing, without requesting it. Up to 10 images can be picked, and the paths
                // return under ALBUM_REQUEST_CODE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int isGrantExternalRW = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int isCamera = ContextCompat.checkSelfPermission(getActivity_(), mPermission[2]);
                    if (isGrantExternalRW == PackageManager.PERMISSION_DENIED || isCamera == PackageManager.PERMISSION_DENIED) {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                Chico.with(getActivity_())
                        // 选择类型
                        .mimeType(MimeType.IMAGE)
                        // 配置功能
                        .selectMode(SelectMode.MODE_MULTIPLE)
                        .maxCount(10)
                        // 结果回调码
                        .result(ALBUM_REQUEST_CODE)
                        // 启动
                        .launch();
                break;
            case R.id.iv_camera://调用照相机

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int isGrantExternalRW = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int isCamera = ContextCompat.checkSelfPermission(getActivity_(), mPermission[2]);
                    if (isGrantExternalRW == PackageManager.PERMISSION_DENIED || isCamera == PackageManager.PERMISSION_DENIED) {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }

                // Camera capture is a single-pick flow that reports under the same
                // ALBUM_REQUEST_CODE, so onActivityResult treats a photo like a one-image album
                // pick.
                Chico.with(getActivity_())
                        // 选择类型
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_SINGLE)
                        .camera(true)
                        // 结果回调码
                        .result(ALBUM_REQUEST_CODE)
                        // 启动
                        .launch();
                break;
            default:
        }
    }

    //弹出送礼弹窗
    private void showGiftPopup() {
        // The popup is created once and reused, and its listener is attached only at creation.
        // Each successful gift is echoed as a type 15 message with count, name and icon URL; the
        // count arrives as a string and is parsed to int.
        if (mRoomGiftPopup == null) {
            mRoomGiftPopup = new ChatGiftPopup(this, Integer.parseInt(getPresenter().mTargetUserId));
            mRoomGiftPopup.showPopupWindow();
            mRoomGiftPopup.setAdjustInputMethod(false);
            mRoomGiftPopup.setListener(new ChatGiftPopup.onListener() {
                @Override
                public void giveGiftNotify(RoomGiveGiftWriteBean bean) {
                    mRoomGiftPopup.dismiss();
                    //送礼成功插入本地聊天记录
                    GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                    listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    listBean.setMessageType(15);
                    listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                    RoomGiftListBean.DataBean giftInfo = new RoomGiftListBean.DataBean();
                    giftInfo.setGiftNum(Integer.parseInt(bean.getGiftNum()));
                    giftInfo.setGiftName(bean.getGiftName());
                    giftInfo.setGiftUrl(bean.getGiftUrl());
                    listBean.setGiftInfo(giftInfo);
                    mChatAdapter.datas.add(listBean);
                    if (mChatAdapter != null) {
                        if (!mRvMessage.canScrollVertically(1)) {
                            scrollToBottom();
                        }
                        mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
                    }
                }
            });
        } else {
            mRoomGiftPopup.showPopupWindow();
        }
    }

    //入场效果弹窗
    private void showEnjoyDialog() {
        // A new popup is built each time. Its choice comes back through sendEnjoyMessage, because
        // this activity is its callback.
        EnjoyChatPopup enjoyChatPopup = new EnjoyChatPopup(this);
        enjoyChatPopup.setBackgroundColor(Color.TRANSPARENT);
        new com.lxj.xpopup.XPopup.Builder(this).enableDrag(false).asCustom(enjoyChatPopup).show();
        enjoyChatPopup.setCallback(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /*
     * 匹配双方的用户信息并加载聊天记录
     * */
    private void matchUsersAndLoadRecord(List<SocketChatEnterBean.ESUserInfoBean> userInfo) {
        // Each returned user is matched by id: the current user fills mSocketUserInfoMine, the
        // conversation target fills mSocketUserInfoOther, and other ids are ignored.
        for (int i = 0; userInfo != null && i < userInfo.size(); i++) {
            if (getPresenter().mUserId.equals(userInfo.get(i).getUserId())) {
                mChatAdapter.mSocketUserInfoMine = userInfo.get(i);
            } else if (String.valueOf(getPresenter().mChatListBean.getTargetId()).equals(userInfo.get(i).getUserId())){
                mChatAdapter.mSocketUserInfoOther = userInfo.get(i);
            }
        }
        // If the target was not returned, a local entry with no icon and the presenter's nickname
        // is built so the adapter can still render the other side.
        if (mChatAdapter.mSocketUserInfoOther == null) {
            SocketChatEnterBean.ESUserInfoBean data = new SocketChatEnterBean.ESUserInfoBean();
            data.setIconURL(null);
            data.setUserId(getPresenter().mTargetUserId);
            data.setAlias(getPresenter().mNickName);
            mChatAdapter.mSocketUserInfoOther = data;
        }
        // After the fallback the other entry is always set, so this branch depends on userInfo
        // being non-empty. Example: an empty list shows join_chat_fail and leaves; a list holding
        // only the current user still loads page 1.
        if (userInfo != null && userInfo.size() > 0 && mChatAdapter.mSocketUserInfoOther != null) {
            mStartLoad = true;
            // For that one fixed user id the more-options button is hidden.
            if(mChatAdapter.mSocketUserInfoOther.getUserId().equals("777777777")){
                mIbSwitch.setVisibility(View.GONE);
            }else{
                mIbSwitch.setVisibility(View.VISIBLE);
            }

            getPresenter().getChatRecord(mPageNum);
        }else{
            ToastUtil.show(getString(R.string.join_chat_fail));
            onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles two kinds of relaunch: a payment return URI carrying payCode, or a targetId
        // extra that moves the screen to another conversation.
        try {
            //支付回调
            Uri mUri = intent.getData();
            if (mUri != null && mUri.toString().contains("payCode")) {
                Logger.d("支付结果==>" + mUri.toString());
                String payCode = null;

                // payCode is read from the query first. Otherwise the decoded URI is split on
                // 'parameters=' and the text after it is parsed as JSON; if that part is missing,
                // parameter[1] throws, the exception is caught and payCode stays null.
                if (!TextUtils.isEmpty(mUri.getQueryParameter("payCode"))) {
                    payCode = mUri.getQueryParameter("payCode");
                } else {
                    try {
                        String parameters = URLDecoder.decode(mUri.toString(), "UTF-8");
                        String[] parameter = parameters.split("parameters=");
                        JSONObject jsonObject = new JSONObject(parameter[1]);
                        if (jsonObject.has("payCode")) {
                            payCode = "" + jsonObject.getInt("payCode");
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }

                // '2' is treated as success and refreshes user data in any open crash or gift
                // popup, '1' as cancel, and any other non-null code shows a pending notice. A null
                // code shows nothing.
                if ("2".equals(payCode)) {
                    ToastUtil.show(getString(R.string.vip_pay_success));
                    if(roomCrashPopup!=null && roomCrashPopup.isShowing()){
                        roomCrashPopup.getUserData();
                    }
                    if(mRoomGiftPopup!=null && mRoomGiftPopup.isShowing()){
                        mRoomGiftPopup.getUserData();
                    }
                } else if ("1".equals(payCode)) {
                    ToastUtil.show(getString(R.string.vip_pay_cancel));
                } else if (payCode != null) {
                    ToastUtil.show("支付结果确认中");
                }
            }else if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("targetId")){
                int targetId = intent.getIntExtra("targetId", 0);
                if(targetId>0){
                    // Only a positive target that differs from the current one leaves the current
                    // chat and re-parses the intent; the same id or 0 keeps the session.
                    if(targetId != Integer.parseInt(getPresenter().mTargetUserId)) {//非同一个targetId才重连新的数据
                        ChatManager.getInstance().leavelChat();
                        getPresenter().parseIntent(intent);
                    }
                }
            }
            // Runs for every new intent, payment or not, refreshing whichever popups are open.
            if(roomCrashPopup!=null && roomCrashPopup.isShowing()){
                roomCrashPopup.getUserData();
            }
            if(mRoomGiftPopup!=null && mRoomGiftPopup.isShowing()){
                mRoomGiftPopup.getUserData();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 brings back an order from a payment screen: a token id starts
        // startWxpay, otherwise a trade number starts startUnionpay. A result code of -1 is
        // Activity.RESULT_OK.
        if (requestCode == 100) {
            if (resultCode == -1) {

                Object orderInfo = data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    OrderInfo orderInfo1 = (OrderInfo) orderInfo;
                    if (!TextUtils.isEmpty(orderInfo1.getTokenId())) {
                        PayManager.getInstance(mActivity).startWxpay(this, orderInfo1);
                    } else if (!TextUtils.isEmpty(orderInfo1.getTradeNo())) {
                        PayManager.getInstance(this).startUnionpay(this, orderInfo1.getTradeNo());
                    }

                }
            } else {
                ToastUtil.show("支付失败(100)");
            }
        }else if (requestCode == 10) {
            // Request code 10 returns a pay_result string, which is passed to
            // PayManager.payResult.
            if (resultCode == -1) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    PayManager.getInstance(this).payResult(extras.getString("pay_result"));
                }else{
                    ToastUtil.show("支付失败data(10)");
                }

            } else {
                ToastUtil.show("支付失败(10)");
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATENAME_REQUEST_CODE:
                    // A new nickname replaces the title, and the VIP styling is applied again when
                    // the profile is known.
                    if (data.getExtras().containsKey("nickName")) {
                        String name = data.getStringExtra("nickName");
                        if (!TextUtils.isEmpty(name)) {
                            mTvTitle.setText(name);
                            if( getPresenter().mPersonCenterBean !=null){
                                StringUtils.setNickNameStyle( mTvTitle, getPresenter().mPersonCenterBean.getVip());
                            }
                        }
                    }
                    break;
                case ALBUM_REQUEST_CODE://图片
                    if(data == null || data.getExtras() == null){
                        return;
                    }
                    ArrayList<String> selectList = data.getStringArrayListExtra("output");
                    if(selectList==null || selectList.isEmpty()){
                        return;
                    }
                    // Newly picked paths join the queue, and sending starts again from its head.
                    if(waitImages==null){
                        waitImages = new ArrayList<>();
                    }
                    waitImages.addAll(selectList);
                    sendPicMessage(waitImages.get(0));

                    break;
                default:
                    break;
            }
        }
    }

    //发送图片
    private void sendPicMessage(String filePath) {
        // chatSendPicture returns width and height as strings, and '0','0' is the failure case: an
        // error is shown, the path is dropped and the next one is tried. Example with queue [a,
        // b]: a fails and is removed, then b is sent straight away.
        String msgId = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
        String[] imageInfo = ChatRoomManager.chatSendPicture(msgId, getPresenter().mTargetUserId, filePath, getPresenter().mChatType);
        if (imageInfo[0].equals("0") && imageInfo[1].equals("0")) {
            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(this) + "/sevenle");
            ToastUtil.show(getString(R.string.message_send_fail));
            waitImages.remove(0);
            if(waitImages.size()>0){
                sendPicMessage(waitImages.get(0));
            }
        } else {
            // On success the echo is built inside a handler post, and the next image is sent from
            // within that runnable, so images go out one after another in pick order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                    GetChatRecordBean.DataBean.ListBean.ImageInfoBean imageInfoBean = new GetChatRecordBean.DataBean.ListBean.ImageInfoBean();
                    imageInfoBean.setImageURL(filePath);
                    imageInfoBean.setLitimg(filePath);
                    imageInfoBean.setHeight(Integer.parseInt(imageInfo[1]));
                    imageInfoBean.setWidth(Integer.parseInt(imageInfo[0]));
                    listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    listBean.setMessageType(2);
                    listBean.setMessageId(msgId);
                    listBean.setImageInfo(imageInfoBean);
                    listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                    mChatAdapter.addData(listBean);
                    // Clears the working folder under the app's file path after every image, on
                    // both the failure and the success path.
                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(ChatActivity.this) + "/sevenle");
                    // Scrolls only if the list was already at its end, then refreshes the last
                    // row, which addData has just filled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);
                        }
                    });
                    waitImages.remove(0);
                    if(waitImages.size()>0){
                        sendPicMessage(waitImages.get(0));
                    }
                }
            });

        }
    }

    private void showVoice() {
        // Handles press, drag and release on the hold-to-talk label. Returning true consumes the
        // whole gesture so MOVE and UP keep arriving.
        mTvVoiceSend.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvVoiceSend.setText(getString(R.string.message_stop_speak));
                    // While a live room is active nothing is recorded. On release, hideAudioPopup
                    // proceeds only if the recorder reports it is recording.
                    if (NewRoomManager.getInstance().isLive()) {
                        ToastUtil.show(getString(R.string.message_speak_fail));
                        return true;
                    }
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
                    voiceStartTime = System.currentTimeMillis();
                    audioPath = MediaRecorderManager.getInstance().startRecorder();
                    mCancelSend = false;
                    startY = event.getY();
                    showAudioPopup();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: pressing at y=500 and dragging to y=380 gives an offset of 120,
                    // above 100, so the popup shows the cancel icon. Sliding back within 100
                    // restores it.
                    int nOffset = (int) Math.abs((event.getY() - startY));
                    if (nOffset > 100) {
                        changeAudioPopupCancel(true);
                    } else {
                        changeAudioPopupCancel(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mTvVoiceSend.setText(getString(R.string.message_hold_speak));
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_333333));
                    long voiceTime = System.currentTimeMillis() - voiceStartTime;
                    // Clips under 1001 ms are forced into cancel mode before hideAudioPopup, which
                    // then stops the recorder without sending. Example: an 800 ms press only shows
                    // user_edit_recorder_fail.
                    if (voiceTime < 1001) {
                        changeAudioPopupCancel(true);
                        ToastUtil.show(getString(R.string.user_edit_recorder_fail));
                    }
                    hideAudioPopup();
                    break;
            }
            return true;
        });
    }

    public void showAudioPopup() {
        // Full screen and not closed by outside touches; every press starts in the recording
        // state.
        mPopupWindowVoice = new PopupWindow(mPopupViewVoice, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindowVoice.setOutsideTouchable(false);
        mPopupWindowVoice.showAtLocation(mTvVoiceSend, Gravity.CENTER, 0, 0);
        mIvPopVoiceState.setBackgroundResource(R.mipmap.ic_video_running);
    }

    private void hideAudioPopup() {
        if (mPopupWindowVoice != null)
            mPopupWindowVoice.dismiss();

        // Acts only when a clip path exists and the recorder is still running. A cancel keeps
        // audioPath unless the talk label is hidden. On send, a non-zero duration from
        // chatSendAudio means success, and the clip is echoed as a type 3 message pointing at the
        // local file.
        if (audioPath != null && MediaRecorderManager.getInstance().isRecordering) {
            if (mCancelSend) {
                if (mTvVoiceSend.getVisibility() != View.VISIBLE) {
                    audioPath = null;
                }
                MediaRecorderManager.getInstance().stopRecorder();
            } else {//发送
                MediaRecorderManager.getInstance().stopRecorder();
                try {
                    String msgId = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
                    int duration = ChatRoomManager.chatSendAudio(msgId, getPresenter().mTargetUserId, audioPath);
                    if (duration != 0) {
                        GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                        GetChatRecordBean.DataBean.ListBean.VoiceInfoBean audioInfo = new GetChatRecordBean.DataBean.ListBean.VoiceInfoBean();
                        audioInfo.setDuration(duration);
                        audioInfo.setVoiceURL(audioPath);
                        listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        listBean.setMessageType(3);
                        listBean.setMessageId(msgId);
                        listBean.setVoiceInfo(audioInfo);
                        listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                        mChatAdapter.datas.add(listBean);
                        if (mChatAdapter != null) {
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
                        }
                    } else {
                        ToastUtil.show(getString(R.string.message_send_fail));
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }

            }
        }
    }

    private void changeAudioPopupCancel(boolean bCancel) {
        // Returns early when the state is unchanged, so repeated MOVE events do not reset the
        // icon. The icon changes only while the popup shows, but the flag is always stored.
        if (mCancelSend == bCancel) {
            return;
        }

        if (mPopupWindowVoice != null && mPopupWindowVoice.isShowing()) {
            if (bCancel) {
                mIvPopVoiceState.setBackgroundResource(R.mipmap.ic_video_cancel);
            } else {
                mIvPopVoiceState.setBackgroundResource(R.mipmap.ic_video_running);
            }
        }

        mCancelSend = bCancel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is cleared only while ChatManager still holds this chat, so a chat screen
        // opened meanwhile keeps its own.
        if (ChatManager.getInstance().isInChat && ChatManager.getInstance().mChatType == getPresenter().mChatType
                && TextUtils.equals(ChatManager.getInstance().mTargetUserId, getPresenter().mTargetUserId)) {
            ChatManager.getInstance().setChatMessageCallBack(null);
        }
        mHandler.removeCallbacksAndMessages(null);
        // Replaces the image queue after the handler queue is cleared, so pending picks are not
        // sent. Playback is stopped, and type 5 items from the other user are rebound.
        waitImages = new ArrayList<>();
        try {
            if (MediaRecorderManager.getInstance().isPlaying) {
                MediaRecorderManager.getInstance().stopMedia();
            }
            if (mChatAdapter.datas != null && mChatAdapter.datas.size() > 0) {
                for (int i = 0; i < mChatAdapter.datas.size(); i++) {
                    if (mChatAdapter.datas.get(i).getMessageType() == 5 && !getPresenter().mUserId.equals(String.valueOf(mChatAdapter.datas.get(i).getUserId()))) {
                        mChatAdapter.notifyItemChanged(i);
                    }
                }
            }
            // Unregistering last means events stop reaching the destroyed screen; any failure in
            // this block is only printed.
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Set by showCrashPopup; payment returns, resume and wheel events refresh it only while it is
     * showing.
     */
    RoomCrashPopup roomCrashPopup;

    /***============================ChatNewPresenter回调===================================*/

    @Override
    public void doRegisterSubViews() {

    }

    /**
     * 发送入场效果消息
     *
     * @param bean
     */
    @Override
    public void sendEnjoyMessage(ChatEnjoyBean bean) {
        // The entry effect is added as a type 1 message with the animation URL and name only after
        // sendChatEnjoyMessage succeeds. Unlike text sends, it always scrolls to the end.
        try {
            String msgId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
            GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
            EmojiInfoBean emojiInfo = new EmojiInfoBean();
            emojiInfo.animURL = bean.animUrl;
            emojiInfo.emName = bean.emName;
            listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            listBean.setMessageType(1);
            listBean.setMessageId(msgId);
            listBean.setEmojiInfo(emojiInfo);
            listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
            boolean sendResult = ChatRoomManager.sendChatEnjoyMessage(msgId,bean.animUrl, bean.emName,getPresenter().mChatListBean.getSort(), getPresenter().mTargetUserId);
            if (!sendResult) {
                ToastUtil.show(getString(R.string.message_send_fail));
                return;
            }
            mChatAdapter.addData(listBean);
            scrollToBottom();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 聊天记录回调
     *
     * @param bean
     */
    @Override
    public void GetChatRecordBean(GetChatRecordBean bean) {
        // Each page is reversed and put ahead of what is already loaded. Example: a page 2
        // arriving as [m20..m11] is inserted at index 0 as [m11..m20], and only that range is
        // notified so the view holds its place. Page 1 instead clears the list, rebinds everything
        // and scrolls to the newest.
        hideProgress();
        List<GetChatRecordBean.DataBean.ListBean> mDatabeans = bean.getData().getList();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
        }
        Collections.reverse(mDatabeans);
        mAllPage = bean.getData().getPages();
        if (mPageNum == 1 && mChatAdapter.datas != null) {
            mChatAdapter.datas.clear();
        }
        mChatAdapter.datas.addAll(0, mDatabeans);
        if (mChatAdapter != null) {
            if(mPageNum == 1){
                mChatAdapter.notifyDataSetChanged();
                scrollToBottom();
            }else{
                mChatAdapter.notifyItemRangeInserted(0, mDatabeans.size());
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        // The title is set first; VIP styling and the avatar load only once the presenter has the
        // profile.
        mTvTitle.setText(title);
        if( getPresenter().mPersonCenterBean !=null){
            StringUtils.setNickNameStyle( mTvTitle, getPresenter().mPersonCenterBean.getVip());
            ImageLoad.loadImageCircle(getActivity_(),getPresenter().mPersonCenterBean.getThumbIconUrl(),iv_icon);
        }
    }

    /**
     * 根据聊天类型调整底部布局
     *
     * @param chatType
     */
    @Override
    public void refreshButtom(int chatType) {
        // Type 1 shows the normal bottom bar and type 3 the private-room bar; any other type hides
        // both.
        llChatBottom.setVisibility(chatType==1?View.VISIBLE:View.GONE);
        llPrivacyChatBottom.setVisibility(chatType==3?View.VISIBLE:View.GONE);
    }

    /**
     * socket监听
     */
    @Override
    public void setSocketListener() {
        //已在其他会话中则先离开
        if (ChatManager.getInstance().isInChat && !TextUtils.isEmpty(ChatManager.getInstance().mTargetUserId)) {
            ChatManager.getInstance().leavelChat();
        }
        ChatManager.getInstance().mTargetUserId = getPresenter().mTargetUserId;
        ChatManager.getInstance().mChatType = getPresenter().mChatType;
        ChatManager.getInstance().isInChat = true;
        ChatManager.getInstance().setOnRoomListener();
        ChatManager.getInstance().setChatMessageCallBack(new ChatManager.ChatMessageCallBack() {
            @Override
            public void chatEnter(SocketChatEnterBean bean) {

                if (bean != null) {
                    matchUsersAndLoadRecord(bean.getUserInfo());

                    // A guild member in a type 3 chat gets the normal bar instead of the
                    // private-room bar, without the voice button.
                    if (bean.getIsGuildMember()==1 && getPresenter().mChatType == 3) {
                        llChatBottom.setVisibility(View.VISIBLE);
                        llPrivacyChatBottom.setVisibility(View.GONE);
                        mIvVoice.setVisibility(View.GONE);
                    }

                    // After 1200 ms, a pending greeting (sendHi 1) has its flag cleared before
                    // sending, so it goes out at most once per list entry even if chatEnter fires
                    // again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(getPresenter().mChatListBean != null ) {
                                if(getPresenter().mChatListBean.getSendHi()==1){
                                    getPresenter().mChatListBean.setSendHi(0);
                                    String msgId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                                    boolean sendResult = ChatRoomManager.chatSendText(msgId, getPresenter().mTargetUserId, "Hi! 有空聊聊吗?", getPresenter().mChatListBean.getSort());
                                    if (sendResult) {
                                        //添加一条自己发送的消息
                                        GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                                        listBean.setMessage("Hi! 有空聊聊吗?");
                                        listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                                        listBean.setMessageType(0);
                                        listBean.setMessageId(msgId);
                                        listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                                        mChatAdapter.datas.add(listBean);
                                        if (mChatAdapter != null) {
                                            if (!mRvMessage.canScrollVertically(1)) {
                                                scrollToBottom();
                                            }
                                            mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
                                        }
                                    } else {
                                        ToastUtil.show(getString(R.string.message_send_fail));
                                        return;
                                    }

                                }
                            }
                        }
                    },1200);

                }
            }

            @Override
            public void finishChat() {
                onBackPressed();
            }

            @Override
            public void reloadMessage() {
                // Resetting to page 1 makes GetChatRecordBean clear the list and refill it from
                // the newest page.
                mPageNum = 1;
                getPresenter().getChatRecord(mPageNum);
            }

            @Override
            public void addNewMessage(GetChatRecordBean.DataBean.ListBean information) {
                            // Incoming messages go to the end through addData, and the view
                            // follows only if it was already at the end.
                            if (mChatAdapter != null) {
                            mChatAdapter.addData(information);
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);
                        }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChatHistory(ClearChatHistoryEvent bean) {
        // Refetches page 1 so the list is rebuilt after history is cleared.
        mPageNum = 1;
        getPresenter().getChatRecord(mPageNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatInEvent(ChatInEvent bean) {
        // Rejoins the socket chat room for the current type and target once a target is known.
        if(getPresenter()!=null && !TextUtils.isEmpty(getPresenter().mTargetUserId)) {
            ChatRoomManager.joinChatRoom(getPresenter().mChatType, getPresenter().mTargetUserId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishChat(FinishChatEvent bean) {
        // Closes only while ChatManager still has a target.
        if(!TextUtils.isEmpty(ChatManager.getInstance().mTargetUserId)) {
            onBackPressed();
        }
    }


    /*
     * 滑动到最新一条消息
     * */
    public void scrollToBottom() {
        try {
            // Jumps without animation to the last item, aligned to the top edge. An empty adapter
            // returns early, and any cast or layout error is only printed.
            if (mChatAdapter == null || mChatAdapter.getItemCount() == 0) {
                return;
            }
            ((LinearLayoutManager) mRvMessage.getLayoutManager())
                    .scrollToPositionWithOffset(mChatAdapter.datas.size()-1, 0);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    //礼物弹窗显示时由弹窗查找其内部视图
    @Override
    public <T extends View> T findViewById(int id) {
        // Lookups of the two gift popup ids go to the popup while it is showing; all other ids,
        // including those in doInitViews, go to the activity.
        try {
            if ((id == R.id.gift_popup_viewpager || id==R.id.gift_popup_content )
                    && mRoomGiftPopup!=null
                    && mRoomGiftPopup.isShowing()) {
                return mRoomGiftPopup.findViewById(id);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
        return super.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns list animations back on and rebinds every item. An open gift popup also reloads
        // user data.
        if (mChatAdapter != null) {
            mChatAdapter.stopAnimation = false;
            mChatAdapter.notifyDataSetChanged();
        }

        if (mRoomGiftPopup != null && mRoomGiftPopup.isShowing())
            mRoomGiftPopup.getUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops list animations while the screen is hidden by setting the flag and rebinding every
        // item.
        if (mChatAdapter != null) {
            mChatAdapter.stopAnimation = true;
            mChatAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WsLoginSuccess(WsLoginSuccess bean) {
        try {
            // Rejoins the chat room after the socket logs in again; a missing presenter or target
            // only prints the exception.
            ChatRoomManager.joinChatRoom(getPresenter().mChatType, getPresenter().mTargetUserId);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void showCrashPopup() {
        // A new popup replaces any earlier reference, so later refreshes reach only the latest
        // one.
        roomCrashPopup = new RoomCrashPopup(getActivity_());
        roomCrashPopup.setBackgroundColor(Color.TRANSPARENT);
        roomCrashPopup.showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent bean) {
        // Refreshes user data in whichever of the crash and gift popups is currently showing.
        if (roomCrashPopup != null && roomCrashPopup.isShowing())
            roomCrashPopup.getUserData();
        if (mRoomGiftPopup != null && mRoomGiftPopup.isShowing())
            mRoomGiftPopup.getUserData();
    }
}
