package com.ralrorex.hiyin.model.bean.guild;

/**
 * A family in a list (HttpReponseGuild.getGuildList). No screen in the app reads its fields yet.
 */
public class FamilyBean {
}
