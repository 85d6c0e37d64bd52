/*
 * Handles user logout through one shared instance: loginOut first resets the login values stored
 * through SharedPreferenceUtil, then clears the in-memory UserCache fields, so both the saved and
 * the live session end up empty.
 */
package com.ralrorex.hiyin.loginapi;

import com.ralrorex.hiyin.base.UserCache;
import com.module.tools.util.SharedPreferenceUtil;

/**
 * 用户模块功能管理类
 */

public class UserManage  {

    private static UserManage instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserManage getInstance() {
        if (null == instance) {
            instance = new UserManage();
        }
        return instance;
    }

    //---------------------登录模块中的功能-------------------------------------

    /**
     * 登出清楚登陆信息
     */
    private void cleanLoginInfo() {
        SharedPreferenceUtil.saveString("username","");
        SharedPreferenceUtil.saveInt("loginType",0);
        SharedPreferenceUtil.saveString("login_token","");
        SharedPreferenceUtil.saveString("user_id","");
        SharedPreferenceUtil.saveString("login_token",null);
        SharedPreferenceUtil.saveInt("current_room_id",-1);
    }

    /**
     * 用户登出处理
     */
    public void loginOut() {
        cleanLoginInfo();
        UserCache.userInfo = null;
        UserCache.userId = 0;
        UserCache.mToken = "";
    }

}
