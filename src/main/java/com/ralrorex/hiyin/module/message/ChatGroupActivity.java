/*
 * Runs a group chat screen: it works out which group to open from a serialized bean extra, from
 * separate extras or from a deep-link URI, registers itself with ChatManager and joins the room
 * through ChatRoomManager. History paging through ChatGroupPresenter starts only when the socket's
 * enter callback arrives. Text, animated emoji, picture and voice messages are sent through
 * ChatRoomManager and, on success, appended as local beans to mBeanList, the one list shared by
 * the adapter, the paging code and the live-message callback. For sort 5 a headline panel fed by
 * the presenter is shown. Payment results arriving through onNewIntent and onActivityResult are
 * turned into toasts and popup refreshes.
 */
package com.ralrorex.hiyin.module.message;

import android.Manifest;
import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.ChatInEvent;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.ImageViewerPopupView;
import com.ralrorex.hiyin.custom_view.OnSrcViewUpdateListener;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.event.ClearChatHistoryEvent;
import com.ralrorex.hiyin.event.FinishChatEvent;
import com.ralrorex.hiyin.event.FinishGroupChatEvent;
import com.ralrorex.hiyin.event.HideGroupEvent;
import com.ralrorex.hiyin.event.MessageUpdateItemEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.dynamic.TopList;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.model.bean.message.ChatFrameAttr;
import com.ralrorex.hiyin.model.bean.message.HeadLine;
import com.ralrorex.hiyin.module.message.adapter.ChatGroupAdapter;
import com.ralrorex.hiyin.module.message.contract.ChatGroupContract;
import com.ralrorex.hiyin.module.message.presenter.ChatGroupPresenter;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.ralrorex.hiyin.network.bean.EmojiInfoBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tools.MediaRecorderManager;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.SoftKeyBoardListener;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.WrapContentLinearLayoutManager;
import com.ralrorex.hiyin.view.popup.EnjoyChatPopup;
import com.ralrorex.hiyin.view.popup.InputTopNoticePopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatGroupActivity extends BaseActivity implements ChatGroupContract.View, EnjoyChatPopup.ChatEnjoyDialogCallback {


    /**
     * Intent extra key under which start() stores the serializable chat-list bean; initData and
     * parseIntent read the bean back from this same key.
     */
    public static final String KEY_DATA_BEAN = "data_bean";

    /**
     * Request codes for permissions and launched screens. The value 100 is used both for the
     * permission request and, as a literal, by the payment branch of onActivityResult; these
     * arrive through different callbacks, so the two uses are kept apart.
     */
    private static final int REQUEST_PERMISSION = 100;
    private static final int ALBUM_REQUEST_CODE = 101;
    private static final int PHOTO_VIDEO_REQUEST_CODE = 102;
    private static final int UPDATENAME_REQUEST_CODE = 103;
    private static final int GROUPSETREQUESTCODE = 104;

    private static final int CHAT_ENTER = 1;
    private static final int CHAT_SEND_RESULT = 2;
    private static final int CHAT_MESSAGE_RECEIVER = 3;
    private static final int UPDATE_LIST = 8;
    private static final String KEY_CHAT_ENTER = "chat_enter";
    private static final String KEY_CHAT_MESSAGE_RECEIVER = "chat_message_receiver";
    private static final String KEY_CHAT_SEND_RESULT = "chat_send_result";
    private static final String KEY_CHAT_SEND_RESULT_ERROR = "chat_send_result_error";

    /**
     * Title-bar and list views injected by ButterKnife; initData uses them directly, so they must
     * already be bound when it runs.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ib_switch)
    ImageButton mIbSwitch;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;

    /**
     * Load-more footer and the SmartRefreshLayout around the message list; both are mirrored
     * vertically in initData so older pages load from the visible top.
     */
    @BindView(R.id.footer)
    ClassicsFooter mClassicsFooter;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Input bar. mIvVoice swaps mEtContent for the hold-to-talk label mTvVoiceSend, and mIvPlane
     * is the send button whose selected state follows whether any text is typed.
     */
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_plane)
    ImageView mIvPlane;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.tv_voice_send)
    TextView mTvVoiceSend;

    /**
     * Bottom extras; initData hides the game spacer and the gift icon on this screen.
     */
    @BindView(R.id.ll_bottom_group)
    LinearLayout ll_bottom_group;
    @BindView(R.id.vv_bottom_game)
    View vv_bottom_game;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;


    /***************头条公告***************************/
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    /**
     * Headline panel, shown only for sort 5 (see showHotVisibility). refreshHeadLine fills these
     * views, tv_qiang holds the current buy price that the headline input popup is opened with,
     * and tv_bulletin shows the group bulletin from the enter payload.
     */
    @BindView(R.id.iv_thumb_icon)
    ImageView iv_thumb_icon;
    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.iv_notice_icon)
    ImageView iv_notice_icon;
    @BindView(R.id.iv_notice_sex)
    ImageView iv_notice_sex;
    @BindView(R.id.tv_qiang)
    TextView tv_qiang;
    @BindView(R.id.tv_bulletin)
    TextView tv_bulletin;


    /**
     * Messages in display order, oldest at index 0 and newest at the end. History pages are
     * inserted at the front and live or locally sent messages are appended. The adapter holds this
     * same instance, so it must be changed in place and each change followed by a matching notify
     * call.
     */
    private List<GetChatRecordBean.DataBean.ListBean> mBeanList = new ArrayList<>();
    /**
     * Adapter drawing mBeanList; initMyChatData also hands it the current user's profile from the
     * enter payload.
     */
    ChatGroupAdapter mChatGroupAdapter;
    private WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * Paging state: mPageNum is the last page requested, starting at 1 for the newest, and
     * mAllPage the page count from the last successful response. Example: with 3 pages, after
     * pages 2 and 3 have loaded the next pull only closes the footer with the no-more-data flag.
     */
    private int mPageSize = 20;
    private int mPageNum = 1;
    private int mAllPage;
    /**
     * Set once the socket enter callback has arrived; until then load-more pulls are ignored so no
     * later page is requested before the first one.
     */
    private boolean mStartLoad = false;

    /**
     * Describes the open chat (alias, group id, sort, thumbnail); built from an intent extra, from
     * separate extras or from deep-link query parameters.
     */
    private MessageListBean.DataBean.ChatListBean mChatListBean;

    /**
     * Last enter payload from the socket; its user list supplies the self profile and its bulletin
     * fills tv_bulletin.
     */
    private SocketChatEnterBean mChatBean;
    private String mNickName;

    /**
     * Read by index elsewhere: [0] storage, [1] microphone, [2] camera. Reordering this array
     * changes which permission each check tests.
     */
    private String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};
    /**
     * Handler used by sendPicMessage to post list updates; created at the end of initData and
     * cleared in onBackPressed and onDestroyActivity.
     */
    private NewRoomManager.ExecHandler mHandler;
    private File audioFile;
    private MediaRecorder mediaRecorder = new MediaRecorder();


    /**
     * Opens this screen for one chat-list entry; the bean travels as a Serializable extra under
     * KEY_DATA_BEAN.
     */
    public static void start(Activity activity, MessageListBean.DataBean.ChatListBean bean) {
        Intent intent = new Intent(activity, ChatGroupActivity.class);
        intent.putExtra(KEY_DATA_BEAN, bean);
        activity.startActivity(intent);
    }


    /**
     * groupId is sent as a decimal string in every ChatRoomManager and presenter call. mUserId is
     * compared as a string with each message's user id to pick the right-hand (own) or left-hand
     * side. The three mSelf fields come from the enter payload.
     */
    private ChatGroupPresenter mPresenter;
    private int groupId;
    private String mToken;
    private String mUserId;
    private String mSelfIconUrl;
    private String mSelfFrame;
    private ChatFrameAttr mSelfChatFrame;

    /**
     * Looks for the current user among the users in the enter payload by comparing ids as strings
     * and copies their avatar, avatar frame and chat-bubble attributes; the first match wins. If
     * nobody matches, the self fields keep whatever they held before.
     */
    private void initMyChatData(List<SocketChatEnterBean.ESUserInfoBean> esUserInfoBean) {
        for (int i = 0; i < esUserInfoBean.size(); i++) {
            if (mUserId.equals(esUserInfoBean.get(i).getUserId())) {
                mSelfIconUrl = esUserInfoBean.get(i).getIconURL();
                mSelfFrame = esUserInfoBean.get(i).getIconFrame();
                String chatFrameAttribute = esUserInfoBean.get(i).getChatFrameAttribute();
                // Bubble attributes arrive as a JSON string; a missing fontColor is set to white
                // so later Color.parseColor calls on it receive a value.
                if (!TextUtils.isEmpty(chatFrameAttribute)) {
                    mSelfChatFrame = JsonUtil.getBean(chatFrameAttribute, ChatFrameAttr.class);
                    if (TextUtils.isEmpty(mSelfChatFrame.fontColor)) mSelfChatFrame.fontColor = "#ffffff";
                }
                // The adapter uses this entry as the own-side profile when it draws the current
                // user's messages.
                mChatGroupAdapter.mSocketUserInfoMine = esUserInfoBean.get(i);
                break;
            }
        }
    }


    @Override
    public void initToolBar() {
        // Makes the status bar transparent, then switches it to light mode so its icons stay
        // readable on a light title bar.
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        // Resolves the group before the presenter is built, because the presenter receives the
        // current sort. Extras go through parseIntent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            parseIntent(getIntent());
        } else if (getIntent() != null && getIntent().getData() != null) {
            // Deep-link fallback: the chatSort and targetId query parameters are parsed with
            // Integer.parseInt, so both must be present and numeric. Only sort and target id are
            // set on the bean here.
            sort = Integer.parseInt(getIntent().getData().getQueryParameter("chatSort"));
            groupId = Integer.parseInt(getIntent().getData().getQueryParameter("targetId"));
            if (mChatListBean == null) {
                mChatListBean = new MessageListBean.DataBean.ChatListBean();
            }
            mChatListBean.setSort(sort);
            mChatListBean.setTargetId(groupId);
        }


        mUserId = SharedPreferenceUtils.getInstance(ChatGroupActivity.this).getString("user_id");
        // With no stored user id the user is sent to the splash screen and this screen finishes
        // before any presenter exists.
        if (TextUtils.isEmpty(mUserId)) {
            SplashActivity.start(this, null);
            finish();
            return;
        } else {
            // An already set UserCache.userId is kept; only a zero value is replaced by the stored
            // id parsed as an int.
            UserCache.userId = UserCache.userId == 0 ? Integer.parseInt(mUserId) : UserCache.userId;
        }
        mPresenter = new ChatGroupPresenter(ChatGroupActivity.this, sort);
        // Headline data is fetched only for sort 5, the only sort that shows the notice panel.
        if (sort == 5) mPresenter.getHeadLine();
    }


    /**
     * Chat kind. It defaults to 2, and a bean sort of 0 also maps to 2. Sort 5 switches the screen
     * into headline mode. The same value is given to ChatManager as mChatType and to every
     * ChatRoomManager send and join call.
     */
    public int sort = 2;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Guarded so that running initData again on the same instance does not register twice,
        // which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            mChatListBean = (MessageListBean.DataBean.ChatListBean) getIntent().getExtras().getSerializable(KEY_DATA_BEAN);
            // A null bean shows a toast and stops setup here, before views, ChatManager and the
            // room join are configured.
            if (mChatListBean == null) {
                ToastUtil.show(getString(R.string.no_date));
                return;
            }
            mNickName = mChatListBean.getAlias();
            groupId = mChatListBean.getGroupId();
            // A stored sort of 0 is read as 2, the same rule parseIntent applies.
            sort = mChatListBean.getSort() == 0 ? 2 : mChatListBean.getSort();
            // If ChatManager is still in a chat of type 1 or 3, a FinishChatEvent is posted so
            // that chat's screen closes before this group chat registers itself.
            if (ChatManager.getInstance().isInChat) {
                if (ChatManager.getInstance().mChatType == 1 || ChatManager.getInstance().mChatType == 3) {
                    EventBus.getDefault().post(new FinishChatEvent());
                }
            }

        }
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        // Shows or hides the voice button, the settings button and the headline panel according to
        // sort.
        showHotVisibility();
        mTvTitle.setText(mNickName);
        mIvVoice.setImageResource(R.mipmap.ic_chat_voice);
        // Starts in text mode: the hold-to-talk label is hidden, the text box shown and the send
        // button unselected.
        mTvVoiceSend.setVisibility(View.GONE);
        mEtContent.setVisibility(View.VISIBLE);
        mIvPlane.setSelected(false);
        iv_gift.setVisibility(View.GONE);
        vv_bottom_game.setVisibility(View.GONE);
        // The footer arrow, the RecyclerView and the refresh layout are each mirrored vertically.
        // The layout flip also carries its children, so the RecyclerView is flipped twice and
        // drawn upright while the load-more footer moves above the list; the arrow's own flip
        // keeps it pointing correctly.
        mClassicsFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);
        mRvMessage.setScaleY(-1);
        // Only load-more is used; it auto-triggers and leaves the loaded content scrolled into
        // view.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableNestedScroll(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.getLayout().setScaleY(-1);
        // Load-more is allowed whenever the top-edge test that normally decides refresh passes,
        // which together with the mirrored layout ties loading to the oldest end of the list.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        // Requests the next, older page while mPageNum is below mAllPage; example: mPageNum 1 and
        // mAllPage 3 requests page 2. At the last page the footer closes after 100 ms with the
        // no-more-data flag. Nothing is requested before mStartLoad is set.
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            if (mPresenter != null && mStartLoad) {
                if (mPageNum < mAllPage) {
                    mPageNum++;
                    mPresenter.getChatRecord(mToken, mUserId, "" + groupId, mPageNum, mPageSize);
                } else {
                    mRefreshLayout.finishLoadMore(100, true, true);
                }
            }
        });
        // While the keyboard is open the extra-actions row is hidden; on both show and hide the
        // list jumps to the newest message so it stays in view above the input bar.
        new SoftKeyBoardListener(this).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlMore.setVisibility(View.GONE);
                scrollToBottom();
            }

            @Override
            public void keyBoardHide(int height) {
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
                String newText = s.toString();
                if (!TextUtils.isEmpty(newText)) {
                    if (DeviceUtil.isEmulator() && newText.endsWith("\n") && count == 1) {
                        mEtContent.setText(newText.substring(0, newText.length() - 1));
                        mIvPlane.setSelected(true);
                        mIvPlane.performClick();
                    } else {
                        mIvPlane.setSelected(true);
                    }
                } else {
                    mIvPlane.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //Set up chat related commands
        ChatManager.getInstance().isInChat = true;
        // Marks this group as the active chat in ChatManager. onDestroyActivity leaves the chat
        // only if isInChat, the type and the target id still match these values.
        ChatManager.getInstance().mChatType = sort;
        ChatManager.getInstance().mTargetUserId = "" + groupId;
        ChatManager.getInstance().setOnRoomListener();
        ChatManager.getInstance().setChatMessageCallBack(new ChatManager.ChatMessageCallBack() {
            @Override
            public void chatEnter(SocketChatEnterBean socketChatEnterBean) {
                mChatBean = socketChatEnterBean;
                if (mChatBean != null) {
                    List<SocketChatEnterBean.ESUserInfoBean> esUserInfoBeans = mChatBean.getUserInfo();
                    if (esUserInfoBeans != null && esUserInfoBeans.size() > 0)
                        initMyChatData(esUserInfoBeans);
                    tv_bulletin.setText(mChatBean.getBulletin());
                    mStartLoad = true;
                    if (mPresenter != null)
                        mPresenter.getChatRecord(mToken, mUserId, "" + groupId, mPageNum, mPageSize);
                }
            }

            @Override
            public void finishChat() {
                // A finish request from ChatManager goes through onBackPressed, which also leaves
                // the chat and clears this callback.
                onBackPressed();
            }

            @Override
            public void reloadMessage() {
                // Resets paging to the newest page; getChatRecordSuccess clears and rebuilds the
                // list whenever mPageNum is 1.
                mPageNum = 1;
                mPresenter.getChatRecord(mToken, mUserId, "" + groupId, mPageNum, mPageSize);
            }


            @Override
            public void addNewMessage(GetChatRecordBean.DataBean.ListBean bean) {
                mBeanList.add(bean);
                if (mChatGroupAdapter != null && mRvMessage != null) {
                    if (!mRvMessage.canScrollVertically(1)) {
                        scrollToBottom();
                    }
                    mChatGroupAdapter.notifyItemRangeInserted(mBeanList.size() - 1, 1);//更新动画
                }
            }
        });

        // The adapter receives mBeanList itself, so every later change to the list must be
        // followed by a notify call.
        mLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        mRvMessage.setLayoutManager(mLinearLayoutManager);
        mChatGroupAdapter = new ChatGroupAdapter(this, mBeanList, "" + groupId);
        mRvMessage.setAdapter(mChatGroupAdapter);
        // Touching the list hides the keyboard; returning false lets the RecyclerView still handle
        // the touch for scrolling.
        mRvMessage.setOnTouchListener((v, event) -> {
            KeyboardUtil.hideSoftInput(mActivity);
            return false;
        });

        // If any of the three permissions is missing, all three are requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //SD card write, recording and camera permissions
            int hasWriteState = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
            int hasRecordState = ContextCompat.checkSelfPermission(getActivity(), mPermission[1]);
            int hasCameraState = ContextCompat.checkSelfPermission(getActivity(), mPermission[2]);
            // One denied permission is enough to request all three together; the answer is handled
            // in onRequestPermissionsResult.
            if (hasWriteState == PackageManager.PERMISSION_DENIED || hasRecordState == PackageManager.PERMISSION_DENIED || hasCameraState == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(mActivity, mPermission, REQUEST_PERMISSION);
            }
        }
        // The voice popup layout is inflated once and reused by the PopupWindow that
        // showAudioPopup creates on each press.
        mPopupViewVoice = LayoutInflater.from(mActivity).inflate(R.layout.popup_voice, null);
        mIvPopVoiceState = mPopupViewVoice.findViewById(R.id.iv_voice_state);
        mHandler = new NewRoomManager.ExecHandler();
        // The room is joined after the ChatManager callback is installed, so chatEnter is already
        // registered when the enter reply comes in.
        ChatRoomManager.joinChatRoom(sort, "" + groupId);
    }

    /**
     * Sort 5 hides voice input and the settings button and shows the headline panel; all other
     * sorts do the opposite.
     */
    private void showHotVisibility() {
        mIvVoice.setVisibility(sort == 5 ? View.GONE : View.VISIBLE);
        ll_notice.setVisibility(sort == 5 ? View.VISIBLE : View.GONE);
        mIbSwitch.setVisibility(sort == 5 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideGroupEvent(HideGroupEvent event) {
        if (getActivity() != null) {
            onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length < mPermission.length) return;
            boolean noWritePermission = grantResults[0] == PackageManager.PERMISSION_DENIED;
            boolean noRecordPermission = grantResults[1] == PackageManager.PERMISSION_DENIED;
            boolean noCameraPermission = grantResults[2] == PackageManager.PERMISSION_DENIED;
            if (noWritePermission || noRecordPermission || noCameraPermission) {
                showToast(getString(R.string.room_permission_mic));
                return;
            }
        }
    }


    @Override
    public void onBackPressed() {
        ChatManager.getInstance().leavelChat();
        ChatManager.getInstance().setChatMessageCallBack(null);
        if (isTaskRoot()) {
            SplashActivity.start(this, null);
        }

        // Drops any pending picture-list update posted by sendPicMessage.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatInEvent(ChatInEvent event) {
        if (groupId <= 0) return;
        ChatRoomManager.joinChatRoom(sort, "" + groupId);

    }


    @OnClick({R.id.iv_back, R.id.iv_voice, R.id.iv_plane, R.id.iv_album, R.id.ib_switch, R.id.iv_thumb_icon, R.id.rl_qiang,
            R.id.iv_camera, R.id.iv_enjoy})
    @Override
    public void onClick(View v) {
        String contentStr = null;
        switch (v.getId()) {
            case R.id.iv_back:
                // The fast-click guard stops a double tap from running the back handling twice.
                if (StringUtils.isNotFastClick()) onBackPressed();
                break;
            case R.id.ib_switch:
                // The settings screen reports back under GROUPSETREQUESTCODE; onActivityResult
                // reads its name extra.
                ChatGroupSetActivity.start(mActivity, groupId, mChatListBean.getSort(), GROUPSETREQUESTCODE);
                break;
            case R.id.iv_album://相册的点击
                // Album picking needs storage and camera permission only; a denial shows the
                // shared permission toast and opens nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteState = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
                    int hasCameraState = ContextCompat.checkSelfPermission(getActivity(), mPermission[2]);
                    if (hasWriteState == PackageManager.PERMISSION_DENIED || hasCameraState == PackageManager.PERMISSION_DENIED) {
                        showToast(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                // Multi-select picker of up to 10 images; the chosen paths come back under
                // ALBUM_REQUEST_CODE and are queued in waitImages.
                Chico.with(getActivity())
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_MULTIPLE)
                        .maxCount(10)
                        .result(ALBUM_REQUEST_CODE)
                        .launch();
                break;
            case R.id.iv_camera://拍照的点击
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteState = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
                    int hasCameraState = ContextCompat.checkSelfPermission(getActivity(), mPermission[2]);
                    if (hasWriteState == PackageManager.PERMISSION_DENIED || hasCameraState == PackageManager.PERMISSION_DENIED) {
                        showToast(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                // The camera uses the same request code as the album, so a captured photo takes
                // the same queue-and-send path.
                Chico.with(getActivity())
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_SINGLE)
                        .camera(true)
                        .result(ALBUM_REQUEST_CODE)
                        .launch();
                break;
            case R.id.iv_enjoy://动画表情的点击
                showEnjoyDialog();
                break;
            case R.id.iv_plane://发送的监听
                // Empty text does nothing. On a failed send the text stays in the box so it can be
                // sent again.
                contentStr = mEtContent.getText().toString();
                if (!TextUtils.isEmpty(contentStr)) {
                    // The generated id is non-empty, which is what makes the adapter draw this
                    // type-0 message as a bubble instead of a system tip.
                    String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                    boolean sent = ChatRoomManager.chatGroupSendText(sort, messageId, "" + groupId, contentStr);
                    if (!sent) {
                        ToastUtil.show(getString(R.string.message_send_fail));
                        return;
                    } else {
                        // On success the box is cleared and a local type-0 bean carrying the text,
                        // the current time, the message id and the own user id is appended;
                        // mUserId must be numeric for Integer.valueOf.
                        mEtContent.setText("");
                        GetChatRecordBean.DataBean.ListBean dataBean = new GetChatRecordBean.DataBean.ListBean();
                        dataBean.setMessage(contentStr);
                        dataBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dataBean.setMessageType(0);
                        dataBean.setMessageId(messageId);
                        dataBean.setUserId(Integer.valueOf(mUserId));
                        mBeanList.add(dataBean);
                        if (mChatGroupAdapter != null) {
                            // Jumps to the newest message only if the user was already at the
                            // bottom, then notifies the single inserted item at the new last
                            // index.
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatGroupAdapter.notifyItemInserted(mBeanList.size() - 1);
                        }
                    }
                }
                break;
            case R.id.iv_voice://语音的按钮的点击
                // Switching to voice shows the hold-to-talk label, hides and clears the text box
                // and hides the keyboard; switching back restores the text box.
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

                // The permission check comes after the swap, so without storage or microphone
                // permission the label is shown but showVoice is skipped on this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否有录制和SD卡写的权限
                    int hasWriteState = ContextCompat.checkSelfPermission(this, mPermission[0]);
                    int hasRecordState = ContextCompat.checkSelfPermission(this, mPermission[1]);
                    if (hasWriteState == PackageManager.PERMISSION_DENIED || hasRecordState == PackageManager.PERMISSION_DENIED) {//权限未开启 自己手机的权限
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }

                KeyboardUtil.hideSoftInput(mActivity);
                // Installs the press-and-hold recording listener on the label; installing it again
                // replaces the previous one.
                showVoice();
                break;
            case R.id.iv_thumb_icon:
                // The headline avatar carries a user id tag only for user headlines (see
                // refreshHeadLine); official ones leave the tag unset, so the click does nothing.
                if (!StringUtils.isNotFastClick()) return;
                if (iv_thumb_icon.getTag() != null) {
                    UserInfoActivity.start(getActivity(), iv_thumb_icon.getTag().toString());
                }
                break;
            case R.id.rl_qiang:
                // In teen mode buying a headline is refused with a toast.
                if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1) {
                    ToastUtil.show("青少年不可以抢头条哦!");
                    return;
                }
                // The popup opens prefilled with the price shown in tv_qiang; the text the user
                // confirms is passed to the presenter's sendNotice.
                InputTopNoticePopup inputTopNoticePopup = new InputTopNoticePopup(getActivity(), tv_qiang.getText().toString());
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .moveUpToKeyboard(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(inputTopNoticePopup)
                        .show();
                inputTopNoticePopup.setCallback(new InputTopNoticePopup.InputTopNoticeCallBack() {
                    @Override
                    public void ok(String content) {
                        mPresenter.sendNotice(content);
                    }
                });
                break;
        }
    }

    /**
     * Opens the animated-emoji picker with this activity as its callback; a chosen emoji arrives
     * in sendEnjoyMessage.
     */
    private void showEnjoyDialog() {
        EnjoyChatPopup enjoyChatPopup = new EnjoyChatPopup(this);
        enjoyChatPopup.setBackgroundColor(Color.TRANSPARENT);
        new XPopup.Builder(this).enableDrag(false).asCustom(enjoyChatPopup).show();
        enjoyChatPopup.setCallback(this);
    }

    /**
     * Kept in a field so payment results and wheel updates can refresh the popup's user data while
     * it is showing.
     */
    RoomCrashPopup roomCrashPopup;

    public void showCrashPopup() {
        // Opens the recharge popup that showBuyDialog leads to.
        roomCrashPopup = new RoomCrashPopup(getActivity());
        roomCrashPopup.setBackgroundColor(Color.TRANSPARENT);
        roomCrashPopup.showPopupWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            Uri data = intent.getData();
            if (data != null && data.toString().contains("payCode")) {
                String payCode = null;
                Logger.d("支付结果==>" + data.toString());
                // Example: a URI with ?payCode=2 is read straight from the query and leads to the
                // success toast.
                if (!TextUtils.isEmpty(data.getQueryParameter("payCode"))) {
                    payCode = data.getQueryParameter("payCode");
                } else {
                    try {
                        String parameters = URLDecoder.decode(data.toString(), "UTF-8");
                        // Everything after the first parameters= is treated as JSON. If the marker
                        // is missing, index 1 throws, the inner catch prints the message, payCode
                        // stays null and no toast is shown.
                        String[] parameterValues = parameters.split("parameters=");
                        parameters = parameterValues[1];
                        JSONObject jsonObject = new JSONObject(parameters);
                        if (jsonObject.has("payCode")) {
                            // getInt accepts a numeric JSON value, which is then compared as a
                            // string like the query form.
                            payCode = jsonObject.getInt("payCode") + "";
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
                // "2" is success and refreshes the recharge popup if showing, "1" is a cancel, and
                // any other non-null code gets a pending toast.
                if (payCode != null && payCode.equals("2")) {
                    ToastUtil.show(getString(R.string.vip_pay_success));
                    if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
                        roomCrashPopup.getUserData();
                    }
                } else if (payCode != null && payCode.equals("1")) {
                    ToastUtil.show(getString(R.string.vip_pay_cancel));
                } else {
                    if (payCode != null) {
                        ToastUtil.show("支付结果确认中");
                    }
                }
            } else {
                if (intent != null && intent.getExtras() != null) {
                    if (intent.getExtras().containsKey("groupId")) {
                        // As in initData, an open chat of type 1 or 3 is told to finish before a
                        // group switch.
                        if (ChatManager.getInstance().isInChat) {
                            if (ChatManager.getInstance().mChatType == 1 || ChatManager.getInstance().mChatType == 3) {
                                EventBus.getDefault().post(new FinishChatEvent());
                            }
                        }
                        int groupIdTmp = intent.getIntExtra("groupId", 0);
                        // Only a positive id different from the current group switches: the
                        // current chat is left and the new ids are read through parseIntent.
                        if (groupIdTmp > 0 && groupIdTmp != groupId) {
                            ChatManager.getInstance().leavelChat();
                            parseIntent(intent);
                        }
                    }

                }
            }

            // After either kind of intent, a showing recharge popup reloads its user data.
            if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
                roomCrashPopup.getUserData();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Fills mChatListBean from the serialized bean or, failing that, from separate groupId,
     * sortId, alias and thumb extras, where sortId defaults to 2 and groupId to 0; the fallback
     * needs both groupId and sortId. With neither source, mChatListBean keeps its previous value.
     * Alias, group id and sort are then copied into fields, with a sort of 0 read as 2. Exceptions
     * are printed and swallowed, leaving fields as far as they had got.
     */
    public void parseIntent(Intent intent) {
        try {
            if (intent.hasExtra(KEY_DATA_BEAN)) {
                mChatListBean = (MessageListBean.DataBean.ChatListBean) intent.getExtras().getSerializable(KEY_DATA_BEAN);
            } else if (intent.hasExtra("groupId") && intent.hasExtra("sortId")) {
                mChatListBean = new MessageListBean.DataBean.ChatListBean();
                mChatListBean.setSort(intent.getIntExtra("sortId", 2));
                mChatListBean.setTargetId(intent.getIntExtra("groupId", 0));
                mChatListBean.setGroupId(intent.getIntExtra("groupId", 0));
                mChatListBean.setAlias(intent.getStringExtra("alias"));
                mChatListBean.setThumbIconURL(intent.getStringExtra("thumb"));
            }

            if (mChatListBean == null) {
                ToastUtil.show(getString(R.string.no_date));
                return;
            }
            mNickName = mChatListBean.getAlias();
            groupId = mChatListBean.getGroupId();
            sort = mChatListBean.getSort() == 0 ? 2 : mChatListBean.getSort();
        } catch (Exception e) {
            System.out.println("e = " + e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {//支付结果回调
            if (-1 == resultCode) {
                //微信返回信息回调
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        PayManager.getInstance(mActivity).startWxpay(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                        PayManager.getInstance(this).startUnionpay(this, orderInfo.getTradeNo());

                    }
                }
            } else {
                ToastUtil.show("支付失败(100)");
            }
        } else if (requestCode == 10) {//银联支付验证回调
            if (-1 == resultCode) {
                // Code 10 forwards the pay_result extra to PayManager; missing extras show a
                // failure toast.
                Bundle bundleData = data.getExtras();
                if (null == bundleData) {
                    ToastUtil.show("支付失败data(10)");
                    return;
                }
                PayManager.getInstance(ChatGroupActivity.this).payResult(bundleData.getString("pay_result"));
            } else {
                ToastUtil.show("支付失败(10)");
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == GROUPSETREQUESTCODE) {
                // A returned name equal to the delete-success string finishes this screen; any
                // other non-empty name becomes the title.
                if (data.getExtras().containsKey("name")) {
                    String nameString = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(nameString)) {
                        if (nameString.equals(getString(R.string.message_delete_success))) {
                            finish();
                        } else {
                            mTvTitle.setText(nameString);
                        }
                    }
                }
            } else if (requestCode == UPDATENAME_REQUEST_CODE) {
                if (data.getExtras().containsKey("nickName")) {
                    String nickNameString = data.getStringExtra("nickName");
                    if (!TextUtils.isEmpty(nickNameString)) {
                        mTvTitle.setText(nickNameString);
                    }
                }
            } else if (requestCode == ALBUM_REQUEST_CODE) {
                // Selected paths are appended to waitImages and only the head is sent;
                // sendPicMessage removes each head when it is done and sends the next, so pictures
                // go out one at a time in pick order.
                if (data != null && data.getExtras() != null) {
                    ArrayList<String> addPath;
                    addPath = data.getStringArrayListExtra("output");
                    if (addPath != null && !addPath.isEmpty()) {
                        if (waitImages == null) {
                            waitImages = new ArrayList<>();
                        }
                        waitImages.addAll(addPath);
                        sendPicMessage(waitImages.get(0));
                    }
                }
            }
        }
    }


    /**
     * Animation of the voice icon last started by play_animationVoice; a click on another voice
     * bubble stops it.
     */
    AnimationDrawable animVoice;

    /**
     * Press-and-hold recording on the voice label. Down starts recording and shows the popup, move
     * switches between cancel and send states by vertical distance, and up checks the minimum
     * length and hands over to hideAudioPopup, which stops the recorder and sends or drops the
     * file.
     */
    private void showVoice() {
        mTvVoiceSend.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvVoiceSend.setText(getString(R.string.message_stop_speak));
                    // While the user is live on a mic, recording is refused and audioPath cleared,
                    // so the later up event stops and sends nothing.
                    if (NewRoomManager.getInstance().isLive()) {//判断是否在麦上
                        ToastUtil.show(getString(R.string.message_speak_fail));
                        audioPath = null;
                        return true;
                    }
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
                    voiceStartTime = System.currentTimeMillis();
                    //开始录音
                    audioPath = MediaRecorderManager.getInstance().startRecorder();
                    mCancelSend = false;
                    //保存起始点y的信息
                    startY = motionEvent.getY();
                    //弹出自定义spf弹框
                    showAudioPopup();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动时，判断当前移动了多少距离
                    int move = (int) Math.abs(motionEvent.getY() - startY);
                    // Distance is in pixels from the press point. Example: pressing at y=500 and
                    // dragging to y=380 (120 px) enters the cancel state; coming back to y=450 (50
                    // px) returns to sending.
                    if (move > 100) {//如果大于100说明，就删除当前录音
                        changeAudioPopupCancel(true);
                    } else {
                        changeAudioPopupCancel(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mTvVoiceSend.setText(getString(R.string.message_hold_speak));
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_333333));

                    // Recordings of 1000 ms or less are marked cancelled with a too-short toast;
                    // 1001 ms is the first length that is sent.
                    if (System.currentTimeMillis() - voiceStartTime < 1000 + 1) {
                        changeAudioPopupCancel(true);
                        ToastUtil.show(getString(R.string.user_edit_recorder_fail));
                    }
                    hideAudioPopup();
                    break;
            }
            // Consuming every event keeps the label receiving MOVE and UP for the whole gesture.
            return true;
        });
    }

    /**
     * 手指起始点的位置
     */
    private float startY = 0.0f;

    private PopupWindow mPopupWindowVoice;
    private View mPopupViewVoice;
    private ImageView mIvPopVoiceState;

    /**
     * 展示弹窗方法
     */
    public void showAudioPopup() {
        // A new full-screen popup is created on each press and centred over the label, with the
        // state icon reset to the recording image.
        mPopupWindowVoice = new PopupWindow(mPopupViewVoice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindowVoice.setOutsideTouchable(false);
        mPopupWindowVoice.showAtLocation(mTvVoiceSend, Gravity.CENTER, 0, 0);
        mIvPopVoiceState.setBackgroundResource(R.mipmap.ic_video_running);

    }

    /**
     * 将spf弹框隐藏的方法
     */

    private void hideAudioPopup() {

        // Dismisses the popup, then settles the recording. A null audioPath means recording never
        // started, so nothing is stopped. A cancelled recording is stopped and not sent; its path
        // is cleared only when the voice label is no longer visible.
        if (mPopupWindowVoice != null) {
            mPopupWindowVoice.dismiss();
        }
        //停止录音，未取消时发送语音消息
        if (audioPath != null) {
            if (mCancelSend) {
                if (mTvVoiceSend.getVisibility() != View.VISIBLE) {
                    audioPath = null;
                }
                MediaRecorderManager.getInstance().stopRecorder();
            } else {
                MediaRecorderManager.getInstance().stopRecorder();
                try {
                    String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                    // chatGroupSendAudio returns 0 for failure; any other value is stored as the
                    // duration shown on the bubble.
                    int result = ChatRoomManager.chatGroupSendAudio(sort, messageId, "" + groupId, audioPath);
                    if (result == 0) {
                        ToastUtil.show(getString(R.string.message_send_fail));
                        return;
                    } else {
                        // The local type-3 bean points at the local file path, which the voice
                        // click handler plays directly because it does not start with http.
                        GetChatRecordBean.DataBean.ListBean dataBean = new GetChatRecordBean.DataBean.ListBean();
                        GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voiceInfoBean = new GetChatRecordBean.DataBean.ListBean.VoiceInfoBean();
                        voiceInfoBean.setDuration(result);
                        voiceInfoBean.setVoiceURL(audioPath);
                        dataBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dataBean.setMessageType(3);
                        dataBean.setMessageId(messageId);
                        dataBean.setVoiceInfo(voiceInfoBean);
                        dataBean.setUserId(Integer.valueOf(mUserId));
                        mBeanList.add(dataBean);
                        if (mChatGroupAdapter != null) {
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatGroupAdapter.notifyItemInserted(mBeanList.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    /**
     * 文件输出路径
     */
    String audioPath;

    /**
     * 是否取消发送
     */
    private boolean mCancelSend;

    private long voiceStartTime = 0;

    /**
     * 控制是否取消发送
     */

    private void changeAudioPopupCancel(boolean isCancel) {
        // Returns early when the state is unchanged, so each MOVE event does not reset the icon.
        // The icon is updated only while the popup is showing, but the flag is always stored.
        if (mCancelSend == isCancel) {
            return;
        }
        if (mPopupWindowVoice != null && mPopupWindowVoice.isShowing()) {
            if (isCancel) {
                mIvPopVoiceState.setBackgroundResource(R.mipmap.ic_video_cancel);
            } else {
                mIvPopVoiceState.setBackgroundResource(R.mipmap.ic_video_running);
            }
        }
        mCancelSend = isCancel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotChatRoom(HotChatRoom room) {
        if (room == null || sort != 5) return;
        if (ll_notice != null && ll_notice.getVisibility() == View.VISIBLE) {
            mPresenter.getHeadLine();
        }
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_chat_group;
    }

    @Override
    public void onDestroyActivity() {
        waitImages = new ArrayList<>();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (ChatManager.getInstance().isInChat && ("" + groupId).equals(ChatManager.getInstance().mTargetUserId)
                && ChatManager.getInstance().mChatType == sort) {
            ChatManager.getInstance().leavelChat();
            ChatManager.getInstance().setChatMessageCallBack(null);
        }
    }

    @Override
    public void getChatRecordSuccess(GetChatRecordBean bean) {
        hideLoading();
        List<GetChatRecordBean.DataBean.ListBean> listBeans = bean.getData().getList();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
        }
        Collections.reverse(listBeans);
        // The page count is refreshed on every success; the load-more listener compares mPageNum
        // against it.
        mAllPage = bean.getData().getPages();
        if (mPageNum == 1) {
            mBeanList.clear();
        }
        mBeanList.addAll(0, listBeans);
        if (mChatGroupAdapter != null) {
            if (mPageNum == 1) {
                mChatGroupAdapter.notifyDataSetChanged();
                scrollToBottom();
            } else {
                mChatGroupAdapter.notifyItemRangeInserted(0, listBeans.size());
            }
        }
    }


    @Override
    public void getChatRecordFail(String error) {
        hideLoading();
        showToast(error);
        if (mPageNum > 1) mPageNum--;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void refreshHeadLine(HeadLine headLine) {
        if (headLine == null) return;
        iv_thumb_icon.setVisibility(View.GONE);
        iv_notice_icon.setVisibility(View.GONE);
        iv_notice_sex.setVisibility(View.GONE);
        tv_qiang.setText("" + headLine.buyPrice);
        if (headLine.headline == null) return;
        if (headLine.headline.type == 2) {
            if (TextUtils.isEmpty(headLine.headline.thumbIconURL))
                iv_notice_icon.setVisibility(View.VISIBLE);
            else {
                iv_thumb_icon.setVisibility(View.VISIBLE);
                ImageLoad.loadImageCircle(ChatGroupActivity.this, headLine.headline.thumbIconURL, iv_thumb_icon);
            }
            tv_notice_title.setText("官方公告");
        } else {
            // Sex value 1 selects the male icon; every other value selects the female one.
            ImageLoad.loadImage(this, (headLine.headline.sex == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman), iv_notice_sex);
            iv_thumb_icon.setTag(headLine.headline.userId);
            iv_thumb_icon.setVisibility(View.VISIBLE);
            ImageLoad.loadImageCircle(ChatGroupActivity.this, headLine.headline.thumbIconURL, iv_thumb_icon);
            tv_notice_title.setText(headLine.headline.nickName);
            // Each call with a user headline appends one more chat row through addChatHot.
            addChatHot(headLine.headline);
        }
        tv_notice.setText(headLine.headline.message);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent event) {
        if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
            roomCrashPopup.getUserData();
        }
    }

    /**
     * Appends a headline as a local type-0 row with messageSort 90 and an owner built from the
     * headline's nickname, avatar and user id. Its generated message id is non-empty, so the
     * adapter draws it as a bubble rather than a tip.
     */
    public void addChatHot(TopList headLine) {
        try {
            String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
            GetChatRecordBean.DataBean.ListBean dataBean = new GetChatRecordBean.DataBean.ListBean();
            dataBean.setMessage(headLine.message);
            dataBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            dataBean.setMessageType(0);
            dataBean.setMessageSort(90);
            dataBean.setMessageId(messageId);
            dataBean.setUserId(headLine.userId);
            GetChatRecordBean.DataBean.ListBean.MessageOwner messageOwner = new GetChatRecordBean.DataBean.ListBean.MessageOwner();
            messageOwner.alias = headLine.nickName;
            messageOwner.iconURL = headLine.thumbIconURL;
            messageOwner.userId = headLine.userId;
            dataBean.setMessageOwner(messageOwner);

            mBeanList.add(dataBean);
            if (mChatGroupAdapter != null) {
                if (!mRvMessage.canScrollVertically(1)) {
                    scrollToBottom();
                }
                mChatGroupAdapter.notifyItemInserted(mBeanList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBuyDialog(String data) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.show(R.id.dialog_buy, null, data, null, "去充值", null);
        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int which, Object data1) {
                showCrashPopup();
            }

            @Override
            public void cancel(int which, Object data1) {
            }
        });
    }

    /**
     * Only updates the stored id; the room is not rejoined here.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void sendEnjoyMessage(ChatEnjoyBean bean) {
        try {
            String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
            GetChatRecordBean.DataBean.ListBean dataBean = new GetChatRecordBean.DataBean.ListBean();
            EmojiInfoBean emojiInfoBean = new EmojiInfoBean();
            emojiInfoBean.animURL = bean.animUrl;
            emojiInfoBean.emName = bean.emName;
            dataBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            dataBean.setMessageType(1);
            dataBean.setMessageId(messageId);
            dataBean.setEmojiInfo(emojiInfoBean);
            dataBean.setUserId(Integer.valueOf(mUserId));

            // Unlike the other ChatRoomManager sends, sort and group id come last in this call.
            boolean result = ChatRoomManager.sendChatEnjoyMessage(messageId, bean.animUrl, bean.emName, sort, String.valueOf(groupId));
            if (result) {
                mBeanList.add(dataBean);
                scrollToBottom();
            } else {
                ToastUtil.show(getString(R.string.message_send_fail));
                return;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChatHistory(ClearChatHistoryEvent event) {
        // Reloads the newest page, which clears and rebuilds the list in getChatRecordSuccess.
        mPageNum = 1;
        mPresenter.getChatRecord(mToken, mUserId, "" + groupId, mPageNum, mPageSize);
    }

    /**
     * Loads one frame of a multi-frame animation into mhashmap at its position. When the map holds
     * as many entries as the list, frames are added in index order at 400 ms each and the looping
     * animation becomes the view's background. mhashmap is a field shared by every call, so its
     * size counts frames from all calls since it was created.
     */
    public void loadImage(String url, int position, List<String> list, View view) {

        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        SimpleTarget<Drawable> gifSimpleTarget = new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mhashmap.put(position, resource);
                if (mhashmap.size() == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        animationDrawable.addFrame(mhashmap.get(i), 400);
                        view.setBackground(animationDrawable);
                        animationDrawable.start();
                    }
                }
            }
        };
        Glide.with(ChatGroupActivity.this).load(url).into(gifSimpleTarget);
    }

    /**
     * Builds a looping four-frame animation, 250 ms per frame, from the voice-play drawables, each
     * tinted with the color string kept in the view's tag. Bind code sets that tag to the bubble's
     * font color. The image bitmap is cleared so only the background animation shows, and the
     * animation is kept in animVoice so another click can stop it.
     */
    public void play_animationVoice(View view) {
        ((ImageView) view).setImageBitmap(null);
        animVoice = new AnimationDrawable();
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.drawable.msg_voice_play_1);
        list.add(R.drawable.msg_voice_play_2);
        list.add(R.drawable.msg_voice_play_3);
        list.add(R.drawable.msg_voice_play_4);
        for (int i = 0; i < list.size(); i++) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), list.get(i));
            Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(view.getTag().toString()));
            Drawable drawable1 = new BitmapDrawable(getResources(), alphaBitmap);
            animVoice.addFrame(drawable1, 250);
            animVoice.setOneShot(false);
        }
        view.setBackground(animVoice);
        animVoice.stop();
        animVoice.start();
    }

    HashMap<Integer, Drawable> mhashmap = new HashMap<>();

    /**
     * Tints an icon by drawing only the source's alpha channel with a solid paint color: opaque
     * pixels take dstColor and transparent ones stay transparent. Example: a white glyph with
     * dstColor #FF01B4FF comes out as the same shape in that color.
     */
    public static Bitmap getAlphaBitmap(Bitmap src, int dstColor) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setColor(dstColor);
        canvas.drawBitmap(src.extractAlpha(), 0, 0, paint);
        return dst;
    }

    /**
     * Plays an animated chat bubble built from drawables named chatbg_ followed by the lowercased
     * uniqueId, an underscore and a frame number.
     */
    public void play_animation(View view, ChatFrameAttr frameAttr) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        int frameNum = 0;
        // Frames are counted from 1 until the first missing one, up to 99. With zero frames the
        // second loop adds nothing and an empty animation is set.
        for (int i = 1; i < 100; i++) {
            int drawableId = GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + frameAttr.uniqueId.toLowerCase() + "_" + i);
            if (drawableId > 0) frameNum++;
            else break;
        }

        for (int i = 1; i <= frameNum; i++) {
            int drawableId = GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + frameAttr.uniqueId.toLowerCase() + "_" + i);
            if (drawableId > 0) {
                // frameAttr.duration is seconds for the whole cycle, split evenly with integer
                // division: "1.5" over 10 frames gives 150 ms each, and "2" over 3 frames gives
                // 666 ms each.
                animationDrawable.addFrame(getResources().getDrawable(GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + frameAttr.uniqueId.toLowerCase() + "_" + i)), (int) (Double.parseDouble(frameAttr.duration) * 1000) / frameNum);
                animationDrawable.setOneShot(false);
            }
        }
        view.setBackground(animationDrawable);
        animationDrawable.stop();
        animationDrawable.start();
    }

    /**
     * Sends the head of waitImages. chatGroupSendPicture returns width and height, and both being
     * zero counts as failure. On every path, success, failure or exception, the head is removed
     * and the next queued picture is sent, so one failed picture does not stop the rest.
     */
    private void sendPicMessage(String url) {
        try {
            String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
            int[] result = ChatRoomManager.chatGroupSendPicture(sort, messageId, "" + groupId, url);
            if (result[0] == 0 && result[1] == 0) {
                // On failure the working folder under the app's file path is deleted, as on
                // success.
                FileUtils.deleteDir(FileUtils.getAvaliableFilePath(ChatGroupActivity.this) + "/sevenle");
                ToastUtil.show(getString(R.string.message_send_fail));
                waitImages.remove(0);
                if (waitImages.size() > 0) {
                    sendPicMessage(waitImages.get(0));
                }
                return;
            } else {
                // The list update goes through mHandler and is dropped if the handler's messages
                // are cleared before it runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GetChatRecordBean.DataBean.ListBean dataBean = new GetChatRecordBean.DataBean.ListBean();
                        GetChatRecordBean.DataBean.ListBean.ImageInfoBean imageInfoBean = new GetChatRecordBean.DataBean.ListBean.ImageInfoBean();
                        // The local path serves as both full image and thumbnail, and the returned
                        // width and height drive the bubble's aspect ratio.
                        imageInfoBean.setImageURL(url);
                        imageInfoBean.setLitimg(url);
                        imageInfoBean.setHeight(result[1]);
                        imageInfoBean.setWidth(result[0]);
                        dataBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        dataBean.setMessageType(2);
                        dataBean.setMessageId(messageId);
                        dataBean.setImageInfo(imageInfoBean);
                        dataBean.setUserId(Integer.valueOf(mUserId));
                        mBeanList.add(dataBean);
                        if (mChatGroupAdapter != null) {
                            if (!mRvMessage.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatGroupAdapter.notifyItemInserted(mBeanList.size() - 1);
                        }
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(ChatGroupActivity.this) + "/sevenle");
                        waitImages.remove(0);
                        if (waitImages.size() > 0) {
                            sendPicMessage(waitImages.get(0));
                        }

                    }
                });
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            waitImages.remove(0);
            if (waitImages.size() > 0) {
                sendPicMessage(waitImages.get(0));
            }
        }
    }

    /**
     * Pending picture paths; the head is the one being sent. It is created on the first album
     * result and emptied in onDestroyActivity.
     */
    ArrayList<String> waitImages;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishGroupChat(FinishGroupChatEvent event) {
        onBackPressed();
    }

    /**
     * Makes the last message the scroll anchor; an empty or missing adapter returns early, and any
     * failure, such as a layout manager of another type, is printed.
     */
    public void scrollToBottom() {
        if (mChatGroupAdapter == null || mChatGroupAdapter.getItemCount() == 0) return;
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvMessage.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(mBeanList.size() - 1, 0);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ChatManager.getInstance().needUpdateMessage) {
            EventBus.getDefault().post(new MessageUpdateItemEvent());
        }
    }

    /**
     * Image loader for the XPopup viewer: images are shown at original size, and getImageFile
     * waits on Glide's download and returns null if it fails. Glide's blocking get must not run on
     * the main thread.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return null;
        }
    }

    /**
     * RecyclerView adapter over mBeanList that draws each message as a right-hand bubble for the
     * current user or a left-hand bubble with name and avatar for others, with type-specific
     * content and voice playback.
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
        public static final int TYPE_INFO = 0;
        public static final int TYPE_CONTENT = 99;
        /**
         * The one player shared by all rows; each voice click replaces it.
         */
        public MediaPlayer mediaPlayer;

        private SparseArray<Integer> heightArray = new SparseArray<>();

        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChatViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_group, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            GetChatRecordBean.DataBean.ListBean listBean = mBeanList.get(position);
            int messageType = listBean.getMessageType();
            holder.cardRightImage.setRadius(StringUtils.dp2px(8));
            holder.cardRightImage.setCardElevation(0f);
            holder.cardLeftImage.setRadius(StringUtils.dp2px(8));
            holder.cardLeftImage.setCardElevation(0f);

            if (mUserId.equals(String.valueOf(listBean.getUserId()))) {
                //自己发的消息
                ImageLoad.loadImageCircle(mActivity, mSelfIconUrl, holder.mIvRightIcon);
                holder.right_icon_frame.setVisibility(TextUtils.isEmpty(mSelfFrame) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(mSelfFrame)) {
                    holder.right_icon_frame.setViewData(mSelfFrame);
                }
            } else {
                //别人发过来
                holder.left_icon_frame.setVisibility(View.GONE);
                if (listBean.getMessageOwner() != null) {
                    ImageLoad.loadImageCircle(mActivity, listBean.getMessageOwner().iconURL, holder.mIvLeftIcon);
                    String chatAttributeJson = listBean.getMessageOwner().iconFrame;
                    holder.left_icon_frame.setVisibility(TextUtils.isEmpty(chatAttributeJson) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(chatAttributeJson)) {
                        holder.left_icon_frame.setViewData(chatAttributeJson);
                    }
                    holder.tv_left_name.setText(listBean.getMessageOwner().alias);
                }
            }


            String preTimeString;
            if (position == 0) {
                // TimeUtils receives this message's time and the previous one's (none for the
                // first row); an empty result hides the time header.
                preTimeString = TimeUtils.setMessageTime(mBeanList.get(position).getCreateTime(), null, position);
            } else {
                preTimeString = TimeUtils.setMessageTime(mBeanList.get(position).getCreateTime(), mBeanList.get(position - 1).getCreateTime(), position);
            }
            if (!TextUtils.isEmpty(preTimeString)) {
                holder.rl_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(preTimeString);
            } else {
                holder.rl_time.setVisibility(View.GONE);
            }


            // A type-0 message without a message id is drawn as a centred system tip with both
            // bubbles hidden. Locally sent texts always carry a generated id, so they are drawn as
            // bubbles.
            if (messageType == 0 && TextUtils.isEmpty(mBeanList.get(position).getMessageId())) {//这是自动发送的消息
                holder.rl_tip.setVisibility(View.VISIBLE);
                holder.tv_tip.setText(mBeanList.get(position).getMessage());
                holder.mRlRight.setVisibility(View.GONE);
                holder.mLlLeft.setVisibility(View.GONE);
            } else if (messageType == 0) {//文字消息
                holder.rl_tip.setVisibility(View.GONE);
                if (mUserId.equals(String.valueOf(listBean.getUserId()))) {
                    //自己
                    holder.mRlRight.setVisibility(View.VISIBLE);
                    holder.mLlLeft.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.VISIBLE);
                    holder.mRlLeftBg.setVisibility(View.GONE);
                    holder.mTvRightContent.setText(mBeanList.get(position).getMessage());
                    holder.mTvRightContent.setVisibility(View.VISIBLE);
                    holder.mIvRightImage.setVisibility(View.GONE);
                    holder.mLlRightVoice.setVisibility(View.GONE);
                    holder.iv_emoji_right.setVisibility(View.GONE);
                    // Bubble style precedence: a zipUrl plays the animated frames, otherwise a
                    // staticUrl uses the single chatbg drawable for the uniqueId, otherwise the
                    // default bubble with white text.
                    if (mSelfChatFrame != null && !TextUtils.isEmpty(mSelfChatFrame.zipUrl)) {
                        holder.mTvRightContent.setTextColor(Color.parseColor(mSelfChatFrame.fontColor));
                        play_animation(holder.mRlRightBg, mSelfChatFrame);
                    } else if (mSelfChatFrame != null && !TextUtils.isEmpty(mSelfChatFrame.staticUrl)) {
                        holder.mTvRightContent.setTextColor(Color.parseColor(mSelfChatFrame.fontColor));
                        holder.mRlRightBg.setBackgroundResource(GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + mSelfChatFrame.uniqueId.toLowerCase()));
                    } else {
                        holder.mRlRightBg.setBackgroundResource(R.mipmap.ic_chat_msg_bg2);
                        holder.mTvRightContent.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    //别人
                    holder.mLlLeft.setVisibility(View.VISIBLE);
                    holder.mRlRight.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.GONE);
                    holder.mRlLeftBg.setVisibility(View.VISIBLE);
                    holder.mRlLeftGame.setVisibility(View.GONE);
                    holder.mTvLeftContent.setText(mBeanList.get(position).getMessage());
                    holder.mTvLeftContent.setVisibility(View.VISIBLE);
                    holder.mIvLeftImage.setVisibility(View.GONE);
                    holder.mLlLeftVoice.setVisibility(View.GONE);
                    holder.iv_emoji_left.setVisibility(View.GONE);
                    if (listBean.getMessageOwner() != null && !TextUtils.isEmpty(listBean.getMessageOwner().chatFrameAttribute)) {
                        // Others' bubble attributes are parsed per bind; a missing font color
                        // defaults to #222222 before the same animated, static or default choice
                        // as the own side.
                        ChatFrameAttr chatFrameAttr = JsonUtil.getBean(listBean.getMessageOwner().chatFrameAttribute, ChatFrameAttr.class);
                        if (TextUtils.isEmpty(chatFrameAttr.fontColor))
                            chatFrameAttr.fontColor = "#222222";
                        if (chatFrameAttr != null && !TextUtils.isEmpty(chatFrameAttr.zipUrl)) {
                            holder.mTvLeftContent.setTextColor(Color.parseColor(chatFrameAttr.fontColor));
                            play_animation(holder.mRlLeftBg, chatFrameAttr);
                        } else if (chatFrameAttr != null && !TextUtils.isEmpty(chatFrameAttr.staticUrl)) {
                            holder.mTvLeftContent.setTextColor(Color.parseColor(chatFrameAttr.fontColor));
                            holder.mRlLeftBg.setBackgroundResource(GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + chatFrameAttr.uniqueId.toLowerCase()));
                        } else {
                            holder.mRlLeftBg.setBackgroundResource(R.mipmap.ic_chat_msg_bg1);
                            holder.mTvLeftContent.setTextColor(Color.parseColor("#222222"));
                        }
                    } else {
                        holder.mRlLeftBg.setBackgroundResource(R.mipmap.ic_chat_msg_bg1);
                        holder.mTvLeftContent.setTextColor(Color.parseColor("#222222"));
                    }
                }

            } else if (messageType == 1 && listBean.getEmojiInfo() != null && !TextUtils.isEmpty(listBean.getEmojiInfo().animURL)) {//动画表情
                holder.rl_tip.setVisibility(View.GONE);
                if (mUserId.equals(String.valueOf(listBean.getUserId()))) {
                    //自己
                    holder.mRlRight.setVisibility(View.VISIBLE);
                    holder.mLlLeft.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.VISIBLE);
                    holder.mRlRightBg.setBackgroundResource(R.color.transparent_00000000);
                    holder.mRlLeftBg.setVisibility(View.GONE);
                    holder.mTvRightContent.setText(mBeanList.get(position).getMessage());
                    holder.mTvRightContent.setVisibility(View.GONE);
                    holder.mIvRightImage.setVisibility(View.GONE);
                    holder.mLlRightVoice.setVisibility(View.GONE);
                    holder.iv_emoji_right.setVisibility(View.VISIBLE);
                    ImageLoad.loadImagGif(mActivity, listBean.getEmojiInfo().animURL, holder.iv_emoji_right);
                } else {
                    //别人
                    holder.mLlLeft.setVisibility(View.VISIBLE);
                    holder.mRlRight.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.GONE);
                    holder.mRlLeftBg.setVisibility(View.VISIBLE);
                    holder.mRlLeftBg.setBackgroundResource(R.color.transparent_00000000);
                    holder.mRlLeftGame.setVisibility(View.GONE);
                    holder.mTvLeftContent.setText(mBeanList.get(position).getMessage());
                    holder.mTvLeftContent.setVisibility(View.GONE);
                    holder.mIvLeftImage.setVisibility(View.GONE);
                    holder.mLlLeftVoice.setVisibility(View.GONE);
                    holder.iv_emoji_left.setVisibility(View.VISIBLE);
                    ImageLoad.loadImagGif(mActivity, listBean.getEmojiInfo().animURL, holder.iv_emoji_left);
                }

            } else if (messageType == 2) {//图片的消息
                holder.rl_tip.setVisibility(View.GONE);
                String imageUrl = mBeanList.get(position).getImageInfo().getImageUrl();
                holder.rl_tip.setVisibility(View.GONE);
                if (mUserId.equals(String.valueOf(listBean.getUserId()))) {
                    //自己
                    holder.mRlRight.setVisibility(View.VISIBLE);
                    holder.mLlLeft.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.VISIBLE);
                    holder.mRlRightBg.setBackgroundResource(R.color.transparent);
                    holder.mRlLeftBg.setVisibility(View.GONE);
                    holder.mTvRightContent.setVisibility(View.GONE);
                    holder.mIvRightImage.setVisibility(View.VISIBLE);
                    holder.mLlRightVoice.setVisibility(View.GONE);
                    holder.iv_emoji_right.setVisibility(View.GONE);

                    if (imageUrl != null) {
                        // Image bubbles are 120dp wide, with height scaled by the image's aspect
                        // ratio and capped at twice the width. Example: if 120dp is 360 px and the
                        // image is 600×1800, scale is 0.6, height 1080, capped to 720; a 600×400
                        // image gets height 240.
                        ViewGroup.LayoutParams layoutParams = holder.mIvRightImage.getLayoutParams();
                        layoutParams.width = PXUtil.dip2px(120);
                        float scale = PXUtil.dip2px(120) * 1.0f / mBeanList.get(position).getImageInfo().getWidth();
                        layoutParams.height = (int) (mBeanList.get(position).getImageInfo().getHeight() * scale);
                        if (layoutParams.height > layoutParams.width * 2) {
                            layoutParams.height = layoutParams.width * 2;
                        }
                        holder.mIvRightImage.setLayoutParams(layoutParams);
                        ImageLoad.loadImage(mActivity, imageUrl, holder.mIvRightImage);
                    }
                } else {
                    //别人
                    holder.mLlLeft.setVisibility(View.VISIBLE);
                    holder.mRlRight.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.GONE);
                    holder.mRlLeftBg.setVisibility(View.VISIBLE);
                    holder.mRlLeftBg.setBackgroundResource(R.color.transparent_00000000);
                    holder.mTvLeftContent.setVisibility(View.GONE);
                    holder.mIvLeftImage.setVisibility(View.VISIBLE);
                    holder.mLlLeftVoice.setVisibility(View.GONE);
                    holder.mRlLeftGame.setVisibility(View.GONE);
                    holder.iv_emoji_left.setVisibility(View.GONE);

                    if (imageUrl != null) {
                        ViewGroup.LayoutParams layoutParams = holder.mIvLeftImage.getLayoutParams();
                        layoutParams.width = PXUtil.dip2px(120);
                        float scale = PXUtil.dip2px(120) * 1.0f / mBeanList.get(position).getImageInfo().getWidth();
                        layoutParams.height = (int) (mBeanList.get(position).getImageInfo().getHeight() * scale);
                        if (layoutParams.height > layoutParams.width * 2) {
                            layoutParams.height = layoutParams.width * 2;
                        }
                        holder.mIvLeftImage.setLayoutParams(layoutParams);
                        ImageLoad.loadImage(mActivity, imageUrl, holder.mIvLeftImage);
                    }
                }


            } else if (messageType == 3) {//语音的消息
                holder.rl_tip.setVisibility(View.GONE);
                if (mUserId.equals(String.valueOf(listBean.getUserId()))) {
                    //自己
                    holder.mRlRight.setVisibility(View.VISIBLE);
                    holder.mLlLeft.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.VISIBLE);
                    holder.mRlLeftBg.setVisibility(View.GONE);
                    holder.mTvRightContent.setVisibility(View.GONE);
                    holder.mIvRightImage.setVisibility(View.GONE);
                    holder.iv_emoji_right.setVisibility(View.GONE);
                    holder.mLlRightVoice.setVisibility(View.VISIBLE);
                    // Duration is shown with a double apostrophe after the number.
                    holder.mTvRightVoiceTime.setText(mBeanList.get(position).getVoiceInfo().getDuration() + "''");
                    holder.mIvRightVoiceIcon.setBackground(null);
                    // The voice icon and duration take the bubble's font color, and the icon's tag
                    // keeps that color string so playback and completion can re-tint the icon.
                    if (mSelfChatFrame != null && !TextUtils.isEmpty(mSelfChatFrame.zipUrl)) {
                        play_animation(holder.mRlRightBg, mSelfChatFrame);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                        Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(mSelfChatFrame.fontColor));
                        holder.mIvRightVoiceIcon.setImageBitmap(alphaBitmap);
                        holder.mIvRightVoiceIcon.setTag(mSelfChatFrame.fontColor);
                        holder.mTvRightVoiceTime.setTextColor(Color.parseColor(mSelfChatFrame.fontColor));
                    } else if (mSelfChatFrame != null && !TextUtils.isEmpty(mSelfChatFrame.staticUrl)) {
                        holder.mRlRightBg.setBackgroundResource(GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + mSelfChatFrame.uniqueId.toLowerCase()));
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                        Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(mSelfChatFrame.fontColor));
                        holder.mIvRightVoiceIcon.setImageBitmap(alphaBitmap);
                        holder.mIvRightVoiceIcon.setTag(mSelfChatFrame.fontColor);
                        holder.mTvRightVoiceTime.setTextColor(Color.parseColor(mSelfChatFrame.fontColor));
                    } else {
                        holder.mRlRightBg.setBackgroundResource(R.mipmap.ic_chat_msg_bg2);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                        Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor("#ffffff"));
                        holder.mIvRightVoiceIcon.setImageBitmap(alphaBitmap);
                        holder.mTvRightVoiceTime.setTextColor(Color.parseColor("#ffffff"));
                        holder.mIvRightVoiceIcon.setTag("#ffffff");
                    }
                } else {
                    //别人
                    holder.mLlLeft.setVisibility(View.VISIBLE);
                    holder.mRlRight.setVisibility(View.GONE);
                    holder.mRlRightBg.setVisibility(View.GONE);
                    holder.mRlLeftBg.setVisibility(View.VISIBLE);
                    holder.mTvLeftContent.setVisibility(View.GONE);
                    holder.mIvLeftImage.setVisibility(View.GONE);
                    holder.mLlLeftVoice.setVisibility(View.VISIBLE);
                    holder.mRlLeftGame.setVisibility(View.GONE);
                    holder.iv_emoji_left.setVisibility(View.GONE);
                    holder.mTvLeftVoiceTime.setText(mBeanList.get(position).getVoiceInfo().getDuration() + "''");
                    holder.mIvLeftVoiceIcon.setBackground(null);
                    if (listBean.getMessageOwner() != null && !TextUtils.isEmpty(listBean.getMessageOwner().chatFrameAttribute)) {
                        ChatFrameAttr chatFrameAttr = JsonUtil.getBean(listBean.getMessageOwner().chatFrameAttribute, ChatFrameAttr.class);
                        if (chatFrameAttr != null && !TextUtils.isEmpty(chatFrameAttr.zipUrl)) {
                            play_animation(holder.mRlLeftBg, chatFrameAttr);
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                            Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(chatFrameAttr.fontColor));
                            holder.mIvLeftVoiceIcon.setImageBitmap(alphaBitmap);
                            holder.mIvLeftVoiceIcon.setTag(chatFrameAttr.fontColor);
                            holder.mTvLeftVoiceTime.setTextColor(Color.parseColor(chatFrameAttr.fontColor));
                        } else if (chatFrameAttr != null && !TextUtils.isEmpty(chatFrameAttr.staticUrl)) {
                            holder.mRlLeftBg.setBackgroundResource(GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + chatFrameAttr.uniqueId.toLowerCase()));
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                            Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(chatFrameAttr.fontColor));
                            holder.mIvLeftVoiceIcon.setImageBitmap(alphaBitmap);
                            holder.mIvLeftVoiceIcon.setTag(chatFrameAttr.fontColor);
                            holder.mTvLeftVoiceTime.setTextColor(Color.parseColor(chatFrameAttr.fontColor));
                        } else {
                            holder.mRlLeftBg.setBackgroundResource(R.mipmap.ic_chat_msg_bg1);
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                            // Without bubble attributes, others' voice icon and duration use the
                            // fixed color #FF01B4FF.
                            Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor("#FF01B4FF"));
                            holder.mIvLeftVoiceIcon.setImageBitmap(alphaBitmap);
                            holder.mTvLeftVoiceTime.setTextColor(Color.parseColor("#FF01B4FF"));
                            holder.mIvLeftVoiceIcon.setTag("#FF01B4FF");
                        }
                    } else {
                        holder.mRlLeftBg.setBackgroundResource(R.mipmap.ic_chat_msg_bg1);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                        Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor("#FF01B4FF"));
                        holder.mIvLeftVoiceIcon.setImageBitmap(alphaBitmap);
                        holder.mTvLeftVoiceTime.setTextColor(Color.parseColor("#FF01B4FF"));
                        holder.mIvLeftVoiceIcon.setTag("#FF01B4FF");
                    }
                }

            } else if (messageType == 4) {//游戏的消息
                holder.rl_tip.setVisibility(View.GONE);
            }
            // Opens the image viewer over every image message in list order. pos is the index
            // among images of the one whose message id matches this row; example: images at rows
            // 2, 5 and 9, clicking row 5 opens at pos 1.
            holder.mIvLeftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideSoftInput(mActivity);
                    List<Object> listUrl = new ArrayList<>();
                    int pos = 0, i = 0, index = 0;
                    for (; i < mBeanList.size(); i++) {
                        if (mBeanList.get(i).getMessageType() == 2 && mBeanList.get(i).getImageInfo() != null && !TextUtils.isEmpty(mBeanList.get(i).getImageInfo().getImageUrl())) {
                            listUrl.add(mBeanList.get(i).getImageInfo().getImageUrl());
                            if (mBeanList.get(i).getMessageId().equals(mBeanList.get(position).getMessageId())) {
                                pos = index;
                            }
                            index++;
                        }
                    }


                    new com.ralrorex.hiyin.custom_view.XPopup.Builder(getActivity())
                            .asImageViewer(null, pos, listUrl, false, false, -1, 0, 0, true, new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                }
                            }, new com.ralrorex.hiyin.tool.ImageLoader())
                            .show();


                }
            });
            holder.mIvRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.hideSoftInput(mActivity);
                    List<Object> listUrl = new ArrayList<>();
                    int pos = 0, i = 0, index = 0;
                    for (; i < mBeanList.size(); i++) {
                        if (mBeanList.get(i).getMessageType() == 2 && mBeanList.get(i).getImageInfo() != null && !TextUtils.isEmpty(mBeanList.get(i).getImageInfo().getImageUrl())) {
                            listUrl.add(mBeanList.get(i).getImageInfo().getImageUrl());
                            if (mBeanList.get(i).getMessageId().equals(mBeanList.get(position).getMessageId())) {
                                pos = index;
                            }
                            index++;
                        }
                    }
                    new com.ralrorex.hiyin.custom_view.XPopup.Builder(getActivity())
                            .asImageViewer(null, pos, listUrl, false, false, -1, 0, 0, true, new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                }
                            }, new com.ralrorex.hiyin.tool.ImageLoader())
                            .show();
                }
            });
            // Avatar taps open the sender's profile, behind the fast-click guard.
            holder.mIvLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) return;
                    UserInfoActivity.start(mActivity, String.valueOf(mBeanList.get(position).getUserId()));
                }
            });
            holder.mIvRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) return;
                    UserInfoActivity.start(mActivity, String.valueOf(mBeanList.get(position).getUserId()));
                }
            });
            // Voice playback with one shared player. If something is playing it is stopped, its
            // icon animation halted and its row rebound. Tapping the row already playing only
            // switches playback off. Otherwise a new player is set up from an http URL through a
            // Uri or from a local file path, with listeners that start playback with the icon
            // animation and, on completion, restore the static tinted icon.
            holder.mLlRightVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) return;
                    if (!mCanPlayVideo) {//暂停上一个点击的video
                        mediaPlayer.stop();
                        if (playPos != -1) {
                            if (animVoice != null) animVoice.stop();
                            notifyItemChanged(playPos);
                        }
                    }
                    // Example: while row 4 plays, tapping row 4 stops it and resets playPos to -1;
                    // tapping row 7 instead stops row 4 and starts row 7.
                    if (playPos == position) {//点击的time等于
                        playPos = -1;
                        mCanPlayVideo = true;
                        return;
                    }
                    GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voiceInfoBean = mBeanList.get(position).getVoiceInfo();

                    if (voiceInfoBean != null && voiceInfoBean.getVoiceURL() != null) {
                        try {
                            mCanPlayVideo = false;
                            playPos = position;
                            mediaPlayer = new MediaPlayer();
                            if (voiceInfoBean.getVoiceURL().startsWith("http")) {
                                mediaPlayer.setDataSource(mActivity, Uri.parse(voiceInfoBean.getVoiceURL()));
                            } else {
                                mediaPlayer.setDataSource(voiceInfoBean.getVoiceURL());
                            }
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    mediaPlayer.start();
                                    play_animationVoice(holder.mIvRightVoiceIcon);
                                }
                            });
                            mediaPlayer.setOnCompletionListener(player -> {
                                mCanPlayVideo = true;
                                // The static icon is restored only if the activity is not
                                // finishing and the icon still carries its color tag.
                                if (!mActivity.isFinishing() && holder.mIvRightVoiceIcon.getTag() != null) {
                                    AnimationDrawable anim = (AnimationDrawable) holder.mIvRightVoiceIcon.getBackground();
                                    if (anim != null) anim.stop();
                                    holder.mIvRightVoiceIcon.setBackground(null);
                                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                                    Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(holder.mIvRightVoiceIcon.getTag().toString()));
                                    holder.mIvRightVoiceIcon.setImageBitmap(alphaBitmap);
                                }

                            });
                        } catch (IOException e) {
                            System.out.println(e.getMessage());
                        }
                    }
                }
            });
            // Same playback flow as the right-hand bubble, applied to the left-hand voice views.
            holder.mLlLeftVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) return;
                    if (!mCanPlayVideo) {//暂停上一个点击的video
                        mediaPlayer.stop();
                        if (playPos != -1) {
                            if (animVoice != null) animVoice.stop();
                            notifyItemChanged(playPos);
                        }
                    }
                    if (playPos == position) {//点击的time等于
                        playPos = -1;
                        mCanPlayVideo = true;
                        return;
                    }
                    GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voiceInfoBean = mBeanList.get(position).getVoiceInfo();

                    if (voiceInfoBean != null && voiceInfoBean.getVoiceURL() != null) {
                        try {
                            mCanPlayVideo = false;
                            playPos = position;
                            mediaPlayer = new MediaPlayer();
                            if (voiceInfoBean.getVoiceURL().startsWith("http")) {
                                mediaPlayer.setDataSource(mActivity, Uri.parse(voiceInfoBean.getVoiceURL()));
                            } else {
                                mediaPlayer.setDataSource(voiceInfoBean.getVoiceURL());
                            }
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    mediaPlayer.start();
                                    play_animationVoice(holder.mIvLeftVoiceIcon);
                                }
                            });
                            mediaPlayer.setOnCompletionListener(player -> {
                                mCanPlayVideo = true;
                                if (!mActivity.isFinishing() && holder.mIvLeftVoiceIcon.getTag() != null) {
                                    AnimationDrawable anim = (AnimationDrawable) holder.mIvLeftVoiceIcon.getBackground();
                                    if (anim != null) anim.stop();
                                    holder.mIvLeftVoiceIcon.setBackground(null);
                                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                                    Bitmap alphaBitmap = getAlphaBitmap(icon, Color.parseColor(holder.mIvLeftVoiceIcon.getTag().toString()));
                                    holder.mIvLeftVoiceIcon.setImageBitmap(alphaBitmap);
                                }
                            });
                        } catch (IOException e) {
                            System.out.println(e.getMessage());
                        }
                    }
                }
            });

        }


        /**
         * mCanPlayVideo is false while a voice message plays; playPos is the adapter position of
         * that message, or -1 when none plays.
         */
        private boolean mCanPlayVideo = true;
        private int playPos = -1;

        @Override
        public void onViewAttachedToWindow(@NonNull ChatViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Positions outside 0 to size-1, including the -1 of a holder without a position, are
            // skipped before the list is read.
            if (!(-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mBeanList.size()))
                return;
            // Re-applies avatar and avatar frame when a row comes onto the screen, using the same
            // own-versus-other rule as onBindViewHolder.
            if (mUserId.equals(String.valueOf(mBeanList.get(holder.getAdapterPosition()).getUserId()))) {
                ImageLoad.loadImageCircle(mActivity, mSelfIconUrl, holder.mIvRightIcon);
                holder.right_icon_frame.setVisibility(TextUtils.isEmpty(mSelfFrame) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(mSelfFrame)) {
                    holder.right_icon_frame.setViewData(mSelfFrame);
                }
            } else {
                holder.left_icon_frame.setVisibility(View.GONE);
                if (mBeanList.get(holder.getAdapterPosition()) != null && mBeanList.get(holder.getAdapterPosition()).getMessageOwner() != null) {
                    String chatAttributeJson = mBeanList.get(holder.getAdapterPosition()).getMessageOwner().iconFrame;
                    ImageLoad.loadImageCircle(mActivity, mBeanList.get(holder.getAdapterPosition()).getMessageOwner().iconURL, holder.mIvLeftIcon);
                    holder.left_icon_frame.setVisibility(TextUtils.isEmpty(chatAttributeJson) ? View.GONE : View.VISIBLE);

                    if (!TextUtils.isEmpty(chatAttributeJson)) {
                        holder.left_icon_frame.setViewData(chatAttributeJson);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts mBeanList directly, so it always matches the list the activity changes.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        /**
         * Holds both halves of a chat row; each half has text, image, voice and emoji views, and
         * binding shows only the ones the message type needs.
         */
        class ChatViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.card_left_image)
            CardView cardLeftImage;
            @BindView(R.id.card_right_image)
            CardView cardRightImage;
            @BindView(R.id.rl_time)
            RelativeLayout rl_time;
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.rl_tip)
            RelativeLayout rl_tip;
            @BindView(R.id.tv_tip)
            TextView tv_tip;
            @BindView(R.id.card_view_left)
            CardView mCardViewLeft;
            @BindView(R.id.iv_emoji_right)
            ImageView iv_emoji_right;
            @BindView(R.id.iv_emoji_left)
            ImageView iv_emoji_left;
            @BindView(R.id.left_icon_frame)
            SvgaAndImageView left_icon_frame;
            @BindView(R.id.right_icon_frame)
            SvgaAndImageView right_icon_frame;

            @BindView(R.id.ll_left)
            LinearLayout mLlLeft;
            @BindView(R.id.iv_left_icon)
            ImageView mIvLeftIcon;
            @BindView(R.id.rl_left_bg)
            RelativeLayout mRlLeftBg;
            @BindView(R.id.tv_left_content)
            TextView mTvLeftContent;
            @BindView(R.id.iv_left_image)
            ImageView mIvLeftImage;
            @BindView(R.id.ll_left_voice)
            LinearLayout mLlLeftVoice;
            @BindView(R.id.iv_left_voice_icon)
            ImageView mIvLeftVoiceIcon;
            @BindView(R.id.tv_left_voice_time)
            TextView mTvLeftVoiceTime;

            @BindView(R.id.rl_right)
            RelativeLayout mRlRight;
            @BindView(R.id.rl_right_bg)
            RelativeLayout mRlRightBg;
            @BindView(R.id.tv_right_content)
            TextView mTvRightContent;
            @BindView(R.id.iv_right_image)
            ImageView mIvRightImage;
            @BindView(R.id.ll_right_voice)
            LinearLayout mLlRightVoice;
            @BindView(R.id.iv_right_voice_icon)
            ImageView mIvRightVoiceIcon;
            @BindView(R.id.tv_right_voice_time)
            TextView mTvRightVoiceTime;
            @BindView(R.id.iv_right_icon)
            ImageView mIvRightIcon;

            @BindView(R.id.rl_left_game)
            RelativeLayout mRlLeftGame;
            @BindView(R.id.iv_left_game)
            ImageView mIvLeftGame;
            @BindView(R.id.tv_left_name)
            TextView tv_left_name;

            @BindView(R.id.tv_left_game_name)
            TextView mTvLeftGameName;

            /**
             * ButterKnife binds every annotated field from the inflated item_chat_group view.
             */
            public ChatViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
