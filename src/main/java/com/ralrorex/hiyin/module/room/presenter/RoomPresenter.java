/*
 * Drives the voice-room screen: it fetches room, PK, auction, seat and user data and pushes each
 * result into IViewRoom. onCreate reads roomId, which only doGetArgsFromIntent sets, so that call
 * must come first. It then starts label, activity, room-info and PK requests, sorts pending red
 * packets held by NewRoomManager, and starts a repeating ping loop. Many actions post a JSON body
 * through HttpUtil and switch to the UI thread before touching the view; others go through
 * restartLoader with a Loader that is handed this presenter. State is shared through the roomId
 * and PK fields, mHandler, and the UserCache and NewRoomManager singletons.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.FinishChatEvent;
import com.ralrorex.hiyin.event.FinishRoomViewEvent;
import com.ralrorex.hiyin.event.UpdateRoomEvent;
import com.ralrorex.hiyin.model.bean.room.McQueue;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomAction;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.model.bean.room.SeatBean;
import com.ralrorex.hiyin.model.bean.room.SerMicIndexInfo;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAgoraToken;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseCommLabel;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponsePkInfo;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponsePkSeat;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomActivityDisplay;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomBase;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomInfo;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomRedPackage;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.hiyin.model.loader.ChatRecordLoader;
import com.ralrorex.hiyin.model.loader.RelationLoader;
import com.ralrorex.hiyin.model.loader.RoomCharmLoader;
import com.ralrorex.hiyin.model.loader.RoomContributeLoader;
import com.ralrorex.hiyin.model.loader.RoomLockOrMcOperatorLoader;
import com.ralrorex.hiyin.model.loader.RoomQueueListLoader;
import com.ralrorex.hiyin.model.loader.RoomResetLoader;
import com.ralrorex.hiyin.model.loader.RoomUserInfoLoader;
import com.ralrorex.hiyin.model.loader.UserBaseInfoLoader;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.GetChatRecordWriteBean;
import com.ralrorex.hiyin.network.bean.LabelBean;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;
import com.ralrorex.hiyin.network.bean.RoomSetWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.user.StrangerResponse;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.AppCrashReport;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomPresenter extends ProgressPresenter<IViewRoom> {
    /**
     * Decimal string form of the room id from the launching intent. Many request bodies send it,
     * and several methods pass it to Integer.parseInt, so it must stay a numeric string; it is
     * null until doGetArgsFromIntent runs.
     */
    private String roomId;
    /**
     * Assigned only through setActions.
     */
    public List<RoomAction> mRoomActionList;
    /**
     * Cross-room PK state from findPkRoomDetail. After a successful fetch, roomPkInfo always
     * describes this room and invitedRoomPkInfo the other room. The 2042 failure path sets
     * pkStatus to 3 on it.
     */
    public RoomPkChangeInfo roomPkChangeInfo;
    /**
     * Team PK data from the last findPkDetail response. It is set to null when the response
     * carries no data or the request fails with code 2014.
     */
    public SocketPkInfo pkInfo;
    /**
     * Seat list from the last getMicPk response. getMicPk scans it for any seat with battleStatus
     * above zero to decide whether to look up a cross-room PK.
     */
    public List<SeatBean> pkSeatList;
    /**
     * 房间屏蔽类型list
     */
    public List<LabelBean.RoomBannedTypeBean> mRoomBannedTypeBeanList;


    public RoomPresenter(AppCompatActivity context, IViewRoom view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent orgIntent) {

        // getIntExtra falls back to -1, so a missing extra becomes "-1". That still parses as an
        // int in onCreate and in the request bodies, rather than throwing.
        roomId = String.valueOf(orgIntent.getIntExtra(RoomActivity.EXTRA_ROOM_ID, -1));
    }

    @Override
    public void onCreate(Bundle hisBundle, Intent orgIntent) {
        // The superclass runs first. roomId must already be set here, because
        // Integer.parseInt(null) on the next call throws NumberFormatException.
        super.onCreate(hisBundle, orgIntent);

        //通知圈子页面关闭
        EventBus.getDefault().post(new FinishChatEvent());

        // Stores the numeric room id under "current_room_id" in shared preferences. For example,
        // roomId "5021" is saved as the int 5021.
        SharedPreferenceUtil.saveInt("current_room_id", Integer.parseInt(roomId));
        // Starts the label, activity-display, room-info and PK requests one after another without
        // waiting. Their callbacks can arrive in any order, so no step here may depend on another
        // having finished.
        getCommLabel();

        //获取房间活动配置
        fetchActivityDisplay();

        //进入的时候就查询房间详情
        fetchRoomInfo(roomId);

        // Starts the PK chain: team PK first, then mic PK through getMicPk, then cross-room PK
        // through findPkRoomDetail, each step running only when the one before finds nothing
        // active.
        findPkDetail();
        // First pass over the shared red-packet list: entries for this room received more than
        // 1000 ms ago move into mRedPackageBeanList. For example, a packet for this room received
        // 1500 ms ago moves, while one received 400 ms ago stays in the full list.
        if (NewRoomManager.getInstance().mRedPackageBeanFullList != null && NewRoomManager.getInstance().mRedPackageBeanFullList.size() > 0) {
            for (int k = 0; k < NewRoomManager.getInstance().mRedPackageBeanFullList.size(); k++) {
                if (NewRoomManager.getInstance().mRedPackageBeanFullList.get(k).getRoomId().equals(roomId)) {
                    if (System.currentTimeMillis() - NewRoomManager.getInstance().mRedPackageBeanFullList.get(k).getReceiverTime() > 1000) {
                        NewRoomManager.getInstance().mRedPackageBeanList.add(NewRoomManager.getInstance().mRedPackageBeanFullList.get(k));
                    }
                }
            }
            // removeAll drops the moved entries from the full list, so the second pass only sees
            // packets for other rooms or very recent ones.
            NewRoomManager.getInstance().mRedPackageBeanFullList.removeAll(NewRoomManager.getInstance().mRedPackageBeanList);
            if (NewRoomManager.getInstance().mRedPackageBeanList.size() > 0) {
                // The first popup is shown only when at least one packet for this room was moved.
                getView().showQingPopup();
            }

//进入更换房间或者后台过来检测包
            List removeList = new ArrayList<>();
            for (int k = 0; k < NewRoomManager.getInstance().mRedPackageBeanFullList.size(); k++) {
                if ((System.currentTimeMillis() - NewRoomManager.getInstance().mRedPackageBeanFullList.get(k).getReceiverTime()) < 1000) {
                    removeList.add(NewRoomManager.getInstance().mRedPackageBeanFullList.get(k));
                }
            }
            NewRoomManager.getInstance().mRedPackageBeanFullList.removeAll(removeList);
            if (NewRoomManager.getInstance().mRedPackageBeanFullList.size() > 0) {
                getView().showQingGoPopup();
            }
        }
        // Starts the 5-second ping loop; it keeps reposting only while NewRoomManager reports the
        // user is in a room.
        startNethiyin();
    }

    /*
        查询PK详情信息
    */
    public void findPkDetail() {
        // A current room of type 77 skips the team-PK request entirely. When no current room info
        // exists yet, the request goes ahead.
        if (NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {


        } else {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", UserCache.userId);
            jsonObject.addProperty("roomId", roomId);
            // The body carries the user id and the string room id. Both callbacks hop to the UI
            // thread through getContext() before touching the view or the pkInfo field.
            HttpUtil.doPost("https://api.voice-room.example/voiceApi/pk/teamInfo", jsonObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String data) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponsePkInfo pkInfoResponse = HttpUtil.parseData(data, HttpResponsePkInfo.class);
                            // pkInfo is assigned before the null check, so an empty response
                            // clears any earlier team PK data instead of leaving it stale.
                            pkInfo = pkInfoResponse.getData();
                            if (pkInfoResponse.getData() != null) {
                                getView().showPkingData(pkInfoResponse.getData());
                            } else {
                                // No team PK: the team UI is hidden and the chain moves on to
                                // mic-seat PK data.
                                getView().hideTeampk();
                                getMicPk();
                            }

                        }
                    });

                }

                @Override
                public void onFailure(int code, String msg) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only failure code 2014 is handled. Any other failure code leaves
                            // pkInfo and the PK views exactly as they were.
                            if (code == 2014) {//没有pk信息那么去获取麦位信息
                                getView().hideTeampk();
                                pkInfo = null;
                                // getMicPk itself calls getContext() in its callbacks, so it is
                                // started only while the presenter still has a context.
                                if (getContext() != null) {
                                    getMicPk();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取房间屏蔽类型
     */
    private void getCommLabel() {

        // The body contains only the user id. Success stores the banned-type list for later use;
        // failure only shows the server message.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.voice-room.example/userApi/common/label", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        HttpResponseCommLabel httpResponseCommLabel = HttpUtil.parseData(data, HttpResponseCommLabel.class);
                        // Reads through getDataBean() without a null check, so the response must
                        // carry a data object.
                        mRoomBannedTypeBeanList = httpResponseCommLabel.getDataBean().getRoomBannedType();


                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        // Refreshes the unread whisper count on every start. The user profile is loaded only when
        // UserCache has none yet.
        getChatUnread();
        if (UserCache.userInfo == null) {
            getUserInfo();
        }
    }

    @Override
    public void onResume() {
        // Runs the superclass resume step before checking whether the room screen is still valid.
        super.onResume();
        //检查当前房间信息
        //如果已不在房间，那么就立住退出房间界面
        if (!(NewRoomManager.getInstance().isLive()) && TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
            getView().getActivity_().finish();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        // The loader reads its JSON body from the "data" key of the bundle. The same key is used
        // by every restartLoader call in this class.
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        bundle.putString("data", jsonObject.toString());
        // Uses the fixed loader id R.id.user, so a repeated call restarts the same loader instead
        // of adding another.
        restartLoader(R.id.user, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    /**
     * A null result is ignored, so a failed load leaves the cached profile in place instead of
     * wiping it.
     */
    public void setUserInfo(UserBaseInfoBean userInfo) {
        if (userInfo != null) {
            UserCache.userInfo = userInfo;
        }
    }

    /**
     * 获取贡献榜
     */
    public void getRank(int type) {
        // getRank and getCharm build the same body: the numeric room id, page 1, 50 entries, and
        // the caller's type. They differ only in loader class and loader id.
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // The room id is sent as a number here, unlike fetchRoomInfo, which sends it as a string;
        // parseInt throws if roomId is not numeric.
        jsonObject.addProperty("roomId", Integer.parseInt(roomId));
        jsonObject.addProperty("pageNum", 1);
        jsonObject.addProperty("pageSize", 50);
        jsonObject.addProperty("type", type);

        bundle.putString("data", jsonObject.toString());
        restartLoader(R.id.contribute, bundle, new RoomContributeLoader(getContext(), this));
    }

    /**
     * 获取魅力榜
     */
    public void getCharm(int type) {
        // Same request shape as getRank, but it goes to the charm loader under R.id.charm.
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", Integer.parseInt(roomId));
        jsonObject.addProperty("pageNum", 1);
        jsonObject.addProperty("pageSize", 50);
        jsonObject.addProperty("type", type);

        bundle.putString("data", jsonObject.toString());
        restartLoader(R.id.charm, bundle, new RoomCharmLoader(getContext(), this));
    }

    /**
     * The roomId parameter hides the field, so callers choose which room to query. Success hands
     * the parsed data to setRoomInfo on the UI thread.
     */
    public void fetchRoomInfo(String roomId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/info", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed with JsonUtil.getBean rather than HttpUtil.parseData; getData()
                        // goes straight to setRoomInfo, which reads it without a null check.
                        HttpResponseRoomInfo httpResponseRoomInfo = JsonUtil.getBean(data, HttpResponseRoomInfo.class);
                        setRoomInfo(httpResponseRoomInfo.getData());

                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server message is shown for every failure, before any code-specific
                        // handling.
                        ToastUtil.show(msg);
                        // Failure code 102 leaves the room through the manager and then closes the
                        // activity. Other failure codes only show the toast.
                        if (code == 102) {

                            //房间不存在或者已关闭，直接退出房间
                            NewRoomManager.getInstance().quitRoom();
                            // This Handler is created inside runOnUiThread, so it binds to the
                            // main looper. The finish runs 1000 ms later, after the toast has
                            // appeared.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    getContext().finish();
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取房间活动配置
     */
    public void fetchActivityDisplay() {
        // The activity-display request sends only the user id. Its result decides which activity
        // entries the view shows.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/treasure/activity/display", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomActivityDisplay httpResponseRoomActivityDisplay = JsonUtil.getBean(data, HttpResponseRoomActivityDisplay.class);
                        // Passes the parsed data object straight to the view, which decides
                        // visibility from it.
                        getView().setActivityVisibility(httpResponseRoomActivityDisplay.getData());
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Takes the server's room data, fixes the cached role, records the room id in NewRoomManager,
     * updates the view, and loads auction lists for type 77 rooms.
     */
    public void setRoomInfo(RoomInfoBean roomInfo) {

        //当role值>3时，置为0
        if (roomInfo.getRole() > 3) {
            // Any role above 3 is cached as 0. For example, a role of 5 becomes 0, while a role of
            // 2 is kept as 2.
            UserCache.role = 0;
        } else {
            UserCache.role = roomInfo.getRole();
        }


        /**
         * 重新缓存
         */
        NewRoomManager.getInstance().setRoomId(String.valueOf(roomInfo.getRoomId()));
        getView().setRoomInfo(roomInfo);

        // Room type 77 also triggers the bidder and participant requests, which run side by side
        // after the view update.
        if (roomInfo.getRoomType() == 77) {
            auctionBiddders();
            auctionPartakeList();
        }
    }

    /**
     * 房间收藏/取消
     */
    public void roomRelation(RoomRelationWriteBean roomRelationWriteBean, int type) {
        // The bean is serialized into "data" and the action type is stored beside it, so the
        // loader can report which action it finished through relationSuccess.
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtil.getJson(roomRelationWriteBean));
        bundle.putInt("type", type);
        restartLoader(R.id.relation, bundle, new RelationLoader(getContext(), this));
    }

    /**
     * Forwards the finished action type to the view unchanged.
     */
    public void relationSuccess(int type) {
        getView().relationSuccess(type);
    }

    /**
     * 房间抢红包
     */
    public void roomRobRedPackage(String redPacketNo, final int rpMethod) {
        // The request identifies the packet by its number and sends the current user id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("redPacketNo", redPacketNo);

        // Both outcomes reach redPackageSuccess with the caller's rpMethod. Failure passes null
        // data, so the view's redPackageSuccess must handle a null response.
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/redPacket/v3/doRob", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomRedPackage httpResponseRoomRedPackage = JsonUtil.getBean(data, HttpResponseRoomRedPackage.class);
                        redPackageSuccess(httpResponseRoomRedPackage, rpMethod);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        redPackageSuccess(null, rpMethod);
                    }
                });
            }
        });
    }

    /**
     * Forwards the result, which may be null after a failed rob, together with the rob method type
     * to the view.
     */
    public void redPackageSuccess(HttpResponseRoomRedPackage data, int type) {
        getView().redPackageSuccess(data, type);
    }

    /**
     * 房间设置
     */
    public void roomReset(RoomSetWriteBean roomSetWriteBean) {

        // Each call draws a new random loader id from 0 to 9999 instead of using a fixed resource
        // id like the fetch calls above.
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtil.getJson(roomSetWriteBean));
        restartLoader(new Random().nextInt(10000), bundle, new RoomResetLoader(getContext(), this));
    }

    /**
     * Same as the bean overload, but it takes a body the caller has already serialized to JSON.
     */
    public void roomReset(String json) {

        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        restartLoader(new Random().nextInt(10000), bundle, new RoomResetLoader(getContext(), this));
    }

    /**
     * 房间设置
     */
    public void roomResetSuccess(RoomInfoBean roomInfoBean) {
        //发送roomId给到其他人
        ChatRoomManager.updateRoomInfo(Integer.parseInt(roomId));
    }


    /**
     * 上麦队列变化
     */
    public void roomQueueMcSuccess() {
        //发送roomId给到其他人
        ChatRoomManager.updateRoomQueueMc(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
    }

    /**
     * 获取上麦队列列表
     */
    public void getQueueMcList(String roomId) {
        // The body contains only the room id, and each call gets a random loader id from 0 to
        // 9999.
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        bundle.putString("data", JsonUtil.getJson(jsonObject));
        restartLoader(new Random().nextInt(10000), bundle, new RoomQueueListLoader(getContext(), this));
    }


    /**
     * 获取房间麦位展示信息
     *
     */
    public void roomSeatList(String roomId) {

        Bundle bundle = new Bundle();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("userId", UserCache.userId);

        // The seat-list request sends room and user ids. Success is handled by roomSeatSuccess on
        // the UI thread, and failure only shows the message.
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/getRoomSeatList", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {

                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Parsed with HttpUtil.parseData; getDataBean() supplies the list of
                        // MicStatus entries.
                        HttpResponseRoomSeat httpResponseRoomSeat = HttpUtil.parseData(data, HttpResponseRoomSeat.class);
                        roomSeatSuccess(httpResponseRoomSeat.getDataBean());

                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * The list is stored on the current room info before the view update. If that info is null or
     * anything else throws, the exception is printed and the view is not refreshed.
     */
    public void roomSeatSuccess(List<MicStatus> list) {
        try {
            NewRoomManager.getInstance().print("roomSeatSuccess==>" + JsonUtil.getJson(list));
            NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(list);
            getView().updateSeatList(list);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 根据用户Id获取房间用户信息
     */
    public void roomUserInfo(String userId) {
        // Uses -1 as the position when the caller has no list position to pass back.
        roomUserInfo(userId, -1);
    }

    /**
     * 根据用户Id获取房间用户信息
     */
    public void roomUserInfo(String userId, int position) {

        // Takes the room id from NewRoomManager rather than the field. The caller's position is
        // passed to the loader, and the looked-up user travels as targetId.
        Bundle bundle = new Bundle();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("targetId", userId);

        bundle.putString("data", JsonUtil.getJson(jsonObject));
        restartLoader(new Random().nextInt(10000), bundle, new RoomUserInfoLoader(getContext(), this, position));
    }

    /**
     * 显示房间用户信息
     */
    public void showUserDialog(RoomUserInfo bean, int position) {
        // Passes the loaded user and the original list position to the view.
        getView().roomUserInfoSuccess(bean, position);

    }

    /**
     * 添加和取消好友
     */
    public void addFriend(final AddFriendWriteBean addFriendWriteBean) {

        // A type of 0 selects the unfriend endpoint; any other value selects makeFriend.
        String url = "https://api.voice-room.example/userApi/friend/makeFriend";
        if (addFriendWriteBean.getType() == 0) {
            url = "https://api.voice-room.example/userApi/friend/unFriend";
        }

        HttpUtil.doPost(url, JsonUtil.getJson(addFriendWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success toast shows the add message only for type 1 and the cancel
                        // text for any other type. The view then refreshes its follow state with
                        // the same type.
                        ToastUtil.show(addFriendWriteBean.getType() == 1 ? getContext().getString(R.string.room_add_buddy_success) : "取消关注成功");
                        getView().refreshUserPopupFollow(addFriendWriteBean.getType());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                        // Failure code 1060 for the user held at index 0 of micStatusList sets
                        // follow visibility to 1. This check reads index 0, so that list must be
                        // non-empty when the code matches.
                        if (code == 1060 && addFriendWriteBean.getFriendId().equals(NewRoomManager.getInstance().micStatusList.get(0).userId)) {
                            getView().setFollowVisibility(1);
                        }
                    }
                });
            }
        });
    }

    public void setActions(List<RoomAction> actions) {
        // Replaces the whole list reference; no copy is made.
        mRoomActionList = actions;
    }

    /**
     * 向服务器发上麦消息
     */
    public void sendMicToServer(SerMicIndexInfo mic) {
        // Both callbacks return early when the view or its activity is gone, so nothing is posted
        // to a closed screen.
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/joinSeat", JsonUtil.getJson(mic), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bean is serialized again here and parsed back in sendMicMessge, so
                        // the mic message always carries the same fields that were sent to the
                        // server.
                        sendMicMessge(JsonUtil.getJson(mic));
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                        //如果弹出"座位"两个字，那么我们就重新获取一次麦位信息
                        if (msg.contains("座位")) {
                            // The refresh uses the field roomId, not an id taken from the
                            // SerMicIndexInfo that failed.
                            roomSeatList(roomId);
                        }
                    }
                });
            }
        });
    }

    /*
     * 发送麦位变化消息
     */
    public void sendMicMessge(String data) {

        // Broadcasts the seat change through ChatRoomManager with the numeric room id, the current
        // user and the mic's target user.
        SerMicIndexInfo mic = JsonUtil.getBean(data, SerMicIndexInfo.class);
        ChatRoomManager.updateMicStatus(Integer.parseInt(roomId), UserCache.userId, mic.targetUserId);
    }

    /**
     * 锁麦和踢人等操作
     */
    public void lockOrMcOperator(String roomId, String micIndex, int isLock, int isMc, int share) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // micIndex and roomId must be numeric, or parseInt throws before any request.
        // Passing -1 for isLock, isMc or share omits that field.
        jsonObject.addProperty("seatId", Integer.parseInt(micIndex));//操作的麦位
        jsonObject.addProperty("roomId", Integer.parseInt(roomId));//房间号
        if (isLock != -1) {
            jsonObject.addProperty("isLock", isLock);
        }
        if (isMc != -1) {
            jsonObject.addProperty("type", isMc);
        }
        if (share != -1) {
            jsonObject.addProperty("mic", share);
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", jsonObject.toString());
        // Uses a random loader id from 0 to 9999, like the other seat actions.
        restartLoader(new Random().nextInt(10000), bundle, new RoomLockOrMcOperatorLoader(getContext(), this));
    }

    /**
     * ====================================声网语音===========================================
     * 创建语音的token
     */
    public void createToken() {
        // The channel name is "R_" followed by the room id, so room "123" uses "R_123". The user
        // id comes from shared preferences rather than UserCache.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channelId", "R_" + roomId);
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/token/createToken", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token from the parsed response goes straight to the view to join the
                        // voice channel. No null check is made on the data bean.
                        HttpResponseAgoraToken responseAgoraToken = HttpUtil.parseData(data, HttpResponseAgoraToken.class);
                        //加入声网语音频道
                        getView().joinChannel(responseAgoraToken.getDataBean().token);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 创建语音的token,加入第二个频道
     */
    public void createTokenEx(String roomId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channelId", "R_" + roomId);
        // The second-channel uid is "1" placed in front of the stored user id. For example, "4567"
        // becomes 14567. parseInt throws if the id is not numeric or the result is larger than an
        // int.
        int uid = Integer.parseInt("1" + SharedPreferenceUtil.getString("user_id"));

        // The prefixed uid is sent as a number, and the same value is used later to join the
        // second channel.
        jsonObject.addProperty("userId", uid);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/token/createToken", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAgoraToken responseAgoraToken = HttpUtil.parseData(data, HttpResponseAgoraToken.class);
                        //加入声网语音第二个频道
                        NewRoomManager.getInstance().joinSecondChannel(responseAgoraToken.getDataBean().token, "R_" + roomId, uid);

                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }


    /*
     * 抱人上麦或者下麦
     * */
    public void upMcOrDownMc(String micIndex, int type, final String targetUserId) {
        // Requests a seat move for targetUserId: the action type comes from the caller, and seatId
        // is optional.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        // seatId is added only for a non-empty index of 0 or more. For example, "-1" leaves it
        // out, while "3" sends it as the string "3". A non-numeric index throws inside parseInt.
        if (!TextUtils.isEmpty(micIndex) && Integer.parseInt(micIndex) > -1) {
            jsonObject.addProperty("seatId", micIndex);//麦位号,小于0的时候不传
        }
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("targetUserId", targetUserId);//目标用户id
        NewRoomManager.getInstance().print("抱人上麦下麦操作操作--->" + jsonObject.toString());
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/seatPerson", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the up or down change is broadcast to the room through
                        // ChatRoomManager with the target user and the string room id.
                        ChatRoomManager.sendUpOrDownMC(targetUserId, roomId);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });

            }
        });
    }

    public void setMcQueue(List<McQueue> mcQueue) {
        // Logs the serialized queue before forwarding the same list to the view.
        NewRoomManager.getInstance().print("setMcQueueSuccess==>" + JsonUtil.getJson(mcQueue));
        getView().updateMcQueue(mcQueue);
    }

    public void jumpToWebActivty() {
        // Opens the in-app browser on the page held in Constant.HTTP_VOICE_TRANSACTION.
        BrowserActivity.start(getContext(), Constant.HTTP_VOICE_TRANSACTION);
    }

    public void showContribute(RoomContributeBean.DataPage data) {
        // Forwards the loaded ranking page to the rank popup.
        getView().refreshRankPopup(data);
    }

    /**
     * 获取聊天记录
     */
    public void getRecordList(int pageNum, int targetId) {


        // Requests one page of 20 records for targetId, with filterType 1 and sort 3 fixed; only
        // the page number and target change between calls.
        GetChatRecordWriteBean getChatRecordWriteBean = new GetChatRecordWriteBean();
        getChatRecordWriteBean.setUserId(UserCache.userId);
        getChatRecordWriteBean.setPageNum(pageNum);
        getChatRecordWriteBean.setPageSize(20);
        getChatRecordWriteBean.setFilterType(1);
        getChatRecordWriteBean.setSort(3);
        getChatRecordWriteBean.setTargetId(targetId);

        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtil.getJson(getChatRecordWriteBean));
        // The fixed loader id R.id.room_chat means a new page request restarts the previous chat
        // loader rather than running beside it.
        restartLoader(R.id.room_chat, bundle, new ChatRecordLoader(getContext(), this));
    }

    /**
     * 设置聊天记录
     */
    public void setRecordList(GetChatRecordBean getChatRecordBean) {
        // Hands the loaded records to the view unchanged.
        getView().setRecordList(getChatRecordBean);
    }

    /*
     * 获取聊天未读数量
     * */
    public void getChatUnread() {
        // Both callbacks post through getView().getActivity_() without a null check, so the view
        // and activity must still exist when the response arrives.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        HttpUtil.doPost("https://api.voice-room.example/chatApi/chat/whisperUnread", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomBase httpResponseRoomBase = HttpUtil.parseData(response, HttpResponseRoomBase.class);
                        try {
                            // The response's data field is itself a JSON string, parsed here with
                            // org.json. If unreadNum is missing or the string is malformed, the
                            // JSONException is printed and the count is not updated.
                            JSONObject object = new JSONObject(httpResponseRoomBase.data);
                            int unreadNum = object.getInt("unreadNum");
                            getView().showUnreadNum(unreadNum);
                        } catch (JSONException e) {
                            System.out.println(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /*
     * 修改房间设置
     * */
    public void updateRoomSet(String data) {
        // Posts the caller's JSON body as is. Success shows a toast and broadcasts the field
        // roomId through ChatRoomManager.
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/setting", data, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("修改成功");
                        //发送roomId给到其他人
                        ChatRoomManager.updateRoomInfo(Integer.parseInt(roomId));
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /*
     * 获取麦位pk信息数据
     * */
    public void getMicPk() {
        // Loads per-seat PK data. Success updates the view and the pkSeatList field, and goes on
        // to the cross-room query only when no seat is in battle. Failure always goes on to the
        // cross-room query.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/battle/mic_info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponsePkSeat httpResponsePkSeat = HttpUtil.parseData(response, HttpResponsePkSeat.class);
                            // The view gets the seat list before the field is assigned. Both refer
                            // to the same list from the response.
                            getView().setPkMicData(httpResponsePkSeat.getDataBean().seatList);
                            pkSeatList = httpResponsePkSeat.getDataBean().seatList;
                            // A null or empty list stops the chain here. For example, battleStatus
                            // values 0, 0, 2 set inPk on the third seat, and no cross-room query
                            // follows.
                            if (pkSeatList != null && pkSeatList.size() > 0) {
                                //查询麦位上是否有人在pk中
                                boolean inPk = false;
                                for (int i = 0; i < pkSeatList.size(); i++) {
                                    if (pkSeatList.get(i).battleStatus > 0) {
                                        inPk = true;
                                        break;
                                    }
                                }
                                if (!inPk) {//麦位上没有pk,查询跨房间pk
                                    findPkRoomDetail();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String msg) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the cross-room PK query still runs, so a mic-PK error
                            // does not hide an ongoing cross-room PK.
                            findPkRoomDetail();
                        }
                    });
                }
            }
        });
    }

    /*
     * 获取跨房间pk信息数据
     * */
    public void findPkRoomDetail() {
        // Fetches cross-room PK data, normalizes which side is this room, and passes it to the
        // view.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/crossRoom/pk/info", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponsePkSeat httpResponsePkSeat = HttpUtil.parseData(response, HttpResponsePkSeat.class);
                            roomPkChangeInfo = httpResponsePkSeat.getDataBeanRoom();
                            // If roomPkInfo belongs to the other room, the two sides are swapped.
                            // For example, with this room 100 and roomPkInfo.roomPkSpeed.roomId
                            // 200, the sides are exchanged so roomPkInfo describes room 100.
                            if (roomPkChangeInfo.roomPkInfo.roomPkSpeed.roomId != Integer.parseInt(roomId)) {
                                //roomPkInfo 不是当前房间时，交换双方信息
                                RoomPkChangeInfo.RoomPkCrossInfo crossInfo = roomPkChangeInfo.roomPkInfo;
                                roomPkChangeInfo.roomPkInfo = roomPkChangeInfo.invitedRoomPkInfo;
                                roomPkChangeInfo.invitedRoomPkInfo = crossInfo;
                            }
                            getView().setPkMicCrossData(roomPkChangeInfo);
                            // After the swap, invitedRoomPkInfo holds the other room, so this log
                            // shows the opponent room id.
                            Logger.d("findPkRoomDetail==>pkStatus==>" + roomPkChangeInfo.invitedRoomPkInfo.roomPkSpeed.roomId);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 2042 is handled: any stored info is marked pkStatus 3 and
                            // redrawn, the second channel is left, and beginRoomPk on the current
                            // room is reset to 0.
                            if (code == 2042) {
                                if (roomPkChangeInfo != null) {
                                    roomPkChangeInfo.pkStatus = 3;
                                    getView().setPkMicCrossData(roomPkChangeInfo);
                                }
                                NewRoomManager.getInstance().leaveChannelEx();
                                if (NewRoomManager.getInstance().getCurrentRoomInfo() != null)
                                    NewRoomManager.getInstance().getCurrentRoomInfo().setBeginRoomPk(0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The last user whose follow state was requested. It is used to skip repeat lookups for the
     * same id.
     */
    String toUserId = "";

    public void getUserStranger(String toUserId) {
        // An empty id, "0" or the current user's own id shows follow visibility 1 and clears the
        // cached id, so the next real user is always queried.
        if (TextUtils.isEmpty(toUserId) || toUserId.equals("0") || toUserId.equals(String.valueOf(UserCache.userId))) {
            //这里做下自己的屏蔽
            getView().setFollowVisibility(1);
            this.toUserId = "";
            return;
        }
        // The same id as the last call returns without a request. The id is cached before the
        // response, so a failed lookup is not repeated until another id is queried in between.
        if (this.toUserId.equals(toUserId)) {
            return;
        }
        this.toUserId = toUserId;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("friendId", toUserId);
        HttpUtil.doPost("https://api.voice-room.example/userApi/friend/is_follow", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StrangerResponse strangerResponse = JsonUtil.getBean(response, StrangerResponse.class);
                        // The isFollow value from the response is passed straight to the view as
                        // the follow visibility.
                        getView().setFollowVisibility(strangerResponse.getData().getIsFollow());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //这里不要给弹出来哦
                    }
                });
            }
        });
    }

    /**
     * Success needs no UI change. Only failure is reported, and only while the view and its
     * activity still exist.
     */
    public void clearScreen() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/reset/screen", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Created when the presenter is built, so it posts to the looper of the constructing thread.
     * enterRoom, quitRoomPk, hideRoom and the ping loop all post through it.
     */
    Handler mHandler = new Handler();

    /**
     * 进入房间
     */
    public void enterRoom(int roomId, String pwd, boolean isReconn) {

        // The room id is sent as a number here, and the password is added only when one is given.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", roomId);
        if (!TextUtils.isEmpty(pwd)) {
            jsonObject.addProperty("password", pwd);
        }

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/in", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the password is kept in the manager and an UpdateRoomEvent is
                        // posted. The enter message is resent only for a reconnect while the
                        // manager reports live.
                        NewRoomManager.getInstance().setPwd(pwd);
                        EventBus.getDefault().post(new UpdateRoomEvent());
                        //断网重连才需要调用
                        if (isReconn && NewRoomManager.getInstance().isLive()) {
                            NewRoomManager.getInstance().print("roomIn执行reconnect success==>");
                            ChatRoomManager.enterRoomMessage(NewRoomManager.getInstance().getRoomId());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure is acted on only while the network is available and the
                        // socket exists and is open. Otherwise it is ignored, since the failure
                        // may come from a dropped connection.
                        if (NetWorkUtil.isNetworkAvailable() && WsManagerRoomAndChat.getInstance().ws != null && (WsManagerRoomAndChat.getInstance().ws == null || WsManagerRoomAndChat.getInstance().ws.isOpen())) {
                            Logger.d("roomIn执行出错==>退出房间" + code + "," + msg);
                            // With a password, only the message is shown, so the user can retry.
                            // Without one, the user leaves the room, FinishRoomViewEvent is posted
                            // 1000 ms later, and the message is shown.
                            if (!TextUtils.isEmpty(pwd)) {
                                ToastUtil.show(msg);
                            } else {
                                NewRoomManager.getInstance().quitRoom();
                                NewRoomManager.getInstance().print("roomIn执行出错==>退出房间" + code + "," + msg);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new FinishRoomViewEvent());
                                    }
                                }, 1000);
                                ToastUtil.show(msg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 退出跨房间pk
     */
    public void quitRoomPk() {

        // Ends the cross-room PK for the manager's room id. Success does nothing, failure shows
        // the message, and any exception while building the request is printed.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
            HttpUtil.doPost("https://api.voice-room.example/voiceApi/crossRoom/pk/room/end", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String response) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onFailure(int code, final String msg) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            });

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }


    /*
     * 隐藏房间
     * */
    public void hideRoom(final boolean hide) {


        // Sends isHide as a boolean with isPush fixed at 1, using the manager's room id and the
        // user id from shared preferences.
        try {
            JsonObject object = new JsonObject();

            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            object.addProperty("isHide", hide);
            object.addProperty("isPush", 1);
            object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
            HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/setting", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String response) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success it shows a hidden or shown toast, broadcasts the change,
                            // and then refetches room info using the field roomId.
                            ToastUtil.show(hide ? "房间已隐藏" : "房间已显示");
                            //发送roomId给到其他人
                            ChatRoomManager.updateRoomInfo(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
                            //获取最新数据重新更新
                            fetchRoomInfo(roomId);
                        }
                    });
                }

                @Override
                public void onFailure(int code, final String msg) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            });

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }


    /**
     * pingStart is set by Ping on a worker thread, and pingEnd is set in onPostExecute on the main
     * thread. The reported time therefore includes process start and task scheduling, not only the
     * network round trip.
     */
    long pingStart;
    long pingEnd;
    String pingResult = "";

    /**
     * Ignores its arguments and pings the fixed API host on the thread-pool executor.
     */
    private class NetPing extends AsyncTask<String, String, Object> {

        @Override
        protected String doInBackground(String... url) {
            return Ping("api.voice-room.example");
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // A null or empty result, which Ping returns after an exception, is reported as a
                // crash with a gateway message.
                if (result == null || TextUtils.isEmpty(result.toString())) {
                    AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("ping失败了,检查网关"));
                } else {
                    pingResult = String.valueOf(result);

                    // Only "success" produces a timing. For example, pingStart 1000 and pingEnd
                    // 1180 show 180 ms; a "faild" result is stored in pingResult but not shown.
                    if (result.toString().equals("success")) {
                        pingEnd = System.currentTimeMillis();
                        int ms = (int) (pingEnd - pingStart);
                        getView().showNetPing(ms);
                    }
                }
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }

        }
    }

    /**
     * 方法名称: Ping
     * 传入参数: url    String    域名或网址
     * 返回类型: String  "success"、"faild"或空串
     * 功能描述: 使用Java代码实现Ping域名
     */
    public String Ping(String url) {
        // Runs the system ping for one packet with a 100-second deadline and blocks in waitFor
        // until it exits. Exit status 0 returns "success", any other status returns "faild" and
        // reports it, and an exception leaves the empty string.
        pingStart = System.currentTimeMillis();
        String result = "";
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + url);

            int status = p.waitFor();

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            in.close();


            if (status == 0) {
                result = "success";
                return "success";
            } else {
                result = "faild";
                AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("ping失败了" + SharedPreferenceUtil.getString("user_id")));
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ToastUtil.show("ping出现异常");
            AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("ping网络" + "api.voice-room.example" + "得不到结果==>" + ex.getMessage()));
        } finally {
            // The process is destroyed on every path, including after the early "success" return.
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

    private NetPing mNetPing;

    private void startNethiyin() {
        // The runnable reposts itself every 5000 ms while isInRoom is true. Each tick starts a new
        // NetPing task unless the previous one is still running, and the loop ends on the first
        // tick after leaving the room or after the screen is finishing or destroyed.
        mHandler.post(new Runnable() {
            public void run() {
                // A new task is started only when none exists or the last one has FINISHED, so a
                // slow ping never overlaps another ping.
                if (mNetPing == null || mNetPing.getStatus() == AsyncTask.Status.FINISHED) {
                    mNetPing = new NetPing();
                    mNetPing.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (NewRoomManager.getInstance().isInRoom() && getContext() != null
                        && !getContext().isFinishing() && !getContext().isDestroyed()) {
                    mHandler.postDelayed(this, 5000);
                }
            }
        });

    }

    /**
     * 获取房间拍卖者列表
     */
    public void auctionBiddders() {

        // Requests the auction bidders for the manager's room id. The parsed seatList goes to the
        // view, and parse or view exceptions are printed instead of crashing.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/v1/room/auction/bidders", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpResponseRoomSeat httpResponseRoomSeat = HttpUtil.parseData(data, HttpResponseRoomSeat.class);

                            getView().refreshAuctionBidders(httpResponseRoomSeat.getDataBeanList().seatList);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取拍卖的参与人
     */
    public void auctionPartakeList() {

        // Requests the auction participant list; the parsed list field goes to the view, and
        // exceptions are printed.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/v1/room/auction/partake/list", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {

                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpResponseRoomSeat httpResponseRoomSeat = HttpUtil.parseData(data, HttpResponseRoomSeat.class);

                            getView().refreshAuctionParTakeList(httpResponseRoomSeat.getDataBeanList().list);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 拍卖成功
     */
    public void endAuction() {

        // Sends the auction success request. Success needs no UI change, and failure is shown only
        // while the view exists.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/v1/room/auction/success", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 房间麦位展示信息
     */
    public void roomAuctionSeatList(String roomId) {

        // Requests the auction seat list for the given room id.
        Bundle bundle = new Bundle();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/auction/seatList", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {

                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        HttpResponseRoomSeat httpResponseRoomSeat = HttpUtil.parseData(data, HttpResponseRoomSeat.class);

                        try {
                            // The current room's seat list is set from the manager's
                            // micStatusList, not from this response. The response's seatList only
                            // goes to the auction seat view.
                            NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(NewRoomManager.getInstance().micStatusList);
                            getView().updateSeatAucList(httpResponseRoomSeat.getDataBeanList().seatList);
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /*
     * 切换房间类型
     **/
    public void changeRoomType(int roomType) {

        // Sends the numeric target roomType with the field roomId and the user id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("roomType", roomType);
        jsonObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/typeSwitch", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String data) {

                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        HttpResponseRoomSeat httpResponseRoomSeat = HttpUtil.parseData(data, HttpResponseRoomSeat.class);

                        try {
                            // Success only tells the view that the switch completed; any exception
                            // in the view call is printed.
                            getView().roomTypeSuccess();

                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure shows the server message, and the room type on screen stays as
                        // it was.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
