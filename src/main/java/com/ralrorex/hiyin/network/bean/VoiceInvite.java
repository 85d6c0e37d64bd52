package com.ralrorex.hiyin.network.bean;

/** Room invitation card in a chat message. */
public class VoiceInvite {

    public String inviteImageURL;
    public String inviteTitle;
    public String inviteUrl;
}
