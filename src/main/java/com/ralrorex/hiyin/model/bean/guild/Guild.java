package com.ralrorex.hiyin.model.bean.guild;

/**
 * A guild (or family) with its president. status: 2 the user leads it, 3 the user was invited.
 * guildId 0 means the user is in no guild; memberRole is the user's role in it.
 */
public class Guild {
    public int guildId;
    public String guildName;
    public String guildIcon;
    public int guildNum;
    public String introduce;
    public int status;
    public int memberRole;
    /**
     * The president.
     */
    public int userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
}
