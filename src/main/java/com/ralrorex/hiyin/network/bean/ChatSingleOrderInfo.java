package com.ralrorex.hiyin.network.bean;

/** Order card in a private chat. */
public class ChatSingleOrderInfo {
}
