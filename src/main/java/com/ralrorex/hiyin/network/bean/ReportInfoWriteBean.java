/*
 * Holds the fields of one report as private values behind getter and setter pairs. Every setter
 * stores its argument unchanged, with no range or null checks. So a reportType other than the
 * values listed below, or a null reportCause, is kept as given and passed on to whatever reads the
 * bean.
 */
package com.ralrorex.hiyin.network.bean;

public class ReportInfoWriteBean {

    /**
     * reportType        //1举报动态 2用户
     * targetId              //动态id或用户id
     * userId                //被举报动态发布人id
     * reportCause        //举报原因
     * content               //举报内容
     * reportFile         //举报文件地址
     */

    private int reportType;
    /**
     * What targetId refers to depends on reportType, so the two should be set together.
     */
    private int targetId;
    private int userId;
    private String reportCause;
    private String content;
    private String reportFile;
    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getReportCause() {
        return reportCause;
    }

    public void setReportCause(String reportCause) {
        this.reportCause = reportCause;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReportFile() {
        return reportFile;
    }

    public void setReportFile(String reportFile) {
        this.reportFile = reportFile;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
