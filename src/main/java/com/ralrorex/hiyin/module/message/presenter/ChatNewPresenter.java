/*
 * Drives a chat screen. The launch intent, read as Bundle extras or as a data URI, is turned into
 * a chat type and target id. The presenter then loads the target's profile and, once the user's
 * own profile is cached, refreshes the input bar, sets the socket listener and joins the chat
 * room. parseIntent must run first, because every later request reads mUserId, mTargetUserId and
 * mChatType from it. The follow, block and nickname calls edit mPersonCenterBean in place, and
 * personCenter re-fetches the profile and can switch the chat type when the friendship flag
 * changes.
 */
package com.ralrorex.hiyin.module.message.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.FinishGroupChatEvent;
import com.ralrorex.hiyin.event.MessageUpdateItemEvent;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.model.loader.ChatRecordLoader;
import com.ralrorex.hiyin.module.message.ChatManager;
import com.ralrorex.hiyin.module.message.view.IViewChatNew;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordWriteBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.ralrorex.hiyin.network.bean.user.StrangerResponse;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.AppCrashReport;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatNewPresenter extends ProgressPresenter<IViewChatNew> {

    /**
     * Number of records asked for per page by getChatRecord; the page number comes from the
     * caller.
     */
    private static final int PAGESIZE = 30;
    //会话列表item
    public MessageListBean.DataBean.ChatListBean mChatListBean;
    /**
     * Extra key for a serialized conversation-list item; parseIntent checks it before the separate
     * targetId/sortId extras.
     */
    public static final String KEY_DATA_BEAN = "data_bean";
    //聊天类型
    public int mChatType;

    /**
     * Target id kept as a string for the requests; getChatRecord parses it back with
     * Integer.valueOf, so it must hold digits.
     */
    public String mTargetUserId;
    /**
     * Login token read from preferences in parseIntent.
     */
    public String mToken;
    /**
     * Own user id from preferences, sent as userId in the profile requests and parsed as an
     * integer in getChatRecord.
     */
    public String mUserId;
    /**
     * Screen title, first taken from the list item's alias and then replaced by the remark or
     * nickname when the profile arrives.
     */
    public String mNickName;
    /**
     * Target profile from the last successful personCenter. It stays null until the first
     * response, and onResume uses that to decide whether to refresh.
     */
    public StrangerBean mPersonCenterBean;

    /**
     * Nothing to do on start; the setup happens in onCreate through parseIntent.
     */
    @Override
    public void onStart() {

    }

    /**
     * The activity and view go to ProgressPresenter, which supplies getView and getContext to the
     * methods below.
     */
    public ChatNewPresenter(AppCompatActivity activity, IViewChatNew view) {
        super(activity, view);

    }

    /**
     * Left empty; intent parsing is done by parseIntent from onCreate.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is re-fetched only after it has loaded once, so a resume picks up friendship
        // changes made elsewhere. For example, a stranger chat (type 3) becomes type 1 if the user
        // now follows the target.
        if (mPersonCenterBean != null) {
            personCenter(mTargetUserId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Runs on every creation of the screen, so the chat fields are rebuilt from the intent
        // each time.
        parseIntent(intent);
    }

    /*解析启动参数：extras 或 data uri*/
    public void parseIntent(Intent intent) {
        // Any exception in here lands in the catch below, which shows a toast, reports the error
        // and closes the screen. Examples are an undecodable URI, a missing JSON key or a bad id.
        try {
            /*当前处于类型为2、4、5的会话时，先通知关闭该会话*/
            if (ChatManager.getInstance().isInChat && (ChatManager.getInstance().mChatType == 2 ||
                    ChatManager.getInstance().mChatType == 4 || ChatManager.getInstance().mChatType == 5)) {
                EventBus.getDefault().post(new FinishGroupChatEvent());
            }

            // If the intent has neither extras nor data, this branch sets nothing and execution
            // carries on with the fields unchanged.
            if (intent == null || intent.getExtras() == null) {
                if (intent != null && intent.getData() != null) {
                    Uri uri = intent.getData();
                    // The URI is URL-decoded and the text after "parameters=" is read as JSON. For
                    // example, parameters={"chatSort":2,"targetId":15} gives mChatType 2 and
                    // mTargetUserId "15". Without the marker, index 1 does not exist and the
                    // exception goes to the catch.
                    String url = URLDecoder.decode(uri.toString(), "UTF-8");
                    String paraString = url.split("parameters=")[1];
                    JSONObject json = new JSONObject(paraString);
                    mChatType = json.getInt("chatSort");
                    mTargetUserId = json.getInt("targetId") + "";
                    // A minimal list item is built so that later code which writes its sort
                    // (personCenter) has an object to update.
                    mChatListBean = new MessageListBean.DataBean.ChatListBean();
                    mChatListBean.setSort(mChatType);
                    mChatListBean.setTargetId(Integer.parseInt(mTargetUserId));
                }

            } else {
                // A serialized item takes precedence; the targetId/sortId pair is used only when
                // no item was passed.
                if (intent.hasExtra(KEY_DATA_BEAN)) {
                    mChatListBean = (MessageListBean.DataBean.ChatListBean) intent.getExtras()
                            .getSerializable(KEY_DATA_BEAN);
                } else if (intent.hasExtra("targetId") && intent.hasExtra("sortId")) {
                    mChatListBean = new MessageListBean.DataBean.ChatListBean();
                    // Because hasExtra was checked, the defaults 1 and 0 apply only when the
                    // stored extra is not an int.
                    mChatListBean.setSort(intent.getIntExtra("sortId", 1));
                    mChatListBean.setTargetId(intent.getIntExtra("targetId", 0));
                    mChatListBean.setAlias(intent.getStringExtra("alias"));
                    mChatListBean.setThumbIconURL(intent.getStringExtra("thumb"));
                }

                // The screen is closed when no item was obtained or the chat socket is not open,
                // and the return stops the fields below from being read. Only the extras path
                // makes this check.
                if (mChatListBean == null || WsManagerRoomAndChat.getInstance().ws == null
                        || !WsManagerRoomAndChat.getInstance().ws.isOpen()) {
                    ToastUtil.show(getContext().getString(R.string.no_date));
                    AppCrashReport.reportNativeCrash(new HttpUtil.SevenLeException("消息出错 mChatListBean==null ###"));
                    getView().getActivity_().finish();
                    return;
                }

                mNickName = mChatListBean.getAlias();

                // A sort of 0 becomes 1, so on this path the chat type is never 0.
                if (mChatListBean.getSort() == 0) {
                    mChatListBean.setSort(1);
                }
                mChatType = mChatListBean.getSort();
                mTargetUserId = String.valueOf(mChatListBean.getTargetId());
            }

            // The credentials are read after either branch, because the requests below send
            // mUserId.
            mToken = SharedPreferenceUtils.getInstance(getContext()).getString("login_token");
            mUserId = SharedPreferenceUtils.getInstance(getContext()).getString("user_id");

            // The target profile request starts first and does not wait for the self-profile step
            // below.
            personCenter(mTargetUserId);

            // A userId of 0 means the own profile is not cached. In that case personCenterSelf
            // does the same three UI and room calls after it loads; otherwise they run at once, in
            // the same order.
            if(UserCache.userId == 0){
                personCenterSelf();
            }else{
                getView().refreshButtom(this.mChatType);
                getView().setSocketListener();
                ChatRoomManager.joinChatRoom(mChatType, mTargetUserId);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            ToastUtil.show("解析出错 稍后再试");
            AppCrashReport.reportNativeCrash(new HttpUtil.SevenLeException("消息出错 ###" + e.getMessage()));
            getView().getActivity_().finish();
        }
    }


    /**
     * 根据userId获取用户信息
     */
    public void personCenter(String userId) {
        // The request body carries the own id as userId and the viewed user as toUserId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("toUserId", userId);
        // Results go to the UI thread through runOnUiThread before the view or fields are touched.
        HttpUtil.doPost("https://api.example/userApi/user/getStrangerDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {

                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        StrangerResponse response = JsonUtil.getBean(result, StrangerResponse.class);
                        // The first response never changes the chat type, because there is no
                        // earlier profile to compare. When isFriend flips, 1 gives type 1 and any
                        // other value gives type 3; the list item, input bar and room are then
                        // updated to match.
                        if (mPersonCenterBean != null && response.getData().getIsFriend() != mPersonCenterBean.getIsFriend()) {
                            if (response.getData().getIsFriend() == 1) {
                                mChatType = 1;
                            } else {
                                mChatType = 3;
                            }
                            mChatListBean.setSort(mChatType);
                            getView().refreshButtom(mChatType);
                            ChatRoomManager.joinChatRoom(mChatType, userId);
                        }
                        mPersonCenterBean = response.getData();
                        // The remark wins over the nickname; an empty or null remark falls back to
                        // the nickname.
                        mNickName = TextUtils.isEmpty(mPersonCenterBean.getRemark()) ? mPersonCenterBean.getNickName() : mPersonCenterBean.getRemark();
                        getView().setTitle(mNickName);
                    }
                });

            }

            @Override
            public void onFailure(int httpCode, final String errorMsg) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error messages containing "注销" are not shown as a toast; all others are.
                        if (!errorMsg.contains("注销")) {
                            ToastUtil.show(errorMsg);
                        }
                    }
                });

            }
        });
    }

    //获取自己信息
    public void personCenterSelf() {
        // Loads the user's own profile; parseIntent calls it only when UserCache has no user id
        // yet.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {

                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Filling UserCache here makes UserCache.userId non-zero, so later chat
                        // screens skip this request and join the room immediately.
                        HttpResponseUserBase userBase = HttpUtil.parseData(result, HttpResponseUserBase.class);
                        UserCache.userInfo = userBase.getDataBean();
                        UserCache.userId = userBase.getDataBean().getUserId();
                        UserCache.mToken = SharedPreferenceUtil.getString("login_token");
                        //刷新聊天输入框的状态
                        getView().refreshButtom(mChatType);
                        // The socket listener and room join wait until the own profile is cached,
                        // as in the immediate branch of parseIntent.
                        getView().setSocketListener();
                        ChatRoomManager.joinChatRoom(mChatType, mTargetUserId);

                    }
                });

            }

            @Override
            public void onFailure(int httpCode, final String errorMsg) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure there is only a toast; the socket listener is not set and the
                        // room is not joined.
                        ToastUtil.show(errorMsg);

                    }
                });

            }
        });
    }




    /**
     * No cleanup beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取首页聊天记录
     */
    public void getChatRecord(int pageNum) {
        // Both ids go through Integer.valueOf, so a null or non-numeric mUserId or mTargetUserId
        // throws NumberFormatException here.
        GetChatRecordWriteBean getChatRecordWriteBean = new GetChatRecordWriteBean();
        getChatRecordWriteBean.setUserId(Integer.valueOf(mUserId));
        getChatRecordWriteBean.setPageNum(pageNum);
        getChatRecordWriteBean.setPageSize(PAGESIZE);
        // The current chat type is sent as sort, so a type switch made in personCenter changes
        // which records the next page fetches.
        getChatRecordWriteBean.setSort(mChatType);

        /*会话类型为3时附加过滤类型*/
        if (mChatType == 3) {
            getChatRecordWriteBean.setFilterType(1);
        }

        getChatRecordWriteBean.setTargetId(Integer.valueOf(mTargetUserId));

        // The request is serialized to JSON under "data" and handed to ChatRecordLoader, together
        // with this presenter, under loader id R.id.dialog_user.
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtil.getJson(getChatRecordWriteBean));
        restartLoader(R.id.dialog_user, bundle, new ChatRecordLoader(getContext(), this));
    }


    /**
     * Hands a loaded page of chat records to the view unchanged.
     */
    public void setRecordList(GetChatRecordBean dataBeans) {
        getView().GetChatRecordBean(dataBeans);
    }



    /*关注好友*/
    public void makeFriend() {
        // Type 1 marks this as a follow; deleteFriend sends the same bean with type 0.
        AddFriendWriteBean addFriendBean = new AddFriendWriteBean();
        addFriendBean.setFriendId(mTargetUserId);
        // The own id comes from SharedPreferenceUtil here, not from mUserId, and the + "" turns it
        // into a string.
        addFriendBean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        addFriendBean.setType(1);
        HttpUtil.doPost("https://api.example/userApi/friend/makeFriend", JsonUtil.getJson(addFriendBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {

                // The callback returns without acting once the view or its activity is gone.
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("关注成功");
                        // isFollow is set locally first, then the profile is re-fetched. Its
                        // isFriend comparison in personCenter may switch the chat type.
                        mPersonCenterBean.setIsFollow(1);
                        personCenter(mTargetUserId);
                    }
                });
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(errorMsg);
                    }
                });

            }
        });
    }

    //取消关注
    public void deleteFriend() {
        AddFriendWriteBean addFriendBean = new AddFriendWriteBean();
        addFriendBean.setFriendId(mTargetUserId);
        addFriendBean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        // Type 0 marks an unfollow, mirroring makeFriend.
        addFriendBean.setType(0);
        HttpUtil.doPost("https://api.example/userApi/friend/unFriend", JsonUtil.getJson(addFriendBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("取消关注成功");
                        // Same pattern as makeFriend: clear isFollow locally, then re-fetch so the
                        // chat type follows the server.
                        mPersonCenterBean.setIsFollow(0);
                        personCenter(mTargetUserId);
                    }
                });
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        getView().hideProgress();
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }

    //黑名单or屏蔽
    public void blockOrShield(BlockShieldWriteBean blockShieldBean) {
        // The caller builds the request bean. This callback type reports failure with the message
        // only, with no HTTP code.
        HttpUtil.doPost("https://api.example/userApi/blacklist/pullBlack", JsonUtil.getJson(blockShieldBean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("加入黑名单成功");
                        // The MessageUpdateItemEvent lets other subscribers refresh their
                        // conversation items after the block.
                        EventBus.getDefault().post(new MessageUpdateItemEvent());
                        mPersonCenterBean.setIsPullBlack(1);
                    }
                });
            }

            @Override
            public void onFailure(final String errorMsg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }

    //移除黑名单or屏蔽
    public void unBlock(UnBlockWriteBean unBlockBean) {
        // Reverses blockOrShield: on success it clears isPullBlack and posts the same update
        // event.
        HttpUtil.doPost("https://api.example/userApi/blacklist/unBlack", JsonUtil.getJson(unBlockBean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("移除黑名单成功");
                        mPersonCenterBean.setIsPullBlack(0);
                        EventBus.getDefault().post(new MessageUpdateItemEvent());
                    }
                });
            }

            @Override
            public void onFailure(final String errorMsg) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }

    //修改好友昵称
    public void modifyNickname(ModifyNicknameWriteBean modifyNicknameWriteBean) {
        // On success the new remark is stored in the profile and shown as the title straight away,
        // with no profile re-fetch.
        HttpUtil.doPost("https://api.example/userApi/friend/updateFriend", JsonUtil.getJson(modifyNicknameWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("修改成功");
                        mPersonCenterBean.setRemark(modifyNicknameWriteBean.getRemark());
                        getView().setTitle(modifyNicknameWriteBean.getRemark());
                    }
                });
            }

            @Override
            public void onFailure(int httpCode, final String errorMsg) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }
}
