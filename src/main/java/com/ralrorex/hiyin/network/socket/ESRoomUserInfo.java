/*
 * Package-private holder for one int user ID, usable only within this package.
 */
package com.ralrorex.hiyin.network.socket;

class ESRoomUserInfo {

    public int userId;
}
