/*
 * Login request carrying openId, device identifiers, OS version, device kind and location, set
 * through setters only. Unlike RegisterInfoWriteBean, loginDevice, latitude and longitude are
 * numbers rather than Strings here, so values cannot pass between the two requests without
 * conversion.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

public class QQInfoWriteBean implements Serializable {

    private String openId;
    private String deviceId;
    private String deviceNumber;
    private String androidId;
    /**
     * Gson's default naming writes this field as os_version, underscore included.
     */
    private String os_version;
    /** 2 is Android. */
    private int loginDevice;
    /**
     * latitude and longitude default to 0.0, so an unset location is sent as 0,0 rather than left
     * out.
     */
    private double latitude;
    private double longitude;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setLoginDevice(int loginDevice) {
        this.loginDevice = loginDevice;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
