/*
 * Entry holding an id, a name, an icon URL and a link URL.
 */
package com.ralrorex.hiyin.model.bean.main;

public class BusinessEntry {
    public int id;
    /**
     * 名称
     */
    public String name;
    /**
     * icon地址
     */
    public String iconUrl;
    public String linkUrl;
}
