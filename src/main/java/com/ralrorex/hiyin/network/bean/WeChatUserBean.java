/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralrorex.hiyin.network.bean;

public class WeChatUserBean {
}
