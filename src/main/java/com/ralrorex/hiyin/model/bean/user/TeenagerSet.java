/*
 * Teen mode setting with ids, a status and three password-related strings.
 */
package com.ralrorex.hiyin.model.bean.user;

public class TeenagerSet {
    public int id;
    public int userId;
    public int status;
    public String teensPwd;
    public String pwd;
    public String salt;
}
