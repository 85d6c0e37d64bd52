/*
 * Builds the login request. The constructor always reads a device identifier into deviceNo and,
 * for device login only, also uses it as username. save() then stores username and loginType in
 * shared preferences so later code can read them back.
 */
package com.ralrorex.hiyin.model.bean.user.request;

import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;

import java.io.Serializable;

/**
 * 登录请求参数实体类
 */
public class Login implements Serializable {
    /**
     * 1 设备 2:微信, 3 QQ
     */
    public static final int LOGIN_TYPE_DEVICE = 1;
    public static final int LOGIN_TYPE_WX = 2;
    public static final int LOGIN_TYPE_QQ = 3;


    public String username;
    public String password;
    public int loginType;// 1 设备 2:微信, 3 QQ
    public String code;
    public String ico;
    public String nickName;
    public int sex;
    public String deviceId;
    public String deviceNo;


    public Login(int loginType) {
        this.deviceNo =  DeviceUtil.getUUID() ;
        Logger.e("deviceNo："+deviceNo);
        // For WX or QQ login, username stays null here until a caller assigns it.
        if (loginType == LOGIN_TYPE_DEVICE) {
            this.username = deviceNo;

        }
        this.loginType = loginType;
    }


    /**
     * Stores only username and loginType; password, code, nickname and the device fields are not
     * kept.
     */
    public void save() {

        SharedPreferenceUtil.saveString("username",username);
        SharedPreferenceUtil.saveInt("loginType",loginType);
    }
}
