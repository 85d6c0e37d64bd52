/*
 * Holds one content string, read and replaced through its getter and setter.
 */
package com.ralrorex.hiyin.network.bean;

public class AgreementBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
