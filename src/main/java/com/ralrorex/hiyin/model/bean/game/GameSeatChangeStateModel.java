/*
 * Records one user's seat move as two seat indexes, both set once by the constructor.
 */
package com.ralrorex.hiyin.model.bean.game;

public class GameSeatChangeStateModel {

    public String userId;
    public int preSeatIndex;//当前坐席下标
    public int currentSeatIndex;//目标坐席下标

    public GameSeatChangeStateModel(String userId, int preSeatIndex, int currentSeatIndex) {
        this.userId = userId;
        this.preSeatIndex = preSeatIndex;
        this.currentSeatIndex = currentSeatIndex;
    }
}
