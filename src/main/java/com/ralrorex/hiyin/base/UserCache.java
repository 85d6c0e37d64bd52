/*
 * Keeps the signed-in user's id, token, role and profile, plus a bitmap cache keyed by URL, in
 * static fields shared across the process.
 */
package com.ralrorex.hiyin.base;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserCache implements Serializable {

    //用户userId
    public static int userId;
    public static String mToken;
    /**
     * Starts as MEMBER_UNKNOWN (-1); the MEMBER_ constants below give the other role codes 0 to 5.
     */
    public static int role = UserCache.MEMBER_UNKNOWN;

    public static final int MEMBER_UNKNOWN = -1;
    /**
     * 普通用户
     */
    public static final int MEMBER_NORMAL = 0;
    /**
     * 房间主人
     */
    public static final int MEMBER_MASTER = 1;
    /**
     * 管理员
     */
    public static final int MEMBER_MANAGER = 2;
    /**
     * 填充系统成员
     */
    public static final int MEMBER_SYSTEM = 3;

    // 房主
    public static final int MEMBER_HOST  = 4;

    // 上麦
    public static final int MEMBER_PLAY  = 5;

    public static Map<String, Bitmap> bitmapCache ;

    /**
     * Creates the map on first use; a later put with the same url replaces the earlier bitmap.
     */
    public static  void  putBitmapCache(String url , Bitmap bitmap){
        if(bitmapCache == null){
            bitmapCache = new HashMap<>();
        }
        bitmapCache.put(url,bitmap);
    }

    /**
     * Returns null when the map does not exist yet (creating it on the way), when url is null or
     * empty, or when the url was never put.
     */
    public static Bitmap getBitmapCache(String url){
        if(bitmapCache == null){
            bitmapCache = new HashMap<>();
            return  null;
        }

        if(!TextUtils.isEmpty(url)){
            return bitmapCache.get(url);
        }

        return  null;

    }
    //完整用户信息
    public static UserBaseInfoBean userInfo;
}
