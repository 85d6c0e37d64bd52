/*
 * Describes one uploaded picture: an int id plus text fields for its full and small URLs, its
 * name, a second name and its type, each behind a getter and setter that only store or return the
 * value.
 */
package com.ralrorex.hiyin.network.bean;

public class UploadFileBean {

    /**
     * An int, so an unset id reads as 0, the same as an explicit 0.
     */
    private int id;
    private String picUrl;
    private String littlePicUrl;
    private String picName;
    private String picNewName;
    private String picType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLittlePicUrl() {
        return littlePicUrl;
    }

    public void setLittlePicUrl(String littlePicUrl) {
        this.littlePicUrl = littlePicUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicNewName() {
        return picNewName;
    }

    public void setPicNewName(String picNewName) {
        this.picNewName = picNewName;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

}
