/*
 * Holds one release entry: version string, download URL, introduction, platform, the isAudit and
 * isMust ints, status, and timestamps kept as strings.
 */
package com.ralrorex.hiyin.model.bean.main;

public class Version {

    public int id;
    public String version;
    public String downloadUrl;
    public String introduction;
    public String platform;
    public int isAudit;
    public int isMust;
    public int status;
    public String createTime;
    public String updateTime;
}
