package com.ralrorex.hiyin.model.bean.room;

//运行下一个动画
public class VipGlobalNextEvent {
}
