package com.ralrorex.hiyin.network.bean;

import java.util.List;

/** Room categories of the party tab and the room ban reasons. */
public class LabelBean {

    private List<RoomType> roomType;
    private List<RoomBannedTypeBean> roomBannedType;

    public List<RoomType> getRoomType() {
        return roomType;
    }

    public List<RoomBannedTypeBean> getRoomBannedType() {
        return roomBannedType;
    }

    public static class RoomType {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A mute or kick duration a manager picks from (RoomStopSaidPopup); id goes to the relation as its type. */
    public static class RoomBannedTypeBean {
        public int id;
        public String name;
    }
}
