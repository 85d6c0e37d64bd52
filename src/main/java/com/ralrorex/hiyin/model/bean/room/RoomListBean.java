package com.ralrorex.hiyin.model.bean.room;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * A room in the room lists, with its owner. roomNum is the pretty number (0 when none, then roomId
 * is shown). isLock 1: password room; isBroadcast 1: live now; isNewHall 1: new room.
 * <p>
 * It extends BaseHttpResponse because the quick-match answer is parsed whole into this class;
 * getDataRoomId() then decodes the matched room from data.
 */
public class RoomListBean extends BaseHttpResponse {
    private int roomId;
    private int roomNum;
    private String name;
    private String coverUrl;
    private String roomUrl;
    private String roomTypeUrl;
    private String labelUrl;
    private int heat;
    private int isLock;
    private int isBroadcast;
    private int isNewHall;
    private String heartWord;
    private int userId;
    private String nickName;
    private String thumbIconUrl;
    private int sex;
    private int age;
    private int vip;

    private transient RoomListBean dataRoomId;

    /**
     * The room carried in data (quick match); decoded again on each call while data is set.
     */
    public RoomListBean getDataRoomId() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataRoomId = JsonUtil.getBean(dataDecode, new TypeToken<RoomListBean>() {
            }.getType());
        }
        return dataRoomId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public String getRoomTypeUrl() {
        return roomTypeUrl;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public int getHeat() {
        return heat;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsBroadcast() {
        return isBroadcast;
    }

    public int getIsNewHall() {
        return isNewHall;
    }

    public String getHeartWord() {
        return heartWord;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getVip() {
        return vip;
    }
}
