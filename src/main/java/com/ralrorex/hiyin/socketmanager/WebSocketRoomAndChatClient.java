/*
 * Keeps one WebSocket connection that carries both room traffic and private-chat traffic as binary
 * frames, and turns each server push into app-side beans, listener calls, EventBus events or
 * global popups. Every inbound frame starts with an int channel and a short child code. onMessage
 * reads both and hands the rest of the buffer to a handler, which parses it with the matching
 * protobuf class and checks room, login, level or version guards before it notifies anyone. The
 * connection callbacks report status to WsManagerRoomAndChat and ask it to reconnect, and onOpen
 * sends the login header before it changes status. Listeners are public fields, so when one is
 * null its messages are dropped, except room chat, which may be buffered into NewRoomManager's
 * chat history.
 */
package com.ralrorex.hiyin.socketmanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralrorex.hiyin.activity.GroupUserActivity;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.FinishRoomViewEvent;
import com.ralrorex.hiyin.event.LoginInvalidEvent;
import com.ralrorex.hiyin.event.ShowGlobalRedPacketEvent;
import com.ralrorex.hiyin.event.ShowRoomRedPacketEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.event.WarnUnreadEvent;
import com.ralrorex.hiyin.model.bean.main.ActiveBean;
import com.ralrorex.hiyin.model.bean.main.ActiveJumpBean;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.model.bean.message.MessageResult;
import com.ralrorex.hiyin.model.bean.room.AuctionEndBean;
import com.ralrorex.hiyin.model.bean.room.BottleAnimationInfo;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomInvate;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;
import com.ralrorex.hiyin.model.bean.room.RoomPkCrossIngInfo;
import com.ralrorex.hiyin.model.bean.room.VipGlobal;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.network.bean.ActivityInfo;
import com.ralrorex.hiyin.network.bean.EmojiInfoBean;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VoiceInvite;
import com.ralrorex.hiyin.network.socket.FloatRoomEnterBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.network.socket.SocketChatReceiverBean;
import com.ralrorex.hiyin.network.socket.SocketHeadBean;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.network.socket.SocketPersionPkInfo;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.network.socket.SocketRoomBottle;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnterBean;
import com.ralrorex.hiyin.network.socket.SocketRoomGameSeat;
import com.ralrorex.hiyin.network.socket.SocketRoomGiftInfo;
import com.ralrorex.hiyin.network.socket.SocketRoomLeavel;
import com.ralrorex.hiyin.network.socket.SocketRoomManagerSet;
import com.ralrorex.hiyin.network.socket.SocketRoomMasterWelcomeBean;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.network.socket.SocketRoomUpMic;
import com.ralrorex.hiyin.network.socket.SocketRoomWarn;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.ralrorex.live.proto.c10004msg.C10004;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.module.tools.im.chat_room.bean.ESRoomUserInfo;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.module.tools.util.VersionUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLParameters;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Subclass of the java_websocket client whose callbacks drive the dispatch. Almost every handler
 * catches its own parse error and prints it, so a malformed payload usually ends the handling of
 * that one frame and nothing more.
 */
public class WebSocketRoomAndChatClient extends WebSocketClient {

    /**
     * Holds the JSON text of the last global gift notice and the time it arrived, in milliseconds.
     * globelNtoice uses this pair to drop an identical notice that arrives again within 100 ms.
     */
    String lastRecevice;
    long receiveTieme;

