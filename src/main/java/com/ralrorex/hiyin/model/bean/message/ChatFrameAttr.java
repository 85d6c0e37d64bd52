package com.ralrorex.hiyin.model.bean.message;

/**
 * A chat bubble frame (the JSON in chatFrameAttribute). Its drawables are chatbg_&lt;uniqueId&gt;
 * (static) or chatbg_&lt;uniqueId&gt;_1.._n (animated, over duration seconds).
 */
public class ChatFrameAttr {
    public String uniqueId;
    public String duration;
    public String fontColor;
    public String zipUrl;
    public String staticUrl;
}
