/*
 * Serializable worth entry made of an icon id, a name and a worth string.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class WorthInfo implements Serializable {
    public int    iconId;
    public String name;
    public String worth;

    public WorthInfo(int iconId, String name, String worth) {
        this.iconId = iconId;
        this.name = name;
        this.worth = worth;
    }

    /**
     * Sets only the name, so iconId stays 0 and worth stays null.
     */
    public WorthInfo(String name) {
        this.name = name;
    }
}