    /**
     * Registered receivers for private-chat events, room events, login success and notice
     * warnings. Each is checked for null before use, so an unset listener silently drops the
     * events meant for it.
     */
    public onChatListener mOnChatListener;
    public onRoomListener mOnRoomListener;
    public OnRoomAndChatLoginSuccess mOnRoomAndChatLoginSuccess;
    public OnWarnListener onWarnListener;
    private Context mContext;

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        // The library's default SSL parameter setup is called only on API 24 and later. On older
        // devices the parameters stay as passed in, and any exception thrown here is printed
        // instead of failing the connection.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                super.onSetSSLParameters(sslParameters);
            }

        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    @Override
    public void setSocketFactory(SocketFactory socketFactory) {
        // A plain ws:// URL (the local server replacement) takes no TLS socket factory.
        if ("ws".equals(getURI().getScheme())) {
            return;
        }
        super.setSocketFactory(socketFactory);
    }

    public void setOnChatListener(onChatListener onChatListener) {
        mOnChatListener = onChatListener;
    }
    public void setOnRoomListener(onRoomListener onRoomListener) {
        mOnRoomListener = onRoomListener;
    }

    public void setOnWarnListener(OnWarnListener onWarnListener) {
        this.onWarnListener = onWarnListener;
    }


    public void setOnRoomAndChatLoginSuccess(OnRoomAndChatLoginSuccess onRoomAndChatLoginSuccess) {
        mOnRoomAndChatLoginSuccess = onRoomAndChatLoginSuccess;
    }

    public WebSocketRoomAndChatClient(Context context, URI serverURI, Map<String, String> headers){
        // Draft_6455 is the standard WebSocket protocol; 30*1000 gives a 30 000 ms connect
        // timeout.
        // HttpUtil.localUrl points the socket at the local server replacement when it is set.
        super(URI.create(HttpUtil.localUrl(serverURI.toString())), new Draft_6455(), headers, 30*1000);
        mContext = context;
    }

    long connectTime;
    boolean emulatorSu;
    boolean isRun;


    @Override
    public void onOpen(ServerHandshake serversHandshake) {
        // Read again on every open, so a change to the stored flag takes effect from the next
        // connection. While it is true, onMessage ignores most of the global broadcasts on channel
        // 10004.
        emulatorSu = SharedPreferenceUtil.getBoolean("key_emulator_su");
        Log.e("JWebSocketClientRoom", "onOpen()");
        NewRoomManager.getInstance().print("onOpen()");
        // The login header goes out first, before status is set or the chat-room login starts. It
        // sends nothing when no user id is stored.
        initConnectSocket();
        //连接成功，发送心跳
        WsManagerRoomAndChat.getInstance().setStatus(WsRoomAndChatStatus.CONNECT_SUCCESS);
        WsManagerRoomAndChat.getInstance().cancelReconnect();
        //登录IM
        ChatRoomManager.login();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The close code, reason and remote flag are logged and printed before the reconnect
        // decision below.
        Log.e("JWebSocketClientRoom", "onClose()"+code+","+reason+","+remote);
        NewRoomManager.getInstance().print("onClose()");
        // Only codes other than a normal closure mark failure and start a reconnect, so a socket
        // closed normally stays closed.
        if (code != CloseFrame.NORMAL){
            //异常关闭
            WsManagerRoomAndChat.getInstance().setStatus(WsRoomAndChatStatus.CONNECT_FAIL);
            //开启重连
            WsManagerRoomAndChat.getInstance().reconnect();
        }
    }


    @Override
    public void onError(Exception ex) {
        // Unlike onClose, every error is treated as a failure and triggers a reconnect through the
        // manager, whatever the socket's current state.
        Log.e("JWebSocketClientRoom", "onError()"+ex.getMessage());
        NewRoomManager.getInstance().print("onError()"+ ex.getMessage());
        WsManagerRoomAndChat.getInstance().setStatus(WsRoomAndChatStatus.CONNECT_FAIL);
        //开启重连
        WsManagerRoomAndChat.getInstance().reconnect();

    }


    @Override
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        super.setConnectionLostTimeout(connectionLostTimeout);
        // Logs each timeout value passed in, after the library has applied it.
        Log.e("JWebSocketClientRoom", "setConnectionLostTimeout()"+connectionLostTimeout);
    }

    /**
     * Reloaded from preferences on each header send, so a new login is picked up without building
     * a new client.
     */
    private String mUserId ;

    /**
     * Sends the opening frame with channel 10000, child 0, the stored user id and a trailing long
     * 1. An empty stored id sends nothing. A non-numeric id makes Long.valueOf throw
     * NumberFormatException out of this method, because only WebsocketNotConnectedException is
     * caught. Sending before the socket is open raises that exception, which is printed and
     * swallowed.
     */
    public void initConnectSocket(){

        try {
            mUserId = SharedPreferenceUtil.getString("user_id");

            if (TextUtils.isEmpty(mUserId)){
                return;
            }
            SocketHeadBean headBean = new SocketHeadBean();
            headBean.setChannel(10000);
            headBean.setChild((short) 0);
            headBean.setUserId(Long.valueOf(mUserId));
            // The header layout is a 4-byte channel, a 2-byte child, an 8-byte user id and an
            // 8-byte value of 1. Netty's ByteBuf writes these big-endian by default, and
            // setSocketHeader uses the same order.
            ByteBuf byteBuf = Unpooled.buffer();
            byteBuf.writeInt(headBean.getChannel());
            byteBuf.writeShort(headBean.getChild());
            byteBuf.writeLong(headBean.getUserId());
            byteBuf.writeLong(1);
            send(byteBuf.array());
            Logger.d("发送心跳==>");

        } catch (WebsocketNotConnectedException e) {
            System.out.println(e.getMessage());

        }


    }

    /**
     * Builds the same frame as initConnectSocket but with child 3. onMessage calls it whenever the
     * server's channel 10000 child 3 frame arrives, so each confirmation from the server is
     * answered with another keep-alive frame.
     */
    public void keepConnectSocket(){

        try {
            mUserId = SharedPreferenceUtil.getString("user_id");

            if (TextUtils.isEmpty(mUserId)){
                return;
            }
            SocketHeadBean headBean = new SocketHeadBean();
            headBean.setChannel(10000);
            headBean.setChild((short) 3);
            headBean.setUserId(Long.valueOf(mUserId));
            ByteBuf byteBuf = Unpooled.buffer();
            byteBuf.writeInt(headBean.getChannel());
            byteBuf.writeShort(headBean.getChild());
            byteBuf.writeLong(headBean.getUserId());
            byteBuf.writeLong(1);
            send(byteBuf.array());
            Logger.d("发送心跳==>");

        } catch (WebsocketNotConnectedException e) {
            System.out.println(e.getMessage());

        }


    }

    @Override
    public void onMessage(String message) {
        // Text frames carry nothing this client reads. All server traffic is handled by the
        // ByteBuffer overload below.
        Log.e("JWebSocketClient", "onMessage()");

    }

    /**
     * 按频道和子类型分发服务端推送的二进制消息
     * @param message
     */
    @Override
    public void onMessage(ByteBuffer message) {
        super.onMessage(message);
        Log.e("JWebSocketClientRoom", "onMessageRoom()");
        // Copies the frame into a new heap ByteBuf so the reads below move its reader index: 4
        // bytes for the channel, then 2 for the child. Every handler therefore receives the buffer
        // already positioned at the payload.
        ByteBuf readbytes = Unpooled.buffer().writeBytes(message);
        int channel = readbytes.readInt();
        short child = readbytes.readShort();
        System.out.println("JWebSocketClientRoom===>"+"channel"+channel+",child"+child);
        // Channel 10000 carries connection control: the heartbeat, login acknowledgement, forced
        // logout and keep-alive confirmation. Any other child codes fall through with no action.
        if (channel == 10000) {
            switch (child) {
                case 0://心跳
                    // Child 0 only tells the manager through keepHeader. No reply frame is sent
                    // from here.
                    WsManagerRoomAndChat.getInstance().keepHeader();
                    break;
                case 1://登录成功
                    // Without a registered callback, login success is only logged.
                    if (mOnRoomAndChatLoginSuccess != null) {
                        mOnRoomAndChatLoginSuccess.roomAndChatLoginSuccess();
                    }
                    Logger.d("chatMessage(logined)"+channel+",child"+child);
                    break;
                case 2://踢出登录
                    Logger.d("KickedOutEvent===>");
                    ToastUtil.show("登录被踢下线，请重新登录");
                    // After a forced logout, the user sees a toast and LoginInvalidEvent is posted
                    // to EventBus for any subscriber to act on.
                    EventBus.getDefault().post(new LoginInvalidEvent());
                    break;
                case 3://保活确认
                    Logger.d("保活确认===>");
                    keepConnectSocket();
                    break;
            }
        } else if (channel == 10001) {


            // Channel 10001 carries notices: comment and like alerts, chat and system warnings,
            // hot chat rooms and activity popups. Children outside 0 to 5 are ignored.
            switch (child) {
                case 0:
                    addWarn(readbytes);
                    break;
                case 1:
                    interactionWarn(readbytes);
                    break;
                case 2:
                    warnChat(readbytes);
                    break;
                case 3:
                    appWarn(readbytes);
                    break;
                case 4:
                    hotChatRoom(readbytes);
                    break;
                case 5:
                    activePopup(readbytes);
                    break;
            }
        } else if (channel == 10002) {
            // Channel 10002 carries private chat: entering a conversation, send acknowledgements,
            // incoming messages and two special pushes handled inline.
            switch (child) {
                case 0://进入聊天
                    enterChat(readbytes);
                    break;
                case 1://发送消息结果
                    chatMessageSendResult(readbytes);
                    break;
                case 2://推送聊天消息
                    chatMessageReceiver(readbytes);
                    break;
                case 15:
                    try {
                        // Result 1 is a failure, and the server's own message is shown as a toast.
                        // Any other result counts as success. If the frame's user id equals the
                        // stored user_id, a toast in Chinese or English is chosen by checking
                        // whether the stored language contains "zh". Every success then becomes a
                        // type 14 chat entry whose text is the diamond count, along with an
                        // UpdateWheelEvent. This branch catches any Exception, so an empty stored
                        // user id makes Integer.parseInt throw and skips the rest of the branch.
                        C10002.C1000215s2c warn = C10002.C1000215s2c.parseFrom(StringUtils.changeReadableByteBuf(readbytes));
                        if (warn.getResult() == 1){
                            ToastUtil.show(warn.getMessage());
                        }else {
                            if (warn.getUserId() == Integer.parseInt(SharedPreferenceUtil.getString("user_id"))){
                                ToastUtil.show(SharedPreferenceUtil.getString("key_language").contains("zh")?"转赠成功":"Action Success");
                            }
                            SocketChatReceiverBean receiverBean = new SocketChatReceiverBean();
                            receiverBean.setRecordId(warn.getRecordId());
                            receiverBean.setUserId(String.valueOf(warn.getUserInfo().getUserId()));
                            receiverBean.setMessageType(14);
                            // The entry is stamped with the local time at which the frame is
                            // handled.
                            receiverBean.setCreateTime(TimeUtils.getCurDataTime("yyyy-MM-dd HH:mm:ss"));
                            receiverBean.setMessage(""+warn.getDiamond());
                            EventBus.getDefault().post(new UpdateWheelEvent());
                            if (mOnChatListener != null) {
                                mOnChatListener.chatMessageReceiver(receiverBean);
                            }

                        }

                    }catch (Exception e){
                        System.out.println(e.getMessage());

                    }

                    break;
                case 10:
                    try {
                        // A notice becomes a bare chat entry holding only the notice text and the
                        // local time. It is passed through the same chatMessageReceiver callback
                        // as real messages, with no sender or record id set.
                        C10002.C1000210s2c warn = C10002.C1000210s2c.parseFrom(StringUtils.changeReadableByteBuf(readbytes));

                        SocketChatReceiverBean receiverBean = new SocketChatReceiverBean();
                        receiverBean.setMessage(warn.getNoticeMessage());
                        receiverBean.setCreateTime(TimeUtils.getCurDataTime("yyyy-MM-dd HH:mm:ss"));
                        if (mOnChatListener != null) {
                            mOnChatListener.chatMessageReceiver(receiverBean);
                        }



                    }catch (InvalidProtocolBufferException e){
                        System.out.println(e.getMessage());

                    }

                    break;
            }

        } else if (channel == 10004) {
            // Channel 10004 carries global broadcasts. Every child except 12 and 16 is skipped
            // while emulatorSu is true. Children 7 and 8 are accepted and ignored.
            switch (child){
                case 1://房间通知
                    if (!emulatorSu){
                        globelNtoice(readbytes);
                    }

                    break;
                case 5://瓶子活动通知
                    if (!emulatorSu) {
                        globelBottle(readbytes);
                    }
                    break;
                case 6://自定义广播
                    if (!emulatorSu) {
                        globelCustom(readbytes);
                    }
                    break;
                case 7:
                case 8:
                    break;
                case 10://vip全服通知
                    if (!emulatorSu) {
                        globelVip(readbytes);
                    }
                    break;
                case 16:
                    vipHappyBirthday(readbytes);
                    break;
                case 13://公屏自定义
                    if (!emulatorSu) {
                        globelCustomtemp(readbytes);
                    }
                    break;
                case 15:
                    if (!emulatorSu) {
                        auctionFullGlobal(readbytes);
                    }
                    break;
                case 12:
                    roomRecorder(readbytes);
                    break;
            }


        } else if (channel == 20001) {
            // Channel 20001 carries room state. Children 4, 5, 8 and 9 run only when a room
            // listener exists and the stored current_room_id is above 0, so those updates are
            // dropped while no room screen is listening.
            switch (child) {

                case 1:
                    roomEnter(readbytes);
                    break;
                case 2:
                    roomSendMessageResult(readbytes);
                    break;
                case 3:
                    roomSendMessageAll(readbytes);
                    break;

                case 10:
                    // On a room kick, the room view is closed only when the user is in the room.
                    // quitRoom and the kick-out notice run in either case, so room state is
                    // cleared even when no room view is shown.
                    if (NewRoomManager.getInstance().isInRoom()) {
                        EventBus.getDefault().post(new FinishRoomViewEvent());
                    }
                    NewRoomManager.getInstance().quitRoom();
                    BaseApplication.getInstance().kickoutRoom("您已被踢出房间");
                    break;
                case 12:
                    if (mOnRoomListener != null) {
                        // Child 12 asks the room listener to clear all on-screen chat. With no
                        // listener it has no effect.
                        mOnRoomListener.clearAllScreen();
                    }
                    break;
                case 4:
                    if (mOnRoomListener != null) {
                        if (SharedPreferenceUtil.getInt("current_room_id") > 0) {
                            roomInfoChange(readbytes);
                        }
                    }
                    break;
                case 5:
                    if (mOnRoomListener != null) {
                        if (SharedPreferenceUtil.getInt("current_room_id") > 0) {
                            roomSeatListChange(readbytes);
                        }
                    }
                    break;
                case 9:
                    if (mOnRoomListener != null) {
                        if (SharedPreferenceUtil.getInt("current_room_id") > 0) {
                            roomQueueMcListChange(readbytes);
                        }
                    }
                    break;
                case 21:
                    roomTypeChange(readbytes);
                    break;
                case 13:
                    roomWarnCard(readbytes);
                    break;
                case 15:
                    roomSystemPublic(readbytes);
                    break;
                case 8:
                    if (mOnRoomListener != null) {
                        if (SharedPreferenceUtil.getInt("current_room_id") > 0) {
                            roomAudienceLeave(readbytes);
                        }
                    }
                    break;
                case 19:
                    auctionEnd(readbytes);
                    break;
                case 20:
                    auctionBidderListChange(readbytes);
                    break;
                case 14:
                    roomWelcomeMessage(readbytes);
                    break;
            }
        } else if (channel == 20002) {
            // Channel 20002 carries in-room interactions: gifts, emoji games, mic requests,
            // manager changes, PK battles, red packets and the bottle event.
            switch (child) {
                case 2://礼物动画
                    showGiftAnimation(readbytes);
                    break;
                case 3:
                    roomEnjoy(readbytes);
                    break;
                case 4:
                    showInterAnition(readbytes);
                    break;
                case 9:
                    roomSetManager(readbytes);
                    break;
                case 10:
                    roomShowQueryUpMic(readbytes);
                    break;
                case 11:
                    roomShowQueryUpMicAgree(readbytes);
                    break;
                case 12:
                    roomHide(readbytes);
                    break;
                case 14:
                    roomBottleMessage(readbytes);
                    break;
                case 15:
                    roomPKMessage(readbytes);
                    break;
                case 18:
                    roomPersionPkStatus(readbytes);
                    break;
                case 20:
                    redPackageRecevice(readbytes);
                    break;
                case 21:
                    roomPkInvate(readbytes);
                    break;
                case 22:
                    roomPkInfoChnage(readbytes);
                    break;
                case 23:
                    roomPkCrossChnage(readbytes);
                    break;
                case 24:
                    roomPkReject(readbytes);
                    break;

            }
        }
    }

    /**
     * Builds the room wheel progress bean from channel 10004, child 12. The first reward entry
     * fills the current rewardInfo, the second becomes nextReward, and any further entries are
     * ignored. Only the first winner is kept, as soonWinnerUser. The bean reaches refreshYinfu
     * only while a room listener exists and the user is in a room; otherwise it is built and
     * dropped.
     */
    private void roomRecorder(ByteBuf readbytes) {

        try {
            C10004.C1000412s2c  c1000412S2C = C10004.C1000412s2c.parseFrom(StringUtils.changeReadableByteBuf(readbytes));
            RoomWheelNumBean.DataBean dataBean = new RoomWheelNumBean.DataBean();
            dataBean.timesProgress = c1000412S2C.getTimesProgress();
            dataBean.musicProgress = c1000412S2C.getMusicProgress();
            dataBean.maxMusicProgress = c1000412S2C.getMaxMusicProgress();

            RoomWheelNumBean.DataBeanReword rewriteInfo = new RoomWheelNumBean.DataBeanReword();
            rewriteInfo.timeCount = c1000412S2C.getRewardTimeCount();
            rewriteInfo.maxTimeCount = c1000412S2C.getMaxRewardTimeCount();
            dataBean.rewardInfo = rewriteInfo;

            if (c1000412S2C.getRewardInfosList() != null ){
                if (c1000412S2C.getRewardInfosList().size()>0) {
                     // For example, with two reward entries, entry 0 sets the reward count and
                     // gift on rewardInfo, and entry 1 is placed in a separate DataBeanReword
                     // assigned to nextReward. With a single entry, nextReward stays unset.
                     rewriteInfo.rewardNum = c1000412S2C.getRewardInfosList().get(0).getRewardNum();
                     RoomGiftListBean.DataBean giftInfo = new RoomGiftListBean.DataBean();
                     giftInfo.setGiftUrl(c1000412S2C.getRewardInfosList().get(0).getRewardGiftUrl());
                     giftInfo.setGiftName(c1000412S2C.getRewardInfosList().get(0).getRewardGiftName());
                     rewriteInfo.giftInfo = giftInfo;
                }
                if (c1000412S2C.getRewardInfosList().size()>1) {
                    RoomWheelNumBean.DataBeanReword rewriteInfoFirst = new RoomWheelNumBean.DataBeanReword();
                    rewriteInfoFirst.rewardNum = c1000412S2C.getRewardInfosList().get(1).getRewardNum();
                    RoomGiftListBean.DataBean giftInfoFirst = new RoomGiftListBean.DataBean();
                    giftInfoFirst.setGiftUrl(c1000412S2C.getRewardInfosList().get(1).getRewardGiftUrl());
                    giftInfoFirst.setGiftName(c1000412S2C.getRewardInfosList().get(1).getRewardGiftName());
                    rewriteInfoFirst.giftInfo = giftInfoFirst;
                    dataBean.nextReward = rewriteInfoFirst;
                }
            }
            dataBean.rewardInfo = rewriteInfo;
            // An empty winner list leaves soonWinnerUser unset. The winner's long id is narrowed
            // to int for UserBaseInfoBean.
            if (c1000412S2C.getWinnerUserList() != null && c1000412S2C.getWinnerUserList().size()>0) {
                UserBaseInfoBean userBaseInfoBean = new UserBaseInfoBean();
                userBaseInfoBean.setUserId((int) c1000412S2C.getWinnerUserList().get(0).getUserId());
                userBaseInfoBean.setNickName(c1000412S2C.getWinnerUserList().get(0).getNickName());
                userBaseInfoBean.setThumbIconUrl(c1000412S2C.getWinnerUserList().get(0).getThumbIconURL());
                dataBean.soonWinnerUser = userBaseInfoBean;
            }
            if (mOnRoomListener != null) {
                if (NewRoomManager.getInstance().isInRoom()) {
                    mOnRoomListener.refreshYinfu(dataBean);
                }
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Wraps the server's send acknowledgement in a MessageResult: result code, record id, message
     * id and error text. It goes to the chat listener, and without one the acknowledgement is
     * discarded.
     */
    private void chatMessageSendResult(ByteBuf readbytes) {

        try {
            C10002.C100021s2c  result = C10002.C100021s2c.parseFrom(StringUtils.changeReadableByteBuf(readbytes));
            MessageResult messageResult = new MessageResult(result.getResult(), result.getRecordId(), result.getMessageId(), result.getError());
            if (mOnChatListener != null) {
                mOnChatListener.chatSendResult(messageResult);
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Builds the same 22 header bytes as initConnectSocket for any channel and child, then returns
     * the buffer with its writer index after the header, so later writes land after it. child is
     * cast to short, so values above 32767 wrap. userid must parse as a long, or Long.valueOf
     * throws.
     */
    public ByteBuf setSocketHeader(int channle, int child, String userid){

        SocketHeadBean headBean = new SocketHeadBean();
        ByteBuf byteBuf = Unpooled.buffer();
        headBean.setChannel(channle);
        headBean.setChild((short) child);
        headBean.setUserId(Long.valueOf(userid));
        byteBuf.writeInt(headBean.getChannel());
        byteBuf.writeShort(headBean.getChild());
        byteBuf.writeLong(headBean.getUserId());
        byteBuf.writeLong(1);
        return byteBuf;
    }

    /**
     * Turns a room-entry push into a SocketRoomEnterBean for the room listener. When the person
     * entering is the logged-in user, the same values also refresh UserCache.userInfo, so role,
     * level and badges cached elsewhere follow the server on each room entry.
     */
    private void roomEnter(ByteBuf result){

        try {
            C20001.C200011s2c  c200011S2C = C20001.C200011s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomEnterBean socketRoomEnterBean = new SocketRoomEnterBean();
            long roomId = c200011S2C.getRoomId();
            long userId = c200011S2C.getUserId();
            String alias = c200011S2C.getAlias();
            String thumbIconURL = c200011S2C.getThumbIconURL();
            int sex = c200011S2C.getSex();
            socketRoomEnterBean.setRoomId(String.valueOf(roomId));
            socketRoomEnterBean.setUserId(String.valueOf(userId));
            socketRoomEnterBean.setAlias(alias);
            socketRoomEnterBean.setThumbIconURL(thumbIconURL) ;
            socketRoomEnterBean.setSex(sex);
            socketRoomEnterBean.setRole(c200011S2C.getRole());
            socketRoomEnterBean.setVip(c200011S2C.getVip());
            socketRoomEnterBean.setLevel(c200011S2C.getLevel());
            socketRoomEnterBean.setOnlineNum(c200011S2C.getOnlineNum());
            socketRoomEnterBean.setRole(c200011S2C.getRole());
            socketRoomEnterBean.setNovice(c200011S2C.getNovice());
            socketRoomEnterBean.setNameplate(c200011S2C.getNameplate());
            socketRoomEnterBean.setEnterEffects(c200011S2C.getEnterEffects());
            socketRoomEnterBean.setOnlineNum(c200011S2C.getOnlineNum());
            socketRoomEnterBean.setWealthLevel(c200011S2C.getWealthLevel());
            socketRoomEnterBean.setCharmLevel(c200011S2C.getCharmLevel());
            socketRoomEnterBean.setExclusiveName(c200011S2C.getExclusiveName());
            socketRoomEnterBean.setPrettyId((int) c200011S2C.getPrettyId());
            socketRoomEnterBean.setGuildMember(c200011S2C.getGuildMember());
            socketRoomEnterBean.setIsRegain(c200011S2C.getIsRegain());
            socketRoomEnterBean.setPlutocratLevel(c200011S2C.getPlutocratLevel());

            // Runs only when a cached profile exists. Comparing the entrant with UserCache.userId
            // keeps another user's entry from overwriting the current user's profile.
            if (UserCache.userInfo != null && userId == UserCache.userId){
                UserCache.userInfo.setGuildMember(c200011S2C.getGuildMember());
                UserCache.userInfo.setRole(c200011S2C.getRole());
                UserCache.userInfo.setAlias(c200011S2C.getAlias());
                UserCache.userInfo.setThumbIconUrl(c200011S2C.getThumbIconURL());
                UserCache.userInfo.setSex(c200011S2C.getSex());
                UserCache.userInfo.setIsMember(c200011S2C.getIsMember());
                UserCache.userInfo.setVip(c200011S2C.getVip());
                UserCache.userInfo.setNovice(c200011S2C.getNovice());
                UserCache.userInfo.setNameplate(c200011S2C.getNameplate());
                UserCache.userInfo.setLevel(c200011S2C.getLevel());
                UserCache.userInfo.setWealthLevel(c200011S2C.getWealthLevel());
                UserCache.userInfo.setCharmLevel(c200011S2C.getCharmLevel());
                UserCache.userInfo.setPrettyId((int) c200011S2C.getPrettyId());
                UserCache.userInfo.setPlutocratLevel(c200011S2C.getPlutocratLevel());

            }

                if (c200011S2C.getFloatStyle() != null) {

                    // The float style's alias, URL, type, duration, icon, text, width and height
                    // are copied into a FloatRoomEnterBean attached to the entry bean.
                    FloatRoomEnterBean floatRoomEnterBean = new FloatRoomEnterBean(c200011S2C.getFloatStyle().getStyleAlias(),
                            c200011S2C.getFloatStyle().getStyleUrl(), c200011S2C.getFloatStyle().getStyleType(),
                            c200011S2C.getFloatStyle().getDuration(), c200011S2C.getFloatStyle().getIconName(),
                            c200011S2C.getFloatStyle().getTextName(), c200011S2C.getFloatStyle().getWidth(),
                            c200011S2C.getFloatStyle().getHeight());
                    socketRoomEnterBean.setFloatStyle(floatRoomEnterBean);

                }


            // The finished bean is logged twice, once to Logger and once through NewRoomManager's
            // print, before it is delivered.
            Logger.d("roomEnter==>" + JsonUtil.getJson(socketRoomEnterBean));
            NewRoomManager.getInstance().print("roomEnter==>" + JsonUtil.getJson(socketRoomEnterBean));
            if (mOnRoomListener != null) {
                mOnRoomListener.roomEnter(socketRoomEnterBean);
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Only the acknowledgement whose message id equals the id stored under ROOM_MESSAGE_ID reaches
     * the listener, so results for earlier sends are ignored. Result code 0 is reported as
     * success; any other code is reported as failure along with errorMsg.
     */
    private void roomSendMessageResult(ByteBuf result){

        try {
            C20001.C200012s2c c200012S2C  = C20001.C200012s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            int resultCode = c200012S2C.getResult();
            String historyMessageId = SharedPreferenceUtil.getString("ROOM_MESSAGE_ID");
            String messageId = c200012S2C.getMessageId();
            String errorMsg = c200012S2C.getErrorMsg();
            if (historyMessageId.equals(messageId)) {
                if (mOnRoomListener != null) {
                    mOnRoomListener.roomSendMessageResult(resultCode == 0, errorMsg);
                }
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Handles a room chat push. It is processed only when NewRoomManager holds a room id equal to
     * the frame's room id, so chat for any other room is dropped. A reply to a welcome is retyped
     * to 101 and given a hasWelcome flag worked out from chat history. The message goes to the
     * room listener; if there is none and the room is live, it goes into the shared chat history
     * instead.
     */
    private void roomSendMessageAll(ByteBuf result){
        try {
            C20001.C200013s2c c200013S2C   = C20001.C200013s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomChatBean socketRoomChatBean = new SocketRoomChatBean();
            if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())){
                if (String.valueOf(c200013S2C.getRoomId()).equals(NewRoomManager.getInstance().getRoomId())) {
                    socketRoomChatBean.setRoomId(String.valueOf(c200013S2C.getRoomId()));
                    socketRoomChatBean.setUserId(String.valueOf(c200013S2C.getUserId()));
                    socketRoomChatBean.setAlias(c200013S2C.getAlias());
                    socketRoomChatBean.setThumbIconURL(c200013S2C.getThumbIconURL());
                    socketRoomChatBean.setSex(c200013S2C.getSex());

                    socketRoomChatBean.setMessage(c200013S2C.getMessage());
                    socketRoomChatBean.setMessageType(c200013S2C.getMessageType());
                    socketRoomChatBean.setMessageId(c200013S2C.getMessageId());
                    socketRoomChatBean.setRole(c200013S2C.getRole() );
                    socketRoomChatBean.setVip(c200013S2C.getVip());
                    socketRoomChatBean.setLevel(c200013S2C.getLevel());
                    socketRoomChatBean.setNovice(c200013S2C.getNovice());
                    socketRoomChatBean.setNameplate(c200013S2C.getNameplate());
                    socketRoomChatBean.setPretty((int) c200013S2C.getPrettyId());
                    socketRoomChatBean.setWealthLevel(c200013S2C.getWealthLevel());
                    socketRoomChatBean.setCharmLevel(c200013S2C.getCharmLevel());
                    socketRoomChatBean.setPlutocratLevel(c200013S2C.getPlutocratLevel());
                    // A non-zero welcome user id marks a reply to a welcome. messageType is
                    // overwritten with 101, which is the type the history scans below and in
                    // roomWelcomeMessage look for.
                    if (c200013S2C.getWelcomeUserId() != 0){
                        socketRoomChatBean.setWelcomeUserId((int) c200013S2C.getWelcomeUserId());
                        socketRoomChatBean.setWelcomeNickname(c200013S2C.getWelcomeNickname());
                        socketRoomChatBean.setMessageType(101);
                        boolean flag =false;
                        boolean flag2 = false;
                        // When the welcomed user is the current user, the reply counts as welcomed
                        // outright. The long welcome id is cast to int to compare it with the
                        // stored id.
                        if ((int) c200013S2C.getWelcomeUserId() == Integer.parseInt(SharedPreferenceUtil.getString("user_id"))){
                            flag = true;
                            flag2 = true;
                        }else {
                            // flag2 records whether any master welcome for this user (type 84,
                            // built by roomWelcomeMessage) is in history, and flag records whether
                            // it was already answered. A type 84 entry with isWelcome 1 settles
                            // both at once. Otherwise the scan goes forward from that entry and
                            // looks for one of three things: a type 101 entry for the same user
                            // with hasWelcome 1, an entry whose welcome id is the current user, or
                            // another type 84 entry with isWelcome 1.
                            for (int i = 0; i < NewRoomManager.getInstance().getChatHistory().size(); i++) {
                                if (NewRoomManager.getInstance().getChatHistory().get(i).getMessageType() == 84 && NewRoomManager.getInstance().getChatHistory().get(i).getMasterWelcomeBean().getWelcomeUserId() == (c200013S2C.getWelcomeUserId())){
                                    if (NewRoomManager.getInstance().getChatHistory().get(i).getMasterWelcomeBean().getIsWelcome() == 1){
                                        flag = true;
                                        flag2 = true;
                                        break;
                                    }else {
                                        for (int j = i; j < NewRoomManager.getInstance().getChatHistory().size(); j++) {
                                            if (NewRoomManager.getInstance().getChatHistory().get(j).getMessageType() == 101 && NewRoomManager.getInstance().getChatHistory().get(j).getWelcomeUserId() == (c200013S2C.getWelcomeUserId())){
                                                if (NewRoomManager.getInstance().getChatHistory().get(j).getHasWelcome() == 1){
                                                    flag = true;
                                                    break;
                                                }else if (NewRoomManager.getInstance().getChatHistory().get(j).getWelcomeUserId() == Integer.parseInt(SharedPreferenceUtil.getString("user_id"))){
                                                    flag = true;
                                                    break;
                                                }
                                            }else if (NewRoomManager.getInstance().getChatHistory().get(j).getMessageType() == 84 && NewRoomManager.getInstance().getChatHistory().get(j).getMasterWelcomeBean().getWelcomeUserId() == (c200013S2C.getWelcomeUserId())){
                                                if (NewRoomManager.getInstance().getChatHistory().get(j).getMasterWelcomeBean().getIsWelcome() == 1){
                                                    flag = true;
                                                    break;
                                                }else {
                                                    if (NewRoomManager.getInstance().getChatHistory().get(j).getWelcomeUserId() == Integer.parseInt(SharedPreferenceUtil.getString("user_id"))){
                                                        flag = true;
                                                        break;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    // Set after the inner scan whatever that scan found, so any
                                    // matching type 84 entry marks flag2. The outer loop keeps
                                    // going, so a later match can still set flag.
                                    flag2 = true;
                                }
                            }
                        }

                        // hasWelcome is 0 only when a type 84 welcome for this user is in history
                        // and no acknowledgement was found; with no such welcome it is 1. For
                        // example, suppose history holds one type 84 entry for user 7 with
                        // isWelcome 0, no later entry passes any check, and user 7 is not the
                        // current user. Then flag2 ends true and flag false, so hasWelcome is 0.
                        socketRoomChatBean.setHasWelcome(flag2 == false? 1 : (flag==true ? 1: 0));
                    }
                    // Only the first image is carried over. Any further images in the frame are
                    // ignored.
                    if (c200013S2C.getImageInfoList().size()>0) {
                        C20001.ESRImageInfo imageInfo = c200013S2C.getImageInfo(0);
                        SocketRoomChatBean.ImageInfo info = new SocketRoomChatBean.ImageInfo();
                        info.setWidth(imageInfo.getWidth());
                        info.setHeight(imageInfo.getHeight());
                        info.setImageFile(imageInfo.getImageFile());
                        info.setImageExt(imageInfo.getImageExt());
                        info.setImageURL(imageInfo.getImageURL());
                        info.setLitimg(imageInfo.getLitimg());
                        socketRoomChatBean.setImageInfo(info);
                    }

                    // An emoji is attached only when it has an animation URL, so an emoji field
                    // with an empty URL leaves emojiInfo unset.
                    if (c200013S2C.getEmojiInfo() != null && !TextUtils.isEmpty(c200013S2C.getEmojiInfo().getAnimURL())){
                        C20001.ESREmojiInfo emojiInfo = c200013S2C.getEmojiInfo();
                        EmojiInfoBean emojiInfoBean = new EmojiInfoBean();
                        emojiInfoBean.animURL = emojiInfo.getAnimURL();
                        emojiInfoBean.emName = emojiInfo.getEmName();
                        socketRoomChatBean.setEmojiInfo(emojiInfoBean);
                    }


                    // Without a listener, a live room still keeps the message in the shared
                    // history. Once the size passes 200, the oldest entry is removed, which holds
                    // the list at 200: for example, 200 entries plus one new one makes 201, and
                    // index 0 is then dropped.
                    if (mOnRoomListener != null) {
                        mOnRoomListener.roomSendMessageAll(socketRoomChatBean);
                    }else {
                        if (NewRoomManager.getInstance().isLive()) {
                            NewRoomManager.getInstance().getChatHistory().add(socketRoomChatBean);
                            if (NewRoomManager.getInstance().getChatHistory().size()>200){
                                NewRoomManager.getInstance().getChatHistory().remove(0);
                            }
                        }
                    }

                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Handles a room host's welcome push, which is stored in chat as type 84 with the full
     * SocketRoomMasterWelcomeBean attached. It is dropped unless the user is in a live room whose
     * id matches the frame. isWelcome is set to 1 when history already shows this user as greeted,
     * either through a type 84 entry with isWelcome 1 or a type 101 reply with hasWelcome 1. The
     * scan never sets it back to 0.
     */
    private void roomWelcomeMessage(ByteBuf result) {

        try {
            C20001.C2000114s2c  messagse   = C20001.C2000114s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            // The room-id comparison runs last, only after both state checks pass. The frame's
            // long id is turned into a string to compare it with the stored id.
            if (!NewRoomManager.getInstance().isInRoom() || !NewRoomManager.getInstance().isLive() || !NewRoomManager.getInstance().getRoomId().equals(""+messagse.getRoomId())){
                 return;
            }
            SocketRoomMasterWelcomeBean messageBean = new SocketRoomMasterWelcomeBean("" + messagse.getRoomId(),
            "" + messagse.getUserId(),
                    messagse.getAlias(),
                    messagse.getThumbIconURL(),
                    messagse.getSex(),
                    messagse.getMessage(),
                    messagse.getNameplate(),
                    messagse.getRole(),
                    messagse.getIsMember(),
                    messagse.getVip(),
                    messagse.getLevel(),
                    messagse.getNovice(),
                    messagse.getWealthLevel(),
                    messagse.getCharmLevel(),
                    (int) messagse.getPrettyId(),
                    (int) messagse.getWelcomeUserId(),
                    messagse.getPlutocratLevel(),
                    messagse.getWelcomeNickname());

            // The chat bean copies only display fields. The welcome data itself travels in
            // masterWelcomeBean, which is what the type 84 checks in roomSendMessageAll read.
            SocketRoomChatBean chatBean = new SocketRoomChatBean();
            chatBean.setMessageType(84);
            chatBean.setAlias(messageBean.getAlias());
            chatBean.setSex(messageBean.getSex());
            chatBean.setRole(messageBean.getRole());
            chatBean.setUserId(messageBean.getUserId());
            chatBean.setThumbIconURL(messageBean.getThumbIconURL());
            chatBean.setVip(messageBean.getVip());
            chatBean.setPlutocratLevel(messageBean.getPlutocratLevel());
            chatBean.setCharmLevel(messageBean.getCharmLevel());
            chatBean.setWealthLevel(messageBean.getWealthLevel());
            // The loop goes through the whole history with no break, so any matching entry, at any
            // position, marks the welcome as done.
            for (int i = 0; i < NewRoomManager.getInstance().getChatHistory().size(); i++) {
                if ((NewRoomManager.getInstance().getChatHistory().get(i).getMessageType() == 84) && (NewRoomManager.getInstance().getChatHistory().get(i).getMasterWelcomeBean().getWelcomeUserId() == (messageBean.getWelcomeUserId())) && (NewRoomManager.getInstance().getChatHistory().get(i).getMasterWelcomeBean().getIsWelcome() == 1)){
                         messageBean.setIsWelcome(1);
                }else if ((NewRoomManager.getInstance().getChatHistory().get(i).getMessageType() == 101) && (NewRoomManager.getInstance().getChatHistory().get(i).getWelcomeUserId() == (messageBean.getWelcomeUserId())) && (NewRoomManager.getInstance().getChatHistory().get(i).getHasWelcome() == 1)){
                    messageBean.setIsWelcome(1);
                }
            }

            chatBean.setMasterWelcomeBean(messageBean);
            if (mOnRoomListener != null) {
                mOnRoomListener.roomSendMessageAll(chatBean);
            }else {
                // Uses the same fallback as roomSendMessageAll when no room listener exists:
                // append to history and cap it at 200 entries.
                if (NewRoomManager.getInstance().isLive()) {
                    NewRoomManager.getInstance().getChatHistory().add(chatBean);
                    if (NewRoomManager.getInstance().getChatHistory().size()>200){
                        NewRoomManager.getInstance().getChatHistory().remove(0);
                    }
                }
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Passes the room id, the leaving user's id and the new online count to the listener.
     * onMessage calls this only when a listener is set and a current room id is stored.
     */
    private void roomAudienceLeave(ByteBuf result){

        try {
            C20001.C200018s2c c200018S2C   = C20001.C200018s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomLeavel leavel = new SocketRoomLeavel(c200018S2C.getRoomId(), c200018S2C.getUserId(), c200018S2C.getOnlineNum());
            Logger.d("roomAudienceLeave==>" + JsonUtil.getJson(leavel));
            if (mOnRoomListener != null) {
                mOnRoomListener.roomAudienceLeave(leavel);
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows a room card through BaseApplication over its current activity, carrying the room's
     * name, id and online count and the users listed in the frame. It returns before parsing
     * anything while NewRoomManager reports a live room, so the card appears only outside one.
     */
    private void roomWarnCard(ByteBuf result){

        try {
            if (NewRoomManager.getInstance().isLive()) {
                return;
            }

            C20001.C2000113s2c c2000113S2C  = C20001.C2000113s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            List<UserInfo> userInfos = new ArrayList<>();
            // Each listed user keeps only id, nickname and avatar. The id is stored as a string.
            for (int i = 0; i < c2000113S2C.getUserInfoList().size(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.userId = "" + c2000113S2C.getUserInfoList().get(i).getUserId();
                userInfo.nickName = c2000113S2C.getUserInfoList().get(i).getNickName();
                userInfo.thumbIconUrl = c2000113S2C.getUserInfoList().get(i).getThumbIconUrl();
                userInfos.add(userInfo);
            }
            SocketRoomWarn warn = new SocketRoomWarn(c2000113S2C.getName(), (int) c2000113S2C.getRoomId(), c2000113S2C.getOnlineNum(), userInfos);
            BaseApplication.getInstance().showRoomWarn(BaseApplication.getInstance().currentActivity, warn);

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Shows a system notice in room chat as type 85, with a title and text. It uses the same
     * in-room, live and matching-id guard as the other room pushes. Unlike room chat, the notice
     * is not saved to history when no listener exists.
     */
    private void roomSystemPublic(ByteBuf result){

        try {

            C20001.C2000115s2c systemMessage   = C20001.C2000115s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (!NewRoomManager.getInstance().isInRoom() || !NewRoomManager.getInstance().isLive() || !NewRoomManager.getInstance().getRoomId().equals(""+systemMessage.getRoomId())){
                return;
            }
            SocketRoomChatBean messageBean = new SocketRoomChatBean();
            messageBean.setMessageType(85);
            messageBean.setMessage(systemMessage.getMessage());
            messageBean.setTitle(systemMessage.getTitle());
            if (mOnRoomListener != null) {
                mOnRoomListener.roomSendMessageAll(messageBean);
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Reports the end of an auction with its status, code, type, name and the avatars of the
     * auctioned user and the bidder. It is guarded by the in-room, live and matching room id
     * checks.
     */
    private void auctionEnd(ByteBuf result){

        try {
            C20001.C2000119s2c  c2000119S2C  = C20001.C2000119s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (!NewRoomManager.getInstance().isInRoom() || !NewRoomManager.getInstance().isLive() || !NewRoomManager.getInstance().getRoomId().equals(""+c2000119S2C.getRoomId())){
                return;
            }
            AuctionEndBean endBean = new AuctionEndBean((int) c2000119S2C.getRoomId(),c2000119S2C.getAuctionStatus(), c2000119S2C.getAuctionCode(),
                    c2000119S2C.getAuctionType(), c2000119S2C.getAuctionName(), c2000119S2C.getAuctionUserIconURL(), c2000119S2C.getBiddersUserIconURL());
            if (mOnRoomListener != null) {
                mOnRoomListener.auctionEndInfo(endBean);
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Rebuilds the auction seat list with the same field mapping as roomSeatListChange, under the
     * same room guard as auctionEnd. An empty seat list is still passed on as an empty list.
     */
    private void auctionBidderListChange(ByteBuf result){
        try {
            C20001.C2000120s2c  c2000120S2C   = C20001.C2000120s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (!NewRoomManager.getInstance().isInRoom() || !NewRoomManager.getInstance().isLive() || !NewRoomManager.getInstance().getRoomId().equals(""+c2000120S2C.getRoomId())){
                return;
            }
            List<MicStatus> micStatuses = new ArrayList<>();
            if (c2000120S2C.getSeatListList() != null && c2000120S2C.getSeatListList().size() > 0) {
                for (int i = 0; i < c2000120S2C.getSeatListList().size(); i++) {
                    MicStatus micStatus = new MicStatus();
                    micStatus.charm = (int) c2000120S2C.getSeatListList().get(i).getCharm();
                    micStatus.isLock = c2000120S2C.getSeatListList().get(i).getIsLock();
                    micStatus.isBanMic = c2000120S2C.getSeatListList().get(i).getIsBanMic();
                    micStatus.role = c2000120S2C.getSeatListList().get(i).getRole();
                    micStatus.sex = c2000120S2C.getSeatListList().get(i).getSex();
                    micStatus.charm = (int) c2000120S2C.getSeatListList().get(i).getCharm();
                    micStatus.gameStatus = c2000120S2C.getSeatListList().get(i).getGameStatus();
                    micStatus.seatId = String.valueOf(c2000120S2C.getSeatListList().get(i).getSeatId());
                    micStatus.userId = String.valueOf(c2000120S2C.getSeatListList().get(i).getUserId());
                    micStatus.nickName = c2000120S2C.getSeatListList().get(i).getNickName();
                    micStatus.thumbIconUrl = c2000120S2C.getSeatListList().get(i).getThumbIconUrl();
                    micStatus.iconFrame = c2000120S2C.getSeatListList().get(i).getIconFrame();
                    micStatus.rippleURL = c2000120S2C.getSeatListList().get(i).getRippleURL();
                    micStatus.vip = c2000120S2C.getSeatListList().get(i).getVip();
                    micStatuses.add(micStatus);
                }
            }

            Logger.d("竞拍座位变化==>"+JsonUtil.getJson(micStatuses));
            if (mOnRoomListener != null) {
                mOnRoomListener.auctionBidderListChnage(micStatuses);
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Rebuilds the mic queue as MicStatus entries that hold only user id, nickname and avatar;
     * seat fields keep their defaults. An empty list is still passed to the listener. Nothing is
     * built when no listener exists.
     */
    private void roomQueueMcListChange(ByteBuf result){
        try {
            C20001.C200019s2c  c200019S2C   = C20001.C200019s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (mOnRoomListener != null) {
                List<MicStatus> micStatuses = new ArrayList<>();
                if (c200019S2C.getUserInfoList() != null && c200019S2C.getUserInfoList().size() > 0) {
                    for (int i = 0; i < c200019S2C.getUserInfoList().size(); i++) {
                        MicStatus micStatus = new MicStatus();
                        micStatus.userId = String.valueOf(c200019S2C.getUserInfoList().get(i).getUserId());
                        micStatus.nickName = c200019S2C.getUserInfoList().get(i).getNickName();
                        micStatus.thumbIconUrl = c200019S2C.getUserInfoList().get(i).getThumbIconUrl();
                        micStatuses.add(micStatus);
                    }
                }
                mOnRoomListener.roomQueueMcListChange(micStatuses);

                Logger.d("排麦列表变化==>"+JsonUtil.getJson(micStatuses));
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Reports a room type change only for the current room. The stored room id is parsed as an int
     * for the comparison, and an empty stored id skips the check without parsing.
     */
    private void roomTypeChange(ByteBuf result){

        try {
            C20001.C2000121s2c c2000121S2C = C20001.C2000121s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (mOnRoomListener != null) {
                if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId()) && c2000121S2C.getRoomId() == Integer.parseInt(NewRoomManager.getInstance().getRoomId())) {
                    mOnRoomListener.roomTypeChange(c2000121S2C.getRoomId());
                }
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Maps each seat's game status, occupant and mic flags into a SocketRoomGameSeat together with
     * the captain, players, room and master id. It also writes the master id into the current
     * room's RoomMaster. The built seat bean is logged when a room listener is set.
     */
    private void  roomGameStatus(ByteBuf result){

        try {

            C20001.C2000111s2c c2000111S2C = C20001.C2000111s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            List<MicStatus> micStatusList = new ArrayList<>();
            for (int i = 0; i < c2000111S2C.getSeatsList().size(); i++) {
                MicStatus micStatus = new MicStatus();
                micStatus.seatId = String.valueOf(c2000111S2C.getSeatsList().get(i).getSeatId());
                micStatus.gameStatus = c2000111S2C.getSeatsList().get(i).getGameStatus();
                micStatus.userId = String.valueOf(c2000111S2C.getSeatsList().get(i).getUserId());
                micStatus.thumbIconUrl = c2000111S2C.getSeatsList().get(i).getThumbIconUrl();
                micStatus.nickName = c2000111S2C.getSeatsList().get(i).getNickName();
                micStatus.rippleURL = c2000111S2C.getSeatsList().get(i).getRippleURL();
                micStatus.role = c2000111S2C.getSeatsList().get(i).getRole();
                micStatus.isBanMic = c2000111S2C.getSeatsList().get(i).getIsBanMic();
                micStatus.isLock = c2000111S2C.getSeatsList().get(i).getIsLock();
                micStatusList.add(micStatus);
            }
            SocketRoomGameSeat gameSeat = new SocketRoomGameSeat();
            gameSeat.captain = c2000111S2C.getCaptainId();
            gameSeat.mMicStatusList = micStatusList;
            gameSeat.player = c2000111S2C.getPlayers();
            gameSeat.roomId = c2000111S2C.getRoomId();
            gameSeat.masterId = c2000111S2C.getMasterId();

            NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().setUserId(Integer.parseInt(""+gameSeat.masterId));
            if (mOnRoomListener != null) {
                Logger.d("更新游戏状态==>"+JsonUtil.getJson(gameSeat));
                NewRoomManager.getInstance().print("更新游戏状态==>"+JsonUtil.getJson(gameSeat));
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Treats the push as a full replacement of the seat list. Each seat's lock, mic ban, role,
     * gender, charm, game status, occupant and decorations are copied. The list goes to the
     * listener along with the room id narrowed to int.
     */
    private void roomSeatListChange(ByteBuf result){

        try {
            C20001.C200015s2c c200015S2C  = C20001.C200015s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (mOnRoomListener != null) {
                List<MicStatus> micStatuses = new ArrayList<>();
                if (c200015S2C.getSeatInfoList() != null && c200015S2C.getSeatInfoList().size() > 0) {
                    for (int i = 0; i < c200015S2C.getSeatInfoList().size(); i++) {
                        MicStatus micStatus = new MicStatus();
                        micStatus.charm = (int) c200015S2C.getSeatInfoList().get(i).getCharm();
                        micStatus.isLock = c200015S2C.getSeatInfoList().get(i).getIsLock();
                        micStatus.isBanMic = c200015S2C.getSeatInfoList().get(i).getIsBanMic();
                        micStatus.role = c200015S2C.getSeatInfoList().get(i).getRole();
                        micStatus.sex = c200015S2C.getSeatInfoList().get(i).getSex();
                        micStatus.charm = (int) c200015S2C.getSeatInfoList().get(i).getCharm();
                        micStatus.gameStatus = c200015S2C.getSeatInfoList().get(i).getGameStatus();
                        micStatus.seatId = String.valueOf(c200015S2C.getSeatInfoList().get(i).getSeatId());
                        micStatus.userId = String.valueOf(c200015S2C.getSeatInfoList().get(i).getUserId());
                        micStatus.nickName = c200015S2C.getSeatInfoList().get(i).getNickName();
                        micStatus.thumbIconUrl = c200015S2C.getSeatInfoList().get(i).getThumbIconUrl();
                        micStatus.iconFrame = c200015S2C.getSeatInfoList().get(i).getIconFrame();
                        micStatus.rippleURL = c200015S2C.getSeatInfoList().get(i).getRippleURL();
                        micStatus.vip = c200015S2C.getSeatInfoList().get(i).getVip();
                        micStatuses.add(micStatus);
                    }
                }
                mOnRoomListener.roomSeatListChange(micStatuses, (int) c200015S2C.getRoomId());
            }

        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Applies a room settings push to the RoomInfoBean held by NewRoomManager, then passes that
     * same object to roomModify. Frames for another room, or frames that arrive with no stored
     * room id, are dropped before any field changes.
     */
    private void roomInfoChange(ByteBuf result){

        try {

            C20001.C200014s2c roomInfo = C20001.C200014s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())){
                return;
            }
            // Long.parseLong keeps the comparison in the range of the frame's long room id.
            if (Long.parseLong(NewRoomManager.getInstance().getRoomId()) != roomInfo.getRoomId()){
                return;
            }
            if (mOnRoomListener != null){
                NewRoomManager.getInstance().getCurrentRoomInfo().setRoomId((int) roomInfo.getRoomId());
                NewRoomManager.getInstance().getCurrentRoomInfo().setCoverUrl(roomInfo.getCoverUrl());
                NewRoomManager.getInstance().getCurrentRoomInfo().setBackgroundUrl(roomInfo.getBackgroundUrl());
                NewRoomManager.getInstance().getCurrentRoomInfo().setName(roomInfo.getName());
                NewRoomManager.getInstance().getCurrentRoomInfo().setNotice(roomInfo.getNotice());
                NewRoomManager.getInstance().getCurrentRoomInfo().setNoticeContent(roomInfo.getNoticeContent());
                NewRoomManager.getInstance().getCurrentRoomInfo().setIsLock(roomInfo.getIsLock());
                NewRoomManager.getInstance().getCurrentRoomInfo().setIsBanScreen(roomInfo.getIsBanScreen());
                // isHide becomes a boolean that is true only for the value 1; every other value
                // means shown.
                NewRoomManager.getInstance().getCurrentRoomInfo().setHide(roomInfo.getIsHide()==1);
                NewRoomManager.getInstance().getCurrentRoomInfo().setDrawScreenStatus(roomInfo.getDrawScreenStatus());
                NewRoomManager.getInstance().getCurrentRoomInfo().setIsCharm(roomInfo.getIsCharm());
                mOnRoomListener.roomModify(NewRoomManager.getInstance().getCurrentRoomInfo());
            }


        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Forwards a user's face type and result index, both narrowed to int, with the user and room
     * ids as strings. The values are also logged under the "game" tag.
     */
    private void roomEnjoy(ByteBuf result) {

        try {
            C20002.C200023s2c c200023S2C  = C20002.C200023s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomEnjoyBean socketRoomEnjoyBean = new SocketRoomEnjoyBean();
            socketRoomEnjoyBean.setUserId(String.valueOf(c200023S2C.getUserId()));
            socketRoomEnjoyBean.setRoomId(String.valueOf(c200023S2C.getRoomId()));
            socketRoomEnjoyBean.setFaceType((int) c200023S2C.getFaceType());
            socketRoomEnjoyBean.setResultIndex((int) c200023S2C.getResultIndex());
            Log.e("game===>", "faceType==" + c200023S2C.getFaceType()+",ResultIndex=="+c200023S2C.getResultIndex());
            if (mOnRoomListener != null) {
                mOnRoomListener.roomEnjoy(socketRoomEnjoyBean);
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Converts a room gift push into PresentAnimationInfo. It holds one sender, a receiver list
     * with each receiver's charm, plus the gift's name, count, image, price and animation flags.
     */
    private void showGiftAnimation(ByteBuf result){
        try {
            C20002.C200022s2c c200022S2C   = C20002.C200022s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            PresentAnimationInfo animationInfo = new PresentAnimationInfo();
            animationInfo.dynamicPicture = (c200022S2C.getDynamicPicture());
            C20002.ESRoomUserInfo senders1 = c200022S2C.getSenders();
            animationInfo.senders = new ESRoomUserInfo(senders1.getUserId(), senders1.getNickName(), senders1.getThumbIconURL(), senders1.getSex());
            animationInfo.giftNum = (c200022S2C.getGiftNum());
            animationInfo.giftURL = (c200022S2C.getGiftURL());
            animationInfo.roomId = (c200022S2C.getRoomId());
            animationInfo.giftName = (c200022S2C.getGiftName());
            animationInfo.giftPrice = (int) c200022S2C.getGiftPrice();
            animationInfo.isDeclare = (c200022S2C.getIsDeclare());
            List<C20002.ESRoomUserInfo> receiversList = c200022S2C.getReceiversList();
            List<ESRoomUserInfo> esUserInfoList = new ArrayList<>();
            for (int i = 0; i < receiversList.size(); i++) {
                C20002.ESRoomUserInfo info = receiversList.get(i);
                ESRoomUserInfo userInfo = new ESRoomUserInfo(info.getUserId(), info.getNickName(), info.getThumbIconURL(), info.getSex(), (int) info.getCharm());
                esUserInfoList.add(userInfo);
            }
            animationInfo.receivers = esUserInfoList;
            // continuousFlag is copied only when it is non-empty, so an empty flag leaves the
            // bean's own default in place.
            if (!TextUtils.isEmpty(c200022S2C.getContinuousFlag())) {
                animationInfo.continuousFlag = (c200022S2C.getContinuousFlag());
            }
            animationInfo.boxAnimation = (c200022S2C.getBoxAnimation());
            Log.e("gift===>", "" + JsonUtil.getJson(animationInfo));
            if (mOnRoomListener != null) {
                mOnRoomListener.showGift(animationInfo);
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Handles an interaction animation between two users. It reaches the listener only when one
     * exists and BaseApplication reports the app in the foreground. Interactions that arrive while
     * the app is in the background are discarded, not queued.
     */
    private void showInterAnition(ByteBuf result){
        C20002.C200024s2c c200024S2C = null;
        try {
            c200024S2C = C20002.C200024s2c.parseFrom(StringUtils.changeReadableByteBuf(result));

        } catch (InvalidProtocolBufferException e) {
            System.out.println(e.getMessage());
        }
        SocketInteractionBean socketEnjoyBean = new SocketInteractionBean();
        socketEnjoyBean.faceName =(c200024S2C.getFaceName());
        socketEnjoyBean.fromUserId = (int) c200024S2C.getFromUserId();
        socketEnjoyBean.toUserId = (int) c200024S2C.getToUserId();
        socketEnjoyBean.endAnimToRight = (c200024S2C.getEndAnimToRight());
        socketEnjoyBean.endAnimToLeft = (c200024S2C.getEndAnimToLeft());
        socketEnjoyBean.moveAnimToLeft = (c200024S2C.getMoveAnimToLeft());
        socketEnjoyBean.moveAnimToRight = (c200024S2C.getMoveAnimToRight());
        Log.e("action===>", JsonUtil.getJson(socketEnjoyBean));
        if (mOnRoomListener != null) {
            if (BaseApplication.getInstance().onBecameForeground) {
                mOnRoomListener.showActionAnimation(socketEnjoyBean);
            }
        }
    }

    /**
     * Forwards a mic-up query: the sender's id, gender, name and avatar, the seat id and the
     * request type. This method catches any Exception.
     */
    private void roomShowQueryUpMic(ByteBuf result){

        try {
            C20002.C2000210s2c c2000210S2C  = C20002.C2000210s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomUpMic socketRoomUpMic = new SocketRoomUpMic(c2000210S2C.getSendUserId(), c2000210S2C.getSendUserSex(),
                    c2000210S2C.getSendNickName(), c2000210S2C.getThumbIconURL(), c2000210S2C.getSeatId(), c2000210S2C.getType());
            if (mOnRoomListener != null) {
                mOnRoomListener.showQueryUpMic(socketRoomUpMic);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows the server's tips only when the result is positive and a room listener is registered.
     * A zero result gives no feedback.
     */
    private void roomShowQueryUpMicAgree(ByteBuf result){

        try {
            C20002.C2000211s2c c2000211S2C  = C20002.C2000211s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (mOnRoomListener != null) {
                if (c2000211S2C.getResult() > 0){
                    ToastUtil.show(c2000211S2C.getTips());
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Runs the same exit sequence as channel 20001 child 10, but the kick-out text comes from the
     * frame's tips. A parse failure skips the exit entirely.
     */
    private void roomHide(ByteBuf result){

        try {
            C20002.C2000212s2c c2000212S2C   = C20002.C2000212s2c.parseFrom(StringUtils.changeReadableByteBuf(result));

                if (NewRoomManager.getInstance().isInRoom()) {
                    EventBus.getDefault().post(new FinishRoomViewEvent());
                }
                NewRoomManager.getInstance().quitRoom();
                BaseApplication.getInstance().kickoutRoom(c2000212S2C.getTips());
            NewRoomManager.getInstance().print("房间隐藏==>退出房间");

        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Delivers the bottle event to the room listener only to users who pass three gates: a cached
     * profile exists, the wealth level is at least minLevel, and the app's version code lies
     * within the frame's version range. The version gate applies only when both version strings
     * are non-empty.
     */
    private void roomBottleMessage(ByteBuf result){

        try {
             C20002.C2000214s2c c2000214S2C  = C20002.C2000214s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
             if (UserCache.userInfo == null){
                 return;
             }
             if (c2000214S2C.getMinLevel() > UserCache.userInfo.getWealthLevel()){
                 return;
             }
            String minVersion = c2000214S2C.getMinVersion();
            String maxVersion = c2000214S2C.getMaxVersion();
            if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)){
                // Versions are compared by removing the dots and parsing what remains. For
                // example, "1.2.0" and "1.2.4" become 120 and 124. An app version code of 125 is
                // above 124, so the message is dropped.
                String min = minVersion.replaceAll("\\.","");
                String max = maxVersion.replaceAll("\\.","");
                if (Integer.parseInt(min)>VersionUtil.getVersionCode(BaseApplication.getInstance()) || VersionUtil.getVersionCode(BaseApplication.getInstance())>Integer.parseInt(max)){
                    return;
                }
            }

            List<SocketRoomGiftInfo> socketGiftInfos = new ArrayList<>();
             for (int i = 0; i < c2000214S2C.getGiftInfoList().size(); i++) {

                 SocketRoomGiftInfo infoBean = new SocketRoomGiftInfo(c2000214S2C.getGiftInfoList().get(i).getGiftNum(), c2000214S2C.getGiftInfoList().get(i).getGiftURL(), c2000214S2C.getGiftInfoList().get(i).getGiftName(), c2000214S2C.getGiftInfoList().get(i).getIsAppoint(), (int) c2000214S2C.getGiftInfoList().get(i).getGiftPrice());
                 socketGiftInfos.add(infoBean);
             }
             // The banner color is taken from the first gift entry. This method catches any
             // Exception.
             int color =  c2000214S2C.getGiftInfoList().get(0).getColor();
             SocketRoomBottle bottle = new SocketRoomBottle(c2000214S2C.getRoomId(), c2000214S2C.getUserId(),c2000214S2C.getSex(), c2000214S2C.getType(),
             c2000214S2C.getNickName(), c2000214S2C.getIconURL(), (int) c2000214S2C.getLuckDrawNum(), socketGiftInfos, c2000214S2C.getNotice(), color);
             Logger.d("roomBottleMessage==>" + JsonUtil.getJson(bottle));
            if (mOnRoomListener != null) {
                mOnRoomListener.roomBottleMessage(bottle);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Forwards team PK state to the listener: status, room, both teams, remaining time and winner.
     */
    private void roomPKMessage(ByteBuf result){

        try {
            C20002.C2000215s2c c2000215S2C  = C20002.C2000215s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketPkInfo socketPkInfo = new SocketPkInfo(c2000215S2C.getPkStatus(), c2000215S2C.getRoomId(), c2000215S2C.getTeamA(), c2000215S2C.getTeamB(),
                    c2000215S2C.getRemainingTime(), c2000215S2C.getTeamWinner());
            Logger.d("SocketPkInfo==>"+JsonUtil.getJson(socketPkInfo));
            if (mOnRoomListener != null) {
                mOnRoomListener.roomPKMessage(socketPkInfo);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Forwards the per-user PK status for a room as a SocketPersionPkInfo.
     */
    private void roomPersionPkStatus(ByteBuf result){

        try {
            C20002.C2000218s2c c2000218S2C   = C20002.C2000218s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketPersionPkInfo socketPersionPkInfo = new SocketPersionPkInfo(c2000218S2C.getRoomId(), c2000218S2C.getStatus());
            Logger.d("SocketPersionPkInfo==>"+JsonUtil.getJson(socketPersionPkInfo));
            if (mOnRoomListener != null) {
                mOnRoomListener.roomPersionPKMessage(socketPersionPkInfo);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Updates the cached room role when the target of a manager change is the current user. It
     * then adds a chat line only for a promotion.
     */
    private void roomSetManager(ByteBuf result){

        try {

            C20002.C200029s2c c200029S2C  = C20002.C200029s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomManagerSet socketRoomManagerSet = new SocketRoomManagerSet();
            socketRoomManagerSet.roomId = c200029S2C.getRoomId();
            socketRoomManagerSet.type = c200029S2C.getType();
            socketRoomManagerSet.targetNickName = c200029S2C.getTargetNickName();
            socketRoomManagerSet.targetUserId = c200029S2C.getTargetUserId();
            socketRoomManagerSet.role = c200029S2C.getRole();

            if (socketRoomManagerSet.targetUserId == UserCache.userId){

                if (socketRoomManagerSet.type == 0){
                    // Type 0 resets role 2 to 0 and leaves any other role alone. Any other type
                    // upgrades role 0 to the frame's role. For example, if the cached role is 0
                    // and a type 1 frame carries role 2, the role becomes 2; a later type 0 frame
                    // brings it back to 0.
                    UserCache.role = (UserCache.role == 2)?0:UserCache.role;
                }else {
                    UserCache.role = (UserCache.role == 0)?socketRoomManagerSet.role:UserCache.role;
                }
            }

            // Only a type 1 change with role 2 produces a type 4 room chat line. Other changes
            // update UserCache without any chat line.
            if (socketRoomManagerSet.type ==1 && socketRoomManagerSet.role ==2) {

                SocketRoomChatBean chatBean = new SocketRoomChatBean();
                chatBean.setMessageType(4);
                chatBean.setSocketRoomManagerSet(socketRoomManagerSet);
                chatBean.setMessage(socketRoomManagerSet.targetNickName+"被设置成管理员");
                if (mOnRoomListener != null) {
                    mOnRoomListener.roomSendMessageAll(chatBean);
                }

            }

        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Handles a global gift notice. An identical notice arriving within 100 ms of the last one is
     * dropped. trackType 0 shows it in the app-wide top banner; any other value plays it only
     * inside a room, and only with a room listener.
     */
    private void globelNtoice(ByteBuf result){

        try {
            C10004.C100041s2c c100041S2C   = C10004.C100041s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            PresentAnimationInfo baseGift = new PresentAnimationInfo();
            baseGift.fromIconURL = (c100041S2C.getFromIconURL());
            baseGift.fromNickName = (c100041S2C.getFromNickName());
            baseGift.fromUserId = (c100041S2C.getFromUserId());
            baseGift.giftNum = (c100041S2C.getGiftNum());
            baseGift.giftURL = (c100041S2C.getGiftURL());
            baseGift.roomId = (c100041S2C.getRoomId());
            baseGift.toNickName = (c100041S2C.getToNickName());
            baseGift.toUserId = (c100041S2C.getToUserId());
            baseGift.giftName = (c100041S2C.getGiftName());
            baseGift.toIconURL =  (c100041S2C.getToIconURL());
            baseGift.type = c100041S2C.getType();
            baseGift.boxName = c100041S2C.getBoxName();
            baseGift.activityMsg = c100041S2C.getActivityMsg();
            baseGift.giftPrice = c100041S2C.getGiftPrice();
            baseGift.borderLevel = c100041S2C.getBorderLevel();
            baseGift.gameId = c100041S2C.getGameId();
            baseGift.trackType = c100041S2C.getTrackType();
            long currentTime = System.currentTimeMillis();
            // The bean is compared to the last notice as JSON text. For example, if the same
            // notice arrives at t=1000 and again at t=1060, the second is dropped because 60 <
            // 100. A copy arriving at t=1150 is shown, and it resets the reference time.
            if (!TextUtils.isEmpty(lastRecevice) && (lastRecevice).equals(JsonUtil.getJson(baseGift))) {
                if ((currentTime - receiveTieme) < 100) {
                    return;
                }
            }
            lastRecevice = JsonUtil.getJson(baseGift);
            receiveTieme = System.currentTimeMillis();
            Logger.d("全服通知==>" + JsonUtil.getJson(baseGift));
            if (baseGift.trackType == 0) {
                BaseApplication.getInstance().showGlobalTopGift(baseGift);
            }else {
                if (NewRoomManager.getInstance().isInRoom()) {
                    if (mOnRoomListener != null) {
                        mOnRoomListener.showBaseGiftAniamtion(baseGift);
                    }
                }
            }
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }



    }

    /**
     * Shows the global bottle banner through BaseApplication, using the same profile, wealth-level
     * and version-range gates as roomBottleMessage.
     */
    private void globelBottle(ByteBuf result){
        try {
            C10004.C100045s2c c100045S2C   = C10004.C100045s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (UserCache.userInfo == null){
                return;
            }
            if (UserCache.userInfo.getWealthLevel()< c100045S2C.getMinLevel()){
                return;
            }

            String minVersion = c100045S2C.getMinVersion();
            String maxVersion = c100045S2C.getMaxVersion();
            if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)){
                String min = minVersion.replaceAll("\\.","");
                String max = maxVersion.replaceAll("\\.","");
                if (Integer.parseInt(min)>VersionUtil.getVersionCode(BaseApplication.getInstance()) || VersionUtil.getVersionCode(BaseApplication.getInstance())>Integer.parseInt(max)){
                    return;
                }
            }

            BottleAnimationInfo animationInfo = new BottleAnimationInfo(c100045S2C.getUserId(),
                    c100045S2C.getIconURL(), c100045S2C.getNickName(),
                    c100045S2C.getGiftNum(), c100045S2C.getGiftURL(), c100045S2C.getGiftName(), c100045S2C.getNotice(),
                    c100045S2C.getBannerType());

            BaseApplication.getInstance().showGlobalTopBottle(animationInfo);
            Logger.d("房间活动通知==>" + JsonUtil.getJson(animationInfo));

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Shows custom broadcast text app-wide, under the same profile, wealth-level and version
     * gates.
     */
    private void globelCustom(ByteBuf result){

        try {
            C10004.C100046s2c  boxBottle = C10004.C100046s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (UserCache.userInfo == null){
                return;
            }
            if (UserCache.userInfo.getWealthLevel() < boxBottle.getMinLevel()){
                return;
            }
            String minVersion = boxBottle.getMinVersion();
            String maxVersion = boxBottle.getMaxVersion();
            if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)){
                String min = minVersion.replaceAll("\\.","");
                String max = maxVersion.replaceAll("\\.","");
                if (Integer.parseInt(min)>VersionUtil.getVersionCode(BaseApplication.getInstance()) ||
                        VersionUtil.getVersionCode(BaseApplication.getInstance())>Integer.parseInt(max)){
                    return;
                }
            }

            BottleAnimationInfo animationInfo = new BottleAnimationInfo(boxBottle.getContent(), true);
            Logger.d("公屏自定义通知==>"+JsonUtil.getJson(animationInfo));
            BaseApplication.getInstance().showGlobalCustom(animationInfo);
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows custom public-screen text app-wide. Unlike globelCustom, only the profile and
     * wealth-level gates apply; there is no version check.
     */
    private void globelCustomtemp(ByteBuf result){

        try {
            C10004.C1000413s2c  boxBottle = C10004.C1000413s2c.parseFrom( StringUtils.changeReadableByteBuf(result));
            if (UserCache.userInfo == null){
                return;
            }
            if (UserCache.userInfo.getWealthLevel() < boxBottle.getMinLevel()){
                return;
            }

            BottleAnimationInfo animationInfo = new BottleAnimationInfo(boxBottle.getContent(), true);
            Logger.d("公屏自定义通知==>"+JsonUtil.getJson(animationInfo));
            BaseApplication.getInstance().showGlobalCustom(animationInfo);
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows an auction broadcast app-wide with no level or version gate. The frame's type becomes
     * bannerType.
     */
    private void auctionFullGlobal(ByteBuf result){
         //公屏竞拍全服通知
        try {
            C10004.C1000415s2c auction   = C10004.C1000415s2c.parseFrom( StringUtils.changeReadableByteBuf(result));
            BottleAnimationInfo animationInfo = new BottleAnimationInfo(auction.getMessage(), true);
            animationInfo.bannerType = auction.getType();
            Logger.d("公屏拍卖全服通知==>"+JsonUtil.getJson(animationInfo));
            BaseApplication.getInstance( ).showNoticeAuctionCustomAnimation(animationInfo);
        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows a birthday notice for the user in the frame, passing only id, nickname and avatar.
     * onMessage calls this even while emulatorSu is set.
     */
    private void vipHappyBirthday(ByteBuf result){

        try {
            C10004.C1000416s2c vipHappyBirthday   = C10004.C1000416s2c.parseFrom(StringUtils.changeReadableByteBuf(result));

            UserInfo userInfo = new UserInfo();
            userInfo.userId = ""+vipHappyBirthday.getUserId();
            userInfo.nickName = vipHappyBirthday.getNickName();
            userInfo.thumbIconUrl = vipHappyBirthday.getThumbIconURL();
            Logger.d("vip生日礼物==>"+JsonUtil.getJson(userInfo));
            BaseApplication.getInstance().showVipBirthday(userInfo);

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Ignores the buffer and only posts a ShowGlobalRedPacketEvent.
     */
    private void globelRedPack(ByteBuf result){

        try {
            EventBus.getDefault().post(new ShowGlobalRedPacketEvent());
        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Files an incoming red packet into one of two lists held by NewRoomManager. A packet for the
     * current live room goes to mRedPackageBeanList. While the user is in the room with a listener
     * set, it is shown; otherwise a ShowRoomRedPacketEvent is posted. A packet for any other room
     * goes to mRedPackageBeanFullList and is shown only in the same in-room case.
     */
    private void redPackageRecevice(ByteBuf result){
        try {
            C20002.C2000220s2c packageRecevice  = C20002.C2000220s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            SocketRoomRedPackageBean arrivedBean = new SocketRoomRedPackageBean();
            arrivedBean.setRoomId(String.valueOf(packageRecevice.getRoomId())) ;
            arrivedBean.setRedPacketNo(String.valueOf(packageRecevice.getRedPacketNo())) ;
            C20002.UserInfo userInfo = packageRecevice.getUserInfo();
            arrivedBean.setSendIconURL(userInfo.getThumbIconURL());
            arrivedBean.setSendNickName(userInfo.getNickName());
            arrivedBean.setRedPacketText(packageRecevice.getRedPacketText());
            arrivedBean.setRpMethod(packageRecevice.getRedPacketMethod());
            arrivedBean.setSendUserId(String.valueOf(userInfo.getUserId()));
            // The receive time is the local clock at handling, in milliseconds.
            arrivedBean.setReceiverTime(System.currentTimeMillis());
            Logger.d("redPackageRecevice==>"+JsonUtil.getJson(arrivedBean));

            if (NewRoomManager.getInstance().isLive() && NewRoomManager.getInstance().getRoomId().equals(arrivedBean.getRoomId())){
                NewRoomManager.getInstance().mRedPackageBeanList.add(arrivedBean);
                if (mOnRoomListener != null && NewRoomManager.getInstance().isInRoom()) {
                    mOnRoomListener.roomRedPackage(arrivedBean);
                }else {
                    EventBus.getDefault().post(new ShowRoomRedPacketEvent());
                }
            }else {
                NewRoomManager.getInstance().mRedPackageBeanFullList.add(arrivedBean);
                if (mOnRoomListener != null && NewRoomManager.getInstance().isInRoom()) {
                    mOnRoomListener.roomRedPackage(arrivedBean);
                }
            }

        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Shows a VIP purchase broadcast app-wide. The vip level and user id are narrowed to int.
     */
    private void globelVip(ByteBuf result){

        try {
            C10004.C1000410s2c vipService = C10004.C1000410s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            VipGlobal vipGlobal = new VipGlobal();
            vipGlobal.vip = (int) vipService.getVip();
            vipGlobal.nickName = vipService.getNickName();
            vipGlobal.userId = (int) vipService.getUserId();
            vipGlobal.thumbIconURL = vipService.getThumbIconURL();
            vipGlobal.name = vipService.getName();
            vipGlobal.type = vipService.getType();
            Logger.e( "showGlobalVipService消息==>" + JsonUtil.getJson(vipGlobal));
            BaseApplication.getInstance().showVipOpen(vipGlobal);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Shows a PK invitation through BaseApplication with the inviting room, inviter, invited room
     * and invitation id. Room and user ids are narrowed to int.
     */
    private void roomPkInvate(ByteBuf result){

        try {
            C20002.C2000221s2c invitedInfo  = C20002.C2000221s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            RoomInvate invate = new RoomInvate();
            invate.roomId = (int) invitedInfo.getRoomId();
            if (!NewRoomManager.getInstance().isLive()){
                TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId());
            }
            invate.nickName = invitedInfo.getNickName();
            invate.userId = (int) invitedInfo.getUserId();
            invate.invitedRoomId = (int) invitedInfo.getInvitedRoomId();
            invate.invitedId = invitedInfo.getInvitedId();
            Logger.e("roomPkInvate==>" + JsonUtil.getJson(invate));

            BaseApplication.getInstance().showInvatePk(invate);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows the server's toast text for a PK invitation that was declined.
     */
    private void roomPkReject(ByteBuf result){

        try {
            C20002.C2000224s2c invitedInfo   = C20002.C2000224s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            ToastUtil.show(invitedInfo.getToastMsg());
        }catch (Exception e){
            System.out.println(e.getMessage());
        }


    }

    /**
     * Builds both rooms' PK state: each room's PK score and seat list. It then orients the pair so
     * that roomPkInfo is always the user's current room before passing it to the listener.
     */
    private void roomPkInfoChnage(ByteBuf result){

        try {
            C20002.C2000222s2c c2000222S2C  = C20002.C2000222s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            RoomInvate invate = new RoomInvate();

            RoomPkChangeInfo pkChangeInfo = new RoomPkChangeInfo();
            pkChangeInfo.pkStatus = c2000222S2C.getPkStatus();
            pkChangeInfo.residueTime = (int) c2000222S2C.getResidueTime();
            RoomPkChangeInfo.RoomPkCrossInfo roomPkInfo = new RoomPkChangeInfo.RoomPkCrossInfo();
            RoomPkChangeInfo.RoomPkSpeed roomPkSpeed = new RoomPkChangeInfo.RoomPkSpeed();
            roomPkSpeed.roomId = (int) c2000222S2C.getRoomPkInfo().getRoomPkSpeed().getRoomId();
            roomPkSpeed.pkValue = c2000222S2C.getRoomPkInfo().getRoomPkSpeed().getPkValue();
            roomPkInfo.roomPkSpeed = roomPkSpeed;
            List<MicStatus> statusList = new ArrayList<>();
            for (int i = 0; i < c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().size(); i++) {
                MicStatus micStatus = new MicStatus();
                micStatus.seatId = String.valueOf(c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getSeatId());
                micStatus.gameStatus = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getGameStatus();
                micStatus.userId = String.valueOf(c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getUserId());
                micStatus.thumbIconUrl = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getThumbIconURL();
                micStatus.nickName = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getNickName();
                micStatus.rippleURL = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getRippleURL();
                micStatus.iconFrame = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getIconFrame();
                micStatus.role = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getRole();
                micStatus.isBanMic = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getIsBanMic();
                micStatus.isLock = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getIsLock();
                micStatus.charm = (int) c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getCharm();
                micStatus.vip = c2000222S2C.getRoomPkInfo().getRoomSeatInfoList().get(i).getVip();
                statusList.add(micStatus);
            }
            roomPkInfo.roomSeatInfo = statusList;

            RoomPkChangeInfo.RoomPkCrossInfo roomPkInvateInfo = new RoomPkChangeInfo.RoomPkCrossInfo();
            RoomPkChangeInfo.RoomPkSpeed roomPkSpeedInvate = new RoomPkChangeInfo.RoomPkSpeed();
            roomPkSpeedInvate.roomId = (int) c2000222S2C.getInvitedRoomPkInfo().getRoomPkSpeed().getRoomId();
            roomPkSpeedInvate.pkValue = c2000222S2C.getInvitedRoomPkInfo().getRoomPkSpeed().getPkValue();
            roomPkInvateInfo.roomPkSpeed = roomPkSpeedInvate;
            List<MicStatus> statusInvateList = new ArrayList<>();
            for (int i = 0; i < c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().size(); i++) {
                MicStatus micStatus = new MicStatus();
                micStatus.seatId = String.valueOf(c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getSeatId());
                micStatus.gameStatus = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getGameStatus();
                micStatus.userId = String.valueOf(c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getUserId());
                micStatus.thumbIconUrl = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getThumbIconURL();
                micStatus.iconFrame = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getIconFrame();
                micStatus.charm = (int) c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getCharm();
                micStatus.nickName = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getNickName();
                micStatus.rippleURL = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getRippleURL();
                micStatus.role = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getRole();
                micStatus.isBanMic = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getIsBanMic();
                micStatus.isLock = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getIsLock();
                micStatus.vip = c2000222S2C.getInvitedRoomPkInfo().getRoomSeatInfoList().get(i).getVip();
                statusInvateList.add(micStatus);
            }
            roomPkInvateInfo.roomSeatInfo = statusInvateList;

            // For example, if the current room is "500" and the frame's first room is 700 while
            // the invited room is 500, the check fails and the two are swapped. After the swap,
            // roomPkInfo describes room 500 and invitedRoomPkInfo describes room 700.
            if (NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomPkSpeed.roomId))){
                pkChangeInfo.invitedRoomPkInfo = roomPkInvateInfo;
                pkChangeInfo.roomPkInfo = roomPkInfo;
            }else {
                pkChangeInfo.roomPkInfo = roomPkInvateInfo;
                pkChangeInfo.invitedRoomPkInfo = roomPkInfo;
            }

            pkChangeInfo.winRoomId = (int) c2000222S2C.getWinRoomId();
            if (mOnRoomListener != null) {
                mOnRoomListener.roomPkChange(pkChangeInfo);
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Builds a PK score update, with the same orientation rule as roomPkInfoChnage: roomPkSpeed is
     * the current room's side. It also includes the list of gift receivers with their charm
     * values.
     */
    private void roomPkCrossChnage(ByteBuf result){
        try {
            C20002.C2000223s2c c2000223S2C   = C20002.C2000223s2c.parseFrom(StringUtils.changeReadableByteBuf(result));

            RoomPkCrossIngInfo crossIngInfo = new RoomPkCrossIngInfo();
            RoomPkChangeInfo.RoomPkSpeed roomPkSpeed = new RoomPkChangeInfo.RoomPkSpeed();
            roomPkSpeed.roomId = (int) c2000223S2C.getRoomPkSpeed().getRoomId();
            roomPkSpeed.pkValue = c2000223S2C.getRoomPkSpeed().getPkValue();

            RoomPkChangeInfo.RoomPkSpeed invitedRoomPkSpeed = new RoomPkChangeInfo.RoomPkSpeed();
            invitedRoomPkSpeed.roomId = (int) c2000223S2C.getInvitedRoomPkSpeed().getRoomId();
            invitedRoomPkSpeed.pkValue = c2000223S2C.getInvitedRoomPkSpeed().getPkValue();

            if (NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomPkSpeed.roomId))){
                crossIngInfo.roomPkSpeed = roomPkSpeed;
                crossIngInfo.invitedRoomPkSpeed = invitedRoomPkSpeed;
            }else {
                crossIngInfo.invitedRoomPkSpeed = roomPkSpeed;
                crossIngInfo.roomPkSpeed = invitedRoomPkSpeed;
            }

            List<ESRoomUserInfo> roomUserInfos = new ArrayList<>();
            for (int i = 0; i < c2000223S2C.getReceiversList().size(); i++) {
                roomUserInfos.add(new ESRoomUserInfo(c2000223S2C.getReceiversList().get(i).getUserId(),
                        c2000223S2C.getReceiversList().get(i).getNickName(), c2000223S2C.getReceiversList().get(i).getThumbIconURL(),
                        c2000223S2C.getReceiversList().get(i).getSex(), (int) c2000223S2C.getReceiversList().get(i).getCharm()));
            }
            crossIngInfo.receivers = roomUserInfos;
            if (mOnRoomListener != null) {
                mOnRoomListener.roomPkChangeIng(crossIngInfo);
            }


        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * A positive result is an error: its text is shown as a toast and nothing is delivered. On
     * success, the conversation's settings and member list are converted into a
     * SocketChatEnterBean for the chat listener.
     */
    private void enterChat(ByteBuf result){

        try {

            C10002.C100020s2c chatEnter = C10002.C100020s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            Logger.e("Result进入聊天==>"+chatEnter.getResult());
            if (chatEnter.getResult()>0){
                ToastUtil.show(chatEnter.getError());
                return;
            }
            SocketChatEnterBean socketChatEnterBean = new SocketChatEnterBean();
            socketChatEnterBean.setResult(chatEnter.getResult());
            socketChatEnterBean.setGroupId(String.valueOf(chatEnter.getGroupId()));
            socketChatEnterBean.setIsFriend(chatEnter.getIsFriend());
            socketChatEnterBean.setIsBlacklist(chatEnter.getIsBlacklist());
            socketChatEnterBean.setSort(chatEnter.getSort());
            socketChatEnterBean.setTargetId(String.valueOf(chatEnter.getTargetId()));
            socketChatEnterBean.setBulletin(chatEnter.getBulletin());
            socketChatEnterBean.setSystem(chatEnter.getSystem());
            socketChatEnterBean.setAbout(chatEnter.getAbout());
            socketChatEnterBean.setIsMute(chatEnter.getIsMute());
            socketChatEnterBean.setIsGuildMember(chatEnter.getIsGuildMember());
            List<C10002.ESUserInfo> userInfos = chatEnter.getUserInfoList();
            List<SocketChatEnterBean.ESUserInfoBean> userInfoBeans = new ArrayList<>();
            for (int i = 0; i < userInfos.size(); i++) {
                SocketChatEnterBean.ESUserInfoBean bean = new SocketChatEnterBean.ESUserInfoBean();
                bean.setAlias(userInfos.get(i).getAlias());
                bean.setChatFrame(userInfos.get(i).getChatFrame());
                bean.setIconFrame(userInfos.get(i).getIconFrame());
                bean.setIconURL(userInfos.get(i).getIconURL());
                bean.setUserId(String.valueOf(userInfos.get(i).getUserId()));
                bean.setRole(userInfos.get(i).getRole());
                // The chat frame attribute is stored as text.
                bean.setChatFrameAttribute(String.valueOf(userInfos.get(i).getChatFrameAttribute()));
                userInfoBeans.add(bean);
            }
            socketChatEnterBean.setUserInfo(userInfoBeans);
            if (mOnChatListener != null) {
                mOnChatListener.chatEnter(socketChatEnterBean);
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Converts an incoming private or group message into a SocketChatReceiverBean and hands it to
     * the chat listener. It then raises a notification for the message.
     */
    private void chatMessageReceiver(ByteBuf result){

        try {

            C10002.C100022s2c chatMessage = C10002.C100022s2c.parseFrom(StringUtils.changeReadableByteBuf(result));

            SocketChatReceiverBean socketChatReceiverBean = new SocketChatReceiverBean();
            socketChatReceiverBean.setSort(chatMessage.getSort());
            socketChatReceiverBean.setGroupId(chatMessage.getGroupId());
            socketChatReceiverBean.setRecordId(chatMessage.getRecordId());
            socketChatReceiverBean.setUserId(String.valueOf(chatMessage.getUserId()));
            socketChatReceiverBean.setMessage(chatMessage.getMessage());
            socketChatReceiverBean.setMessageId(chatMessage.getMessageId());
            socketChatReceiverBean.setMessageSort(chatMessage.getMessageSort());
            socketChatReceiverBean.setMessageType(chatMessage.getMessageType());
            socketChatReceiverBean.setIsAction(chatMessage.getIsAction());
            socketChatReceiverBean.setCreateTime(chatMessage.getCreateTime());
            socketChatReceiverBean.setTipsMessage(chatMessage.getTipsMessage());


            // The image, video, voice, invite, owner, emoji, voice invite and activity
            // sub-messages are all copied whether or not the message actually uses them. The
            // receiving side must decide from messageType which of them matter.
            C10002.ESImageInfo imageInfo = chatMessage.getImageInfo();
            SocketChatReceiverBean.ESImageInfoBean imageInfoBean = new SocketChatReceiverBean.ESImageInfoBean();
            imageInfoBean.setHeight(imageInfo.getHeight());
            imageInfoBean.setImageExt(imageInfo.getImageExt());
            imageInfoBean.setImageFile(imageInfo.getImageFile());
            imageInfoBean.setImageURL(imageInfo.getImageURL());
            imageInfoBean.setLitimg(imageInfo.getLitimg());
            imageInfoBean.setWidth(imageInfo.getWidth());
            socketChatReceiverBean.setImageInfo(imageInfoBean);

            C10002.ESVideoInfo videoInfoBean = chatMessage.getVideoInfo();
            SocketChatReceiverBean.ESVideoInfoBean vidoeInfo = new SocketChatReceiverBean.ESVideoInfoBean();
            vidoeInfo.setCoverExt(videoInfoBean.getCoverExt());
            vidoeInfo.setCoverFile(videoInfoBean.getCoverFile());
            vidoeInfo.setCoverURL(videoInfoBean.getCoverURL());
            vidoeInfo.setDuration(videoInfoBean.getDuration());
            vidoeInfo.setHeight(videoInfoBean.getHeight());
            vidoeInfo.setVideoExt(videoInfoBean.getVideoExt());
            vidoeInfo.setCoverFile(videoInfoBean.getCoverFile());
            vidoeInfo.setVideoURL(videoInfoBean.getVideoURL());
            vidoeInfo.setVideoFile(videoInfoBean.getVideoFile());
            vidoeInfo.setWidth(videoInfoBean.getWidth());
            socketChatReceiverBean.setVideoInfo(vidoeInfo);

            C10002.ESVoiceInfo voiceInfo = chatMessage.getVoiceInfo();
            SocketChatReceiverBean.ESVoiceInfoBean voiceInfoBean = new SocketChatReceiverBean.ESVoiceInfoBean();
            voiceInfoBean.setDuration(voiceInfo.getDuration());
            voiceInfoBean.setVoiceExt(voiceInfo.getVoiceExt());
            voiceInfoBean.setVoiceFile(voiceInfo.getVoiceFile());
            voiceInfoBean.setVoiceURL(voiceInfo.getVoiceURL());
            socketChatReceiverBean.setVoiceInfo(voiceInfoBean);

            C10002.ESInviteInfo inviteInfo = chatMessage.getInviteInfo();
            SocketChatReceiverBean.ESInviteInfoBean inviteInfoBean = new SocketChatReceiverBean.ESInviteInfoBean();
            inviteInfoBean.setAcceptStatus(inviteInfo.getAcceptStatus());
            inviteInfoBean.setGameCode((int) inviteInfo.getGameCode());
            inviteInfoBean.setRoomId((int) inviteInfo.getRoomId());
            inviteInfoBean.setInviteImageURL(inviteInfo.getInviteImageURL());
            inviteInfoBean.setInviteStatus(inviteInfo.getInviteStatus());
            inviteInfoBean.setInviteTitle(inviteInfo.getInviteTitle());
            inviteInfoBean.setSort(inviteInfo.getSort());
            socketChatReceiverBean.setInviteInfo(inviteInfoBean);

            C10002.ESUserInfo userInfo = chatMessage.getMessageOwner();
            SocketChatReceiverBean.ESUserInfoBean userInfoBean = new SocketChatReceiverBean.ESUserInfoBean();
            userInfoBean.alias = (userInfo.getAlias());
            userInfoBean.chatFrame = (userInfo.getChatFrame());
            userInfoBean.iconURL = (userInfo.getIconURL());
            userInfoBean.iconFrame = (userInfo.getIconFrame());
            userInfoBean.chatFrameAttribute = (userInfo.getChatFrameAttribute());
            userInfoBean.vip = userInfo.getVip();
            socketChatReceiverBean.setMesssageOwner(userInfoBean);

            C10002.ESEmojiInfo emojiInfo = chatMessage.getEmojiInfo();
            EmojiInfoBean emojiInfoBean = new EmojiInfoBean();
            emojiInfoBean.emName = emojiInfo.getEmName();
            emojiInfoBean.animURL = emojiInfo.getAnimURL();
            socketChatReceiverBean.setEmojiInfoBean(emojiInfoBean);

            C10002.ESVoiceInviteInfo voiceInviteInfo = chatMessage.getVoiceInvite();
            VoiceInvite voiceInvite = new VoiceInvite();
            voiceInvite.inviteImageURL = voiceInviteInfo.getInviteImageURL();
            voiceInvite.inviteTitle = voiceInviteInfo.getInviteTitle();
            voiceInvite.inviteUrl = voiceInviteInfo.getInviteUrl();
            socketChatReceiverBean.setVoiceInvite(voiceInvite);

            C10002.ESActivityInfo activityInfo = chatMessage.getActivityInfo();
            ActivityInfo activityInfo1 = new ActivityInfo();
            activityInfo1.coverURL = activityInfo.getCoverURL();
            activityInfo1.title = activityInfo.getTitle();
            activityInfo1.createTime = activityInfo.getCreateTime();
            activityInfo1.intro = activityInfo.getIntro();
            activityInfo1.linkUrl = activityInfo.getLinkUrl();
            socketChatReceiverBean.setActivityInfo(activityInfo1);

            C10002.ESGiftInfo giftInfo = chatMessage.getGiftInfo();
            if (giftInfo!=null){
                RoomGiftListBean.DataBean info = new RoomGiftListBean.DataBean();
                info.setGiftUrl(giftInfo.getGiftUrl());
                info.setGiftNum(giftInfo.getGiftNum());
                info.setGiftName(giftInfo.getGiftName());
                socketChatReceiverBean.setGiftInfo(info);
            }

            socketChatReceiverBean.setActivityInfo(activityInfo1);
            if (mOnChatListener != null) {
                mOnChatListener.chatMessageReceiver(socketChatReceiverBean);
            }
            // with the app in the background: a notification that opens this chat
            MessageListBean.DataBean.ChatListBean chat = new MessageListBean.DataBean.ChatListBean();
            chat.setSort(chatMessage.getSort());
            chat.setGroupId((int) chatMessage.getGroupId());
            // The chat target is the group id for group messages and the sender's id otherwise.
            // For example, group 0 from user 42 targets 42, while group 9 targets 9. Both ids are
            // narrowed to int.
            chat.setTargetId(chatMessage.getGroupId() != 0 ? (int) chatMessage.getGroupId() : (int) chatMessage.getUserId());
            // A private message always calls notifyInBackground with the sender's alias as title.
            // A group message is handled only when the app is not in the foreground.
            if (chatMessage.getGroupId() == 0) {
                chat.setAlias(userInfo.getAlias());
                BaseApplication.getInstance().notifyInBackground(1, userInfo.getAlias(), chatMessage.getMessage(), chat);
            } else if (!BaseApplication.getInstance().onBecameForeground) {
                // a group's message names only its sender: the group's name comes with the group's info
                JsonObject group = new JsonObject();
                group.addProperty("userId", UserCache.userId);
                group.addProperty("groupId", chatMessage.getGroupId());
                HttpUtil.doPost(GroupUserActivity.GROUP_INFO, group.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                        // Runs in the HTTP callback after the method has returned. It reads
                        // groupName from the response data and sets it as the alias on the
                        // captured chat bean. A failed request produces no notification.
                        chat.setAlias(JsonUtil.getBean(response.data, JsonObject.class).get("groupName").getAsString());
                        BaseApplication.getInstance().notifyInBackground(2, chat.getAlias(), chatMessage.getMessage(), chat);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }

        }catch (InvalidProtocolBufferException e){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Forwards a chat warning to the warn listener. While the app is in the foreground, it also
     * posts WarnUnreadEvent.
     */
    private void warnChat(ByteBuf result){

        try {
            C10001.C100012s2c chatWarn = C10001.C100012s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (onWarnListener != null) {
                onWarnListener.chatWarn(chatWarn);
            }
            if (BaseApplication.getInstance().onBecameForeground) {
                EventBus.getDefault().post(new WarnUnreadEvent());
            }

        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Forwards an interaction warning and, in the foreground, posts WarnUnreadEvent. It then
     * always calls notifyInBackground with fixed Chinese text and no chat target.
     */
    private void interactionWarn(ByteBuf result){

        try {
            C10001.C100011s2c wran    = C10001.C100011s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (onWarnListener != null) {
                onWarnListener.interactionWarn(wran);
            }
            if (BaseApplication.getInstance().onBecameForeground) {
                EventBus.getDefault().post(new WarnUnreadEvent());
            }
            BaseApplication.getInstance().notifyInBackground(3, "互动消息", "有人赞了或评论了你的动态", null);
        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Forwards a system warning in the same way as interactionWarn, using a different notification
     * id and text.
     */
    private void appWarn(ByteBuf result){

        try {
            C10001.C100013s2c  appWarn = C10001.C100013s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (onWarnListener != null) {
                onWarnListener.appWarn(appWarn);
            }
            if (BaseApplication.getInstance().onBecameForeground) {
                EventBus.getDefault().post(new WarnUnreadEvent());
            }
            BaseApplication.getInstance().notifyInBackground(4, "系统通知", "你有一条新通知", null);

        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Parses the payload and discards it. The only visible effect is that a malformed payload gets
     * printed.
     */
    private void addWarn(ByteBuf result){

        try {
            C10001.C100010s2c.parseFrom(StringUtils.changeReadableByteBuf(result));

        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Only type 1 pushes are posted to EventBus as a HotChatRoom carrying the avatar and message.
     * Every other type is ignored.
     */
    private void hotChatRoom(ByteBuf result){

        try {
            C10001.C100014s2c chatRoom = C10001.C100014s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            if (chatRoom.getType() == 1){
                Logger.d("热聊==>"+chatRoom.toString());
                HotChatRoom hotChatRoom = new HotChatRoom(chatRoom.getType(), chatRoom.getThumbIconURL(), chatRoom.getMessage());
                EventBus.getDefault().post(hotChatRoom);
            }
        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Builds an ActiveBean from the popup's type, image, size, link, link-area size and position,
     * and hands it to BaseApplication for display.
     */
    private void activePopup(ByteBuf result){

        try {
            C10001.C100015s2c appWarn  = C10001.C100015s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            Logger.d("活动弹框==>"+appWarn.toString());
            ActiveBean activeBean = new ActiveBean(appWarn.getPopupType(), appWarn.getPopupImg(), (int) appWarn.getPopupHigh(), (int) appWarn.getPopupWidth(), appWarn.getJumpUrl(),
                    (int) appWarn.getJumpHigh(), (int) appWarn.getJumpWidth(), appWarn.getPosition());
            BaseApplication.getInstance().showGlobleActive(activeBean);
        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }

    /**
     * Parses a jump prompt and posts it to EventBus as an ActiveJumpBean with link, title and
     * content.
     */
    private void jumpPopup(ByteBuf result){

        try {
            C10001.C100016s2c popup  = C10001.C100016s2c.parseFrom(StringUtils.changeReadableByteBuf(result));
            Logger.d("公共跳转==>"+popup.toString());
            ActiveJumpBean activeJumpBean = new ActiveJumpBean(popup.getJumpUrl(), popup.getTitle(), popup.getContent());
            EventBus.getDefault().post(activeJumpBean);
        }catch (InvalidProtocolBufferException e ){
            System.out.println(e.getMessage());
        }

    }


    /**
     * Receives private-chat events: incoming messages, including the synthetic entries built for
     * channel 10002 children 10 and 15, the result of entering a conversation, and send
     * acknowledgements.
     */
    public interface onChatListener {

        void chatMessageReceiver(SocketChatReceiverBean chatMessage);

        void chatEnter(SocketChatEnterBean chatMessage);

        void chatSendResult(MessageResult result);
    }

    /**
     * Receives room events from this client. The callbacks run on whatever thread the library uses
     * to deliver frames.
     */
    public interface onRoomListener {

        void roomEnter(SocketRoomEnterBean result);

        void roomSendMessageResult(boolean isSuccess, String message);

        void roomSendMessageAll(SocketRoomChatBean message);

        void roomSeatListChange(List<MicStatus> list, int roomId);

        void roomTypeChange(long typeId);

        void roomAudienceLeave(SocketRoomLeavel leavel);

        void auctionBidderListChnage(List<MicStatus> list);

        void auctionEndInfo(AuctionEndBean endBean);

        void showGift(PresentAnimationInfo gift);

        void showBaseGiftAniamtion(PresentAnimationInfo gift);

        void showActionAnimation(SocketInteractionBean bean);

        void roomQueueMcListChange(List<MicStatus> list);

        void showQueryUpMic(SocketRoomUpMic socketRoomUpMic);

        void clearAllScreen();

        void roomPKMessage(SocketPkInfo pkInfo);

        void roomPersionPKMessage(SocketPersionPkInfo pkInfo);

        void roomBottleMessage(SocketRoomBottle bottle);

        void roomRedPackage(SocketRoomRedPackageBean redPackageBean);
        void roomPkChange(RoomPkChangeInfo info);
        void roomPkChangeIng(RoomPkCrossIngInfo info);
        void roomModify(RoomInfoBean info);
        void roomEnjoy(SocketRoomEnjoyBean bean);
        void showOpenVip(VipGlobal vip);
        void refreshYinfu(RoomWheelNumBean.DataBean yinfu);
    }

    /**
     * Called when the server acknowledges login on channel 10000 child 1.
     */
    public interface OnRoomAndChatLoginSuccess {

        void roomAndChatLoginSuccess();

    }

    /**
     * Single callback for a logout notification.
     */
    public interface onExitLoginListener {
        void exitLogin();
    }

    /**
     * Receives the raw parsed protobuf warnings from channel 10001, without converting them to
     * beans.
     */
    public interface OnWarnListener{

        void chatWarn(C10001.C100012s2c chatWarnBean);
        void interactionWarn(C10001.C100011s2c interactionWarn);
        void appWarn(C10001.C100013s2c appWarn);
    }
}
