/*
 * Pairs a user id with whether that member is in a game or out of it.
 */
package com.ralrorex.hiyin.model.bean.game;

public class GamePlayInOutStateModel {//游戏中成员游戏开始结束
    public String userId;
    public boolean isIn;//游戏中 游戏结束

    public GamePlayInOutStateModel(String userId, boolean isIn) {
        this.userId = userId;
        this.isIn = isIn;
    }
}
