/*
 * Holds a jump URL together with a title and content text, all set by the single constructor.
 */
package com.ralrorex.hiyin.model.bean.main;

public class ActiveJumpBean {

    public String       jumpUrl;
    public String       title;
    public String       content;

    public ActiveJumpBean(String jumpUrl, String title, String content) {
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.content = content;
    }
}
