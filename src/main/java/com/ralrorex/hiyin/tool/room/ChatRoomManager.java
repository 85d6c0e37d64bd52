/*
 * Sends the client's room and chat requests as protobuf frames over the websocket held by
 * WsManagerRoomAndChat. Most public methods follow the same steps: get a ByteBuf from
 * setSocketHeader with a command group, a sub-number and a sender id, build a protobuf request,
 * append its bytes, convert the buffer with StringUtils.changeReadableByteBuf and send it. The
 * class holds no state of its own; it reads the signed-in user from UserCache, the "user_id"
 * preference and the current room from NewRoomManager. Failures are caught and printed, and only
 * login and updateRoomInfo also ask the socket manager to reconnect. Picture and voice senders
 * compress or read local files first and report sizes or durations back to the caller.
 */
package com.ralrorex.hiyin.tool.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomUpMic;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.utils.IOUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.live.proto.c10000msg.C10000;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;
import com.ralrorex.live.proto.c30000msg.C30000;
import com.google.protobuf.ByteString;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * 聊天室socket消息管理
 */
public class ChatRoomManager {

    /**
     * 登录
     */
    public static void login() {
        try {

            // The VIP value of the cached user is sent as the login identity. If
            // UserCache.userInfo is null this line throws, the exception is printed, and nothing
            // is sent.
            int identity = UserCache.userInfo.getVip();

            // Group 10000 with sub-number 1 is the login frame; the sender id is the "user_id"
            // string kept in shared preferences, unlike some senders below that use
            // UserCache.userId.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10000,
                    1, SharedPreferenceUtil.getString("user_id"));
            C10000.C100001c2s.Builder loginRequest = C10000.C100001c2s.newBuilder();
            loginRequest.setIdentity(identity);
            loginRequest.setDeviceId(DeviceUtil.getUUID());
            String accessToken = UserCache.mToken;
            loginRequest.setToken(accessToken);
            C10000.C100001c2s loginRequestMessage = loginRequest.build();

            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(loginRequestMessage.toByteArray());
            // The protobuf bytes were appended after the header bytes in the same buffer, so the
            // frame is header first, then body; the body must be written before this conversion
            // and send.
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Only a not-connected socket triggers a reconnect; any other failure, such as a
            // missing token or user, is just printed and the login is not retried here.
            if (e instanceof WebsocketNotConnectedException) {
                WsManagerRoomAndChat.getInstance().reconnect();
            }
        }
    }

    /**
     * 获取聊天室初始化消息
     */
    public static List<SocketRoomChatBean> getInitMessages(String bkImage, String infoResult) {
        // Builds the list shown when a chat room opens: one notice entry whose text is infoResult
        // and whose message type is 80. The bkImage argument is not read by this method.
        List<SocketRoomChatBean> socketRoomChatBeans = new ArrayList<>();

        SocketRoomChatBean notice = new SocketRoomChatBean();
        notice.setMessage(infoResult);
        notice.setMessageType(80);
        socketRoomChatBeans.add(notice);
        return socketRoomChatBeans;
    }

    /**
     * 更新房间基本信息
     *
     * @param roomId
     */
    public static void updateRoomInfo(int roomId) {

        try {

            // Group 20001 sub-number 4 carries a request for the room's basic information, keyed
            // only by the numeric room id.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    4, SharedPreferenceUtil.getString("user_id"));
            C20001.C200014c2s.Builder request = C20001.C200014c2s.newBuilder();
            request.setRoomId(roomId);
            C20001.C200014c2s updateRoomRequestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(updateRoomRequestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // As in login, a not-connected socket causes a reconnect, so a refresh requested while
            // offline triggers a new connection instead of being lost silently.
            if (e instanceof WebsocketNotConnectedException) {
                WsManagerRoomAndChat.getInstance().reconnect();
            }
        }
    }

    /**
     * 更新排麦
     *
     * @param roomId
     */
    public static void updateRoomQueueMc(int roomId) {

        try {
            Logger.d("更新排麦座位变化==>");
            // Same group 20001 as the room-info refresh, but sub-number 9 and message type
            // C200019c2s, for the mic queue of the room.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    9, SharedPreferenceUtil.getString("user_id"));
            C20001.C200019c2s.Builder request = C20001.C200019c2s.newBuilder();
            request.setRoomId(roomId);
            C20001.C200019c2s updateRoomRequestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(updateRoomRequestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            // Unlike updateRoomInfo, a not-connected socket is only printed here and no reconnect
            // is requested.
            System.out.println(e.getMessage());
        }
    }

    /**
     * 发送文字信息
     *
     * @param roomId
     * @param message
     * @param messageId
     * @param msgTag
     */
    public static void sendText(String roomId, String message, String messageId, int msgTag) {
        try {

            // The header is built before the user check, so the frame buffer exists even when no
            // body is added.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    2, SharedPreferenceUtil.getString("user_id"));

            // When UserCache.userInfo is null no body is written, and the buffer holding only what
            // setSocketHeader produced is still sent below.
            if (UserCache.userInfo != null) {
                C20001.C200012c2s.Builder mess1 = C20001.C200012c2s.newBuilder();
                // Long.valueOf throws NumberFormatException for a non-numeric room id; the catch
                // prints it and the send below is skipped. Role comes from the current room in
                // NewRoomManager, and message type 0 marks plain text, matching 1 for emoji and 2
                // for picture in the other room senders.
                mess1.setRoomId(Long.valueOf(roomId)).setMessage(message)
                        .setRole(NewRoomManager.getInstance().getCurrentRoomInfo().getRole())
                        .setMessageType(0).setMessageId(messageId)
                        .setAlias(UserCache.userInfo.getAlias())
                        .setThumbIconURL(UserCache.userInfo.getThumbIconUrl())
                        .setSex(UserCache.userInfo.getSex())
                        .setIsMember(UserCache.userInfo.getIsMember())
                        .setVip(UserCache.userInfo.getVip())
                        .setNovice(UserCache.userInfo.getNovice());
                // The nameplate field is left unset when the cached nameplate is null or empty, so
                // the receiver sees the protobuf default instead of an empty string being written.
                if (!TextUtils.isEmpty(UserCache.userInfo.getNameplate())) {
                    mess1.setNameplate(UserCache.userInfo.getNameplate());
                }
                mess1.setLevel(UserCache.userInfo.getLevel())
                        .setWealthLevel(UserCache.userInfo.getWealthLevel())
                        .setCharmLevel(UserCache.userInfo.getCharmLevel())
                        .setPrettyId(UserCache.userInfo.getPrettyId())
                        .setGuildMember(UserCache.userInfo.getGuildMember())
                        .setPlutocratLevel(UserCache.userInfo.getPlutocratLevel())
                        .setMsgTag(msgTag)
                        .build();
                // The builder is built once more here; this result, not the one ending the chain
                // above, is what gets serialised.
                C20001.C200012c2s request = mess1.build();


                //设置消息体，具体消息字段可参考对应的消息结构体
                byteBuf.writeBytes(request.toByteArray());
            }
            // Reached even when userInfo was null, in which case the frame has no body.
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 发送文字信息（迎新）
     *
     * @param roomId
     * @param message
     * @param messageId
     * @param msgTag
     */
    public static void sendText(String roomId, String message, String messageId, int msgTag, int welcomeUserId, String welcomeNickname) {
        try {

            // Same frame as the plain sendText (group 20001, sub-number 2); this variant can also
            // name a newcomer being welcomed.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    2, SharedPreferenceUtil.getString("user_id"));

            if (UserCache.userInfo != null) {
                C20001.C200012c2s.Builder mess1 = C20001.C200012c2s.newBuilder();
                mess1.setRoomId(Long.valueOf(roomId)).setMessage(message)
                        .setRole(NewRoomManager.getInstance().getCurrentRoomInfo().getRole())
                        .setMessageType(0).setMessageId(messageId)
                        .setAlias(UserCache.userInfo.getAlias())
                        .setThumbIconURL(UserCache.userInfo.getThumbIconUrl())
                        .setSex(UserCache.userInfo.getSex())
                        .setIsMember(UserCache.userInfo.getIsMember())
                        .setVip(UserCache.userInfo.getVip())
                        .setNovice(UserCache.userInfo.getNovice());
                if (!TextUtils.isEmpty(UserCache.userInfo.getNameplate())) {
                    mess1.setNameplate(UserCache.userInfo.getNameplate());
                }
                // A welcomeUserId of 0 means no welcome target: both welcome fields are then left
                // unset, and welcomeNickname is ignored. For example, sendText(room, text, id,
                // tag, 42, name) sets user 42 and the name, while passing 0 sends an ordinary text
                // frame.
                if (welcomeUserId != 0) {
                    mess1.setWelcomeUserId(welcomeUserId);
                    mess1.setWelcomeNickname(welcomeNickname);
                }
                mess1.setLevel(UserCache.userInfo.getLevel())
                        .setWealthLevel(UserCache.userInfo.getWealthLevel())
                        .setCharmLevel(UserCache.userInfo.getCharmLevel())
                        .setPrettyId(UserCache.userInfo.getPrettyId())
                        .setGuildMember(UserCache.userInfo.getGuildMember())
                        .setPlutocratLevel(UserCache.userInfo.getPlutocratLevel())
                        .setMsgTag(msgTag)
                        .build();
                C20001.C200012c2s request = mess1.build();


                //设置消息体，具体消息字段可参考对应的消息结构体
                byteBuf.writeBytes(request.toByteArray());
            }
            // As in the plain overload, this sends a header-only buffer if userInfo was null.
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 发送房间表情
     *
     * @param roomId
     * @param userId
     * @param faceType
     * @param resultIndex
     */
    public static void sendEnjoy(String roomId, int userId, int faceType, int resultIndex) {
        try {

            // Group 20002 sub-number 3; the header's sender id is the userId argument rather than
            // the stored preference, so callers must pass the sending user.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20002,
                    3, String.valueOf(userId));
            C20002.C200023c2s.Builder request = C20002.C200023c2s.newBuilder();
            // faceType and resultIndex are sent as given; any result value, for example of a
            // random face, is chosen by the caller, not computed here.
            request.setRoomId(Long.valueOf(roomId)).setUserId(userId)
                    .setFaceType(faceType).setResultIndex(resultIndex);
            C20002.C200023c2s requestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(requestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static void sendDiamond(String diamond, String toUserId, String giftId) {
        try {

            // Group 10002 sub-number 15, with UserCache.userId as the sender in both the header
            // and the body.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    15, String.valueOf(UserCache.userId));
            C10002.C1000215c2s.Builder request = C10002.C1000215c2s.newBuilder();
            // Both strings are parsed: a non-integer diamond or non-numeric toUserId throws, is
            // printed, and nothing is sent. giftId is passed through unchanged as the op code.
            request.setUserId(UserCache.userId)
                    .setTargetId(Long.parseLong(toUserId))
                    .setDiamond(Integer.parseInt(diamond))
                    .setOpCode(giftId);

            C10002.C1000215c2s requestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(requestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }

    public static void sendInterAction(SocketInteractionBean interActionBean, String roomId) {
        try {

            // The header's sender id comes from the interaction bean's fromUserId, so the frame is
            // attributed to whoever the bean says started the interaction.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20002,
                    4, String.valueOf(interActionBean.fromUserId));
            C20002.C200024c2s.Builder request = C20002.C200024c2s.newBuilder();
            // All animation direction fields are copied straight from the bean; this method does
            // not decide which side an animation moves toward.
            request.setRoomId(Long.valueOf(roomId))
                    .setFaceName(interActionBean.faceName)
                    .setToUserId(interActionBean.toUserId)
                    .setFromUserId(interActionBean.fromUserId)
                    .setEndAnimToLeft(interActionBean.endAnimToLeft)
                    .setEndAnimToRight(interActionBean.endAnimToRight)
                    .setMoveAnimToLeft(interActionBean.moveAnimToLeft)
                    .setMoveAnimToRight(interActionBean.moveAnimToRight);

            C20002.C200024c2s requestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(requestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    /**
     * 离开房间
     *
     * @param rommId
     */
    public static void leavelRoom(String rommId) {

        try {

            // Group 20001 sub-number 8 is the leave-room frame; it pairs with enterRoomMessage,
            // which uses sub-number 1 of the same group.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    8, SharedPreferenceUtil.getString("user_id"));
            C20001.C200018c2s.Builder request = C20001.C200018c2s.newBuilder();

            request.setRoomId(Long.valueOf(rommId));
            C20001.C200018c2s leaveRoomRequestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(leaveRoomRequestMessage.toByteArray());
            // The log line after the send is only reached when send returned without throwing, so
            // a logged leave means the frame was handed to the socket.
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.d("leaveRoom===>" + rommId);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 加入房间
     *
     * @param rommId
     */
    public static void enterRoomMessage(String rommId) {

        try {

            // Enter-room frame: group 20001 sub-number 1, carrying only the parsed room id.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    1, SharedPreferenceUtil.getString("user_id"));
            C20001.C200011c2s.Builder request = C20001.C200011c2s.newBuilder();

            request.setRoomId(Long.valueOf(rommId));

            C20001.C200011c2s enterRoomRequestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(enterRoomRequestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            // As with leaving, this log is written only after a send that did not throw.
            Logger.d("enterRoomMessage==>" + rommId);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 发送图片
     *
     * @param path
     * @param roomId
     * @param msgId
     */
    public static void sendPicRoom(Context context, String path, String roomId, String msgId) {

        try {

            // Pictures in a room use the same group 20001 sub-number 2 frame as room text, told
            // apart by message type 2.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    2, SharedPreferenceUtil.getString("user_id"));

            // The file is compressed first to a new path, then decoded and compressed again as a
            // bitmap by the tools IOUtil before being encoded.
            String imagePath = IOUtil.compressImage(path);

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            bitmap = com.module.tools.util.IOUtil.compressImage(bitmap);

            // If decodeFile returns null, for example for an unreadable file, reading the height
            // throws; the catch prints it and no frame is sent.
            int height_1 = bitmap.getHeight();
            int width_1 = bitmap.getWidth();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is re-encoded as PNG; Android ignores the quality value for PNG, so 80
            // does not lower quality here. The width and height sent are those of the bitmap after
            // the second compression.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            byte[] file_1 = baos.toByteArray();
            // The extension is taken from the original path, not the compressed one, so it names
            // the picture's source format even though the bytes sent are PNG. URL and thumbnail
            // fields are left empty for the server to fill.
            C20001.ESRImageInfo imageInfo = C20001.ESRImageInfo.newBuilder()
                    .setWidth(width_1)
                    .setHeight(height_1)
                    .setImageFile(ByteString.copyFrom(file_1))
                    .setImageExt(StringUtils.pictureFormat(path))
                    .setImageURL("")
                    .setLitimg("")
                    .build();
            // Same rule as the text senders: without a cached user no body is added, yet the
            // header-only buffer is still sent below.
            if (UserCache.userInfo != null) {
                C20001.C200012c2s.Builder mess = C20001.C200012c2s.newBuilder();
                mess.setRoomId(Long.valueOf(roomId))
                        .setMessageType(2)
                        .setRole(NewRoomManager.getInstance().getCurrentRoomInfo().getRole())
                        .setMessageId(msgId)
                        .addImageInfo(imageInfo)
                        .setAlias(UserCache.userInfo.getAlias())
                        .setThumbIconURL(UserCache.userInfo.getThumbIconUrl())
                        .setSex(UserCache.userInfo.getSex())
                        .setIsMember(UserCache.userInfo.getIsMember())
                        .setVip(UserCache.userInfo.getVip())
                        .setNovice(UserCache.userInfo.getNovice());
                if (!TextUtils.isEmpty(UserCache.userInfo.getNameplate())) {
                    mess.setNameplate(UserCache.userInfo.getNameplate());
                }
                mess.setLevel(UserCache.userInfo.getLevel())
                        .setWealthLevel(UserCache.userInfo.getWealthLevel())
                        .setCharmLevel(UserCache.userInfo.getCharmLevel())
                        .setPrettyId(UserCache.userInfo.getPrettyId())
                        .setGuildMember(UserCache.userInfo.getGuildMember())
                        .setPlutocratLevel(UserCache.userInfo.getPlutocratLevel())
                        .build();
                C20001.C200012c2s request = mess.build();


                //设置消息体，具体消息字段可参考对应的消息结构体
                byteBuf.writeBytes(request.toByteArray());
            }
            // The bitmap and encoded bytes are not kept after sending; the caller gets no size or
            // path back from this method.
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 通用进入聊天室
     */
    public static void joinChatRoom(int sort, String targetId) {
        try {
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    0, SharedPreferenceUtil.getString("user_id"));

            C10002.C100020c2s.Builder request = C10002.C100020c2s.newBuilder();
            // Sort selects the target field. For example, sort 1 with targetId "57" sets targetId
            // 57, while sort 2 with "57" sets groupId 57; a non-numeric id throws before sending.
            request.setSort(sort);
            // sort 为 1 或 3 时按目标用户，其余按群组
            if (sort == 1 || sort == 3) {
                request.setTargetId(Long.valueOf(targetId));
            } else {
                request.setGroupId(Long.valueOf(targetId));
            }

            C10002.C100020c2s requestMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(requestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            // Logged only after a send that did not throw.
            Logger.e("进入聊天==>"+sort+","+targetId);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    /**
     * 设置管理员
     */
    public static void managerAddDelete(String roomId, String userId, String targetNickName, int rode, int type) {
        try {
            // Group 20002 sub-number 9 asks the server to add or remove a room manager; type picks
            // the action and rode is sent as the role.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20002,
                    9, SharedPreferenceUtil.getString("user_id"));

            C20002.C200029c2s.Builder request1 = C20002.C200029c2s.newBuilder();
            // Both roomId and userId must be numeric strings; a parse failure aborts before
            // anything is sent.
            request1.setRoomId(Long.parseLong(roomId))
                    .setTargetNickName(targetNickName)
                    .setRole(rode)
                    .setType(type)
                    .setTargetUserId(Long.parseLong(userId));
            C20002.C200029c2s request = request1.build();

            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(request.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    /**
     * 通用离开聊天室
     *
     * @param sort
     * @param targetId
     */
    public static void leavelChat(int sort, String targetId) {

        try {

            // Group 10002 sub-number 7 leaves a chat; its sort rule differs from joinChatRoom,
            // which checks for 1 or 3 instead of 2, 4 or 5.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    7, SharedPreferenceUtil.getString("user_id"));
            C10002.C100027c2s.Builder request = C10002.C100027c2s.newBuilder();

            // sort 为 2、4、5 时按群组，其余按目标用户
            if (sort == 2 || sort == 4 || sort == 5) {
                // For example, sort 2 with targetId "8" sets groupId 8, and sort 1 with "8" sets
                // targetId 8; the sort value itself is sent in both branches.
                request.setSort(sort).setGroupId(Long.valueOf(targetId));
            } else {
                request.setSort(sort).setTargetId(Long.valueOf(targetId));
            }
            C10002.C100027c2s leaveChatRequestMessage = request.build();

            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(leaveChatRequestMessage.toByteArray());

            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.d("leaveChat==>" + sort + "," + targetId);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * 通用聊天室表情
     *
     * @param messageId
     * @param emJson
     * @param emName
     * @param sort
     * @param targetId
     */
    public static boolean sendChatEnjoyMessage(String messageId, String emJson, String emName, int sort, String targetId) {
        try {

            // The emoji is described by its animation URL and name only; no image bytes are sent.
            C10002.ESEmojiInfo esrEmojiInfo = C10002.ESEmojiInfo.newBuilder()
                    .setAnimURL(emJson)
                    .setEmName(emName)
                    .build();
            // Chat emoji share group 10002 sub-number 1 with chat text, pictures and voice;
            // message type 1 tells them apart.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, SharedPreferenceUtil.getString("user_id"));

            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();
            // sort 为 1 或 3 时按目标用户，其余按群组
            if (sort != 1 && sort != 3) {
                request.setSort(sort).setGroupId(Long.valueOf(targetId)).setMessageType(1).setMessageId(messageId).setEmojiInfo(esrEmojiInfo);
            } else {
                request.setSort(sort).setTargetId(Long.valueOf(targetId)).setMessageType(1).setMessageId(messageId).setEmojiInfo(esrEmojiInfo);
            }
            C10002.C100021c2s requestMessage = request.build();

            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(requestMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            // True only means send returned without throwing, not that the server accepted the
            // message.
            return true;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            // False covers any failure, including a non-numeric targetId or a not-connected
            // socket; no reconnect is attempted.
            return false;
        }
    }

    /**
     * 单聊语音已读
     *
     * @param recordId
     */
    public static void readAudio(int sort, String targetId, int recordId) {
        try {

            // Marks a voice record as heard; the same group 10002 sub-number 4 frame is used for
            // groups, which fill groupId instead of targetId.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    4, SharedPreferenceUtil.getString("user_id"));

            C10002.C100024c2s.Builder request = C10002.C100024c2s.newBuilder();
            request.setSort(sort).setRecordId(recordId).setTargetId(Long.valueOf(targetId));

            C10002.C100024c2s readAudioMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(readAudioMessage.toByteArray());
            // Here the log is written before the send, so it appears even when sending then fails.
            Logger.d("readAudio==>" + sort + "," + targetId + "," + recordId);
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 群聊音语已读
     *
     * @param sort
     * @param groupId
     * @param recordId
     */
    public static void readAudioGroup(int sort, String groupId, int recordId) {
        try {

            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    4, SharedPreferenceUtil.getString("user_id"));

            C10002.C100024c2s.Builder request = C10002.C100024c2s.newBuilder();
            // Differs from readAudio only in setting groupId; the sort value is passed through and
            // not checked against the field used.
            request.setSort(sort).setRecordId(recordId).setGroupId(Long.valueOf(groupId));

            C10002.C100024c2s readAudioMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(readAudioMessage.toByteArray());
            Logger.d("readAudioGroup==>" + sort + "," + groupId + "," + recordId);
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 通用发送文本
     *
     * @param messageId
     * @param targetId
     * @param message
     * @param sort
     */
    public static boolean chatSendText(String messageId, String targetId, String message, int sort) {
        try {

            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, SharedPreferenceUtil.getString("user_id"));

            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();
            // Message type 0 is plain text. Only targetId is set, so this suits sorts addressed to
            // a single user; group chats go through chatGroupSendText.
            request.setSort(sort).setTargetId(Long.valueOf(targetId)).setMessageType(0).setMessageId(messageId)
                    .setMessage(message);
            C10002.C100021c2s singleMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(singleMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // Reached only after an exception, so false means the frame was not handed to the socket.
        return false;
    }

    /**
     * 通用发送文本（群聊）
     *
     * @param sort
     * @param messageId
     * @param groupId
     * @param message
     */
    public static boolean chatGroupSendText(int sort, String messageId, String groupId, String message) {
        try {

            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, SharedPreferenceUtil.getString("user_id"));

            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();
            // Same frame as chatSendText but keyed by groupId; sort is sent as given.
            request.setSort(sort).setGroupId(Long.valueOf(groupId)).setMessageType(0).setMessageId(messageId)
                    .setMessage(message);
            C10002.C100021c2s singleMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(singleMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            // True only means the send call returned without throwing.
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }


    /**
     * 通用发送图片消息
     *
     * @param path
     * @param messageId
     * @param sort
     * @param targetId
     * @return 宽、高和压缩后的图片路径
     */
    public static String[] chatSendPicture(String messageId, String targetId, String path, int sort) {
        String[] result = {"0", "0", "0"};
        try {
            // Compression yields a new file path; that path, not the original, is read, decoded
            // and returned to the caller.
            String outputPath = IOUtil.compressImage(path);
            // If reading the compressed file fails, nothing is sent and the default result is
            // returned. Only the width and height come from the decoded
            // bitmap.
            byte[] file = new byte[0];
            try {
                // The exception is printed here and rethrown so the outer catch leaves the default
                // result untouched.
                file = com.module.tools.util.IOUtil.toByteArray2(outputPath);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                throw e;
            }

            // Width and height are read from the decoded compressed file; a null bitmap throws
            // here, so the default result is returned and nothing is sent.
            Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
            int height_1 = bitmap.getHeight();
            int width_1 = bitmap.getWidth();
            // The raw compressed file bytes are sent as they are, with the extension taken from
            // the compressed path. Empty URL and thumbnail fields are filled by the server side.
            C10002.ESImageInfo imageInfo = C10002.ESImageInfo.newBuilder()
                    .setWidth(width_1)
                    .setHeight(height_1)
                    .setImageFile(ByteString.copyFrom(file))
                    .setImageExt(StringUtils.pictureFormat(outputPath))
                    .setImageURL("")
                    .setLitimg("")
                    .build();
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, SharedPreferenceUtil.getString("user_id"));
            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();
            // Message type 2 marks a picture; only targetId is set, so group pictures use
            // chatGroupSendPicture.
            request.setSort(sort).setTargetId(Long.valueOf(targetId)).setMessageType(2).setMessageId(messageId).setImageInfo(imageInfo);
            C10002.C100021c2s singleMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(singleMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            // The result fields are filled only after a send that did not throw. For a 640 by 480
            // picture the caller gets {"640", "480", outputPath}; on any failure it gets {"0",
            // "0", "0"}.
            result[0] = width_1 + "";
            result[1] = height_1 + "";
            result[2] = outputPath;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return result;

    }


    /**
     * 通用发送图片消息（群聊）
     *
     * @param path
     * @param messageId
     * @param groupId
     * @return 宽和高
     */
    public static int[] chatGroupSendPicture(int sort, String messageId, String groupId, String path) {
        // Default {0, 0} is returned whenever compression, reading, decoding or sending throws, so
        // a zero width means nothing was sent.
        int[] result = {0, 0};
        try {
            String outputPath = IOUtil.compressImage(path);
            byte[] file = new byte[0];
            try {
                file = com.module.tools.util.IOUtil.toByteArray2(outputPath);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                // Rethrown so the outer catch returns the default result instead of sending an
                // empty image.
                throw e;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
            int height_1 = bitmap.getHeight();
            int width_1 = bitmap.getWidth();
            C10002.ESImageInfo imageInfo = C10002.ESImageInfo.newBuilder()
                    .setWidth(width_1)
                    .setHeight(height_1)
                    .setImageFile(ByteString.copyFrom(file))
                    .setImageExt(StringUtils.pictureFormat(outputPath))
                    .setImageURL("")
                    .setLitimg("")
                    .build();
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, SharedPreferenceUtil.getString("user_id"));
            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();

            // Identical to the single-chat picture frame except that groupId is set, and the
            // compressed path is not returned to the caller.
            request.setSort(sort).setGroupId(Long.valueOf(groupId)).setMessageType(2).setMessageId(messageId).setImageInfo(imageInfo);
            C10002.C100021c2s singleMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(singleMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            // Set only after a successful send; for a 640 by 480 picture the result is {640, 480}.
            result[0] = width_1;
            result[1] = height_1;
        } catch (Exception e) {
            Logger.d("chatGroupSendPicture==>" + e.getMessage());
            System.out.println(e.getMessage());
        }
        return result;

    }

    /** The clip's length in milliseconds, read by a player that is released at once. */
    private static int durationOf(String path) throws IOException {
        // A fresh player is created for each call so no playback state is shared between
        // measurements.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks until the file is parsed, which is needed before
            // getDuration can report a length.
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } finally {
            // The player is released in finally, so it is freed even when setDataSource or prepare
            // throws.
            mediaPlayer.release();
        }
    }

    /**
     * 通用发送语音
     *
     * @param path
     * @param messageId
     * @param targetId
     * @return 语音秒数
     */
    public static int chatSendAudio(String messageId, String targetId, String path) {
        // second is assigned before the frame is built and sent. If reading the file or sending
        // throws after that, 0 is returned, so a non-zero result means send returned without
        // throwing.
        int second = 0;
        try {
            // The duration is read first; if the file cannot be opened or parsed the exception
            // skips the send and 0 is returned.
            int duration = durationOf(path);
            BigDecimal d1 = new BigDecimal(String.valueOf(duration));
            BigDecimal d2 = new BigDecimal("1000");
            // Dividing by 1000 as BigDecimal is always exact, since a power of ten always gives a
            // finite decimal, so no ArithmeticException can occur. For example, 2345 ms becomes
            // 2.345.
            double value1 = d1.divide(d2).doubleValue();
            // Rounded to the nearest second: 2345 ms gives 2, 2500 ms gives 3, and 400 ms gives 0,
            // which the next line lifts to 1.
            second = (int) Math.round(value1);
            if (second == 0) second = 1;
            // The whole file is read into the frame through StringUtils.readStream, and the
            // extension is fixed to "amr" whatever the file actually is.
            C10002.ESVoiceInfo voiceInfo = C10002.ESVoiceInfo.newBuilder()
                    .setDuration(second)
                    .setVoiceFile(ByteString.copyFrom(StringUtils.readStream(path)))
                    .setVoiceExt("amr")
                    .build();

            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, SharedPreferenceUtil.getString("user_id"));
            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();
            // Sort is fixed at 1 with targetId set, so this sends to a single user only; group
            // voice uses chatGroupSendAudio with a caller-chosen sort.
            request.setSort(1).setTargetId(Long.valueOf(targetId)).setMessageType(3).setMessageId(messageId).setVoiceInfo(voiceInfo);
            C10002.C100021c2s singleMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(singleMessage.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            second = 0;
        }
        return second;

    }

    /**
     * 通用发送语音（群聊）
     *
     * @param sort
     * @param messageId
     * @param groupId
     * @param path
     */
    public static int chatGroupSendAudio(int sort, String messageId, String groupId, String path) {

        try {

            int duration = durationOf(path);
            BigDecimal d1 = new BigDecimal(String.valueOf(duration));
            BigDecimal d2 = new BigDecimal("1000");
            double value1 = d1.divide(d2).doubleValue();
            // As in chatSendAudio, a recording shorter than half a second is sent and returned
            // as 1 second, never 0.
            int second = (int) Math.round(value1);
            if (second == 0) second = 1;
            C10002.ESVoiceInfo voiceInfo = C10002.ESVoiceInfo.newBuilder()
                    .setDuration(second)
                    .setVoiceFile(ByteString.copyFrom(StringUtils.readStream(path)))
                    .setVoiceExt("amr")
                    .build();

            // The sender id here is UserCache.userId, not the "user_id" preference used by
            // chatSendAudio.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    1, String.valueOf(UserCache.userId));
            C10002.C100021c2s.Builder request = C10002.C100021c2s.newBuilder();
            // Message type 3 marks voice; groupId is set instead of targetId, and the sort value
            // is passed through unchanged.
            request.setSort(sort).setGroupId(Long.valueOf(groupId)).setMessageType(3).setMessageId(messageId).setVoiceInfo(voiceInfo);
            C10002.C100021c2s singleMessage = request.build();
            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(singleMessage.toByteArray());

            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
            return second;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // 0 is returned only on failure.
        return 0;

    }


    public static void roomSendEmoji(String groupId, String animUrl, String emName, String messageId) {
        try {

            // Room emoji use the room-specific ESREmojiInfo type, not the chat ESEmojiInfo used by
            // sendChatEnjoyMessage.
            C20001.ESREmojiInfo esrEmojiInfo = C20001.ESREmojiInfo.newBuilder()
                    .setEmName(emName)
                    .setAnimURL(animUrl)
                    .build();
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20001,
                    2, String.valueOf(UserCache.userId));
            // groupId is treated as the room id, so it must be a numeric room id string.
            C20001.C200012c2s.Builder request = C20001.C200012c2s.newBuilder();
            if (UserCache.userInfo != null) {
                // Message type 1 marks an emoji in the shared room message frame; the sender
                // profile fields match those of room text and picture messages.
                request.setRoomId(Long.valueOf(groupId))
                        .setRole(NewRoomManager.getInstance().getCurrentRoomInfo().getRole())
                        .setMessageType(1)
                        .setMessageId(messageId)
                        .setEmojiInfo(esrEmojiInfo)
                        .setAlias(UserCache.userInfo.getAlias())
                        .setThumbIconURL(UserCache.userInfo.getThumbIconUrl())
                        .setSex(UserCache.userInfo.getSex())
                        .setIsMember(UserCache.userInfo.getIsMember())
                        .setVip(UserCache.userInfo.getVip())
                        .setNovice(UserCache.userInfo.getNovice());
                if (!TextUtils.isEmpty(UserCache.userInfo.getNameplate())) {
                    request.setNameplate(UserCache.userInfo.getNameplate());
                }
                request.setLevel(UserCache.userInfo.getLevel())
                        .setWealthLevel(UserCache.userInfo.getWealthLevel())
                        .setCharmLevel(UserCache.userInfo.getCharmLevel())
                        .setPrettyId(UserCache.userInfo.getPrettyId())
                        .setGuildMember(UserCache.userInfo.getGuildMember())
                        .setPlutocratLevel(UserCache.userInfo.getPlutocratLevel())
                        .build();
                //设置消息体，具体消息字段可参考对应的消息结构体
                byteBuf.writeBytes(request.build().toByteArray());
            }
            // Sent even when no user was cached, in which case the frame carries only the header.
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 处理上麦申请
     *
     * @param st
     * @param index
     */
    public static void roomUpMicAgree(SocketRoomUpMic st, int index) {
        try {
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(20002,
                    11, String.valueOf(UserCache.userId));

            C20002.C2000211c2s request;
            // The room id comes from NewRoomManager and must parse as an int; seatId and action
            // come from the arguments, with index sent as the action.
            C20002.C2000211c2s.Builder builder = C20002.C2000211c2s.newBuilder()
                    .setSeatId(st.seatId).setRoomId(Integer.parseInt(NewRoomManager.getInstance().getRoomId()))
                    .setAction(index);
            // The applicant's id is added only when the mic event's type is 1; for other types the
            // server receives the seat and action alone.
            if (st.type == 1) {
                builder.setApplyId(st.sendUserId);
            }
            request = builder.build();

            //设置消息体，具体消息字段可参考对应的消息结构体
            byteBuf.writeBytes(request.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * 聊天订单操作
     *
     * @param operatorType
     */
    public static void chatOrderOp(int orderIndex, int anchor, String orderNo, int operatorType) {
        try {
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(10002,
                    11, String.valueOf(UserCache.userId));

            // orderIndex is sent as the record id and anchor as the user id; orderNo and the
            // operation type are passed through unchanged.
            C10002.C1000211c2s.Builder builder = C10002.C1000211c2s.newBuilder()
                    .setRecordId(orderIndex).setUserId(anchor)
                    .setOrderNo(orderNo).setOperationType(operatorType);

            //设置消息体，具体消息字段可参考对应的消息结构体
            C10002.C1000211c2s request = builder.build();

            byteBuf.writeBytes(request.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    public static void sendUpOrDownMC(String roomId, String operateType) {

    }

    /**
     * 打电话
     *
     * @param toUserId
     * @param operation
     * @param phoneRoomId
     */
    public static void callState(int toUserId, int operation, long phoneRoomId) {

        try {

            Logger.e("打电话callState==>" + toUserId + "," + operation + "," + phoneRoomId);
            // Group 30000 sub-number 1 carries call state changes; the log before it records every
            // attempt, including those whose send then fails.
            ByteBuf byteBuf = WsManagerRoomAndChat.getInstance().ws.setSocketHeader(30000,
                    1, String.valueOf(UserCache.userId));

            // The operation code and phone room id are sent as given; this method keeps no record
            // of call state.
            C30000.C300001c2s.Builder builder = C30000.C300001c2s.newBuilder()
                    .setToUserId(toUserId)
                    .setPhoneRoomId(phoneRoomId)
                    .setOperation(operation);

            //设置消息体，具体消息字段可参考对应的消息结构体
            C30000.C300001c2s request = builder.build();

            byteBuf.writeBytes(request.toByteArray());
            WsManagerRoomAndChat.getInstance().ws.send(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }

    public static void updateMicStatus(int seatId, int status,int isLock) {
    }
}
