/*
 * Setter-only holder for a login request's phone, code, password, two device identifiers and an
 * int loginDevice code.
 */
package com.ralrorex.hiyin.network.bean;

/**
 * Body of a phone login: phone + SMS code, or phone + password.
 */
public class VerifyCodeLoginWriteBean {

    private String phone;
    private String code;
    /**
     * Whichever of code and password is not set stays null, and Gson's default settings leave null
     * fields out of the JSON.
     */
    private String password;
    private String deviceNumber;
    private String deviceId;
    private int loginDevice;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLoginDevice(int loginDevice) {
        this.loginDevice = loginDevice;
    }
}
