package com.ralrorex.hiyin.network.bean;

public class RoomSendRedPackageBean {
}
