/*
 * Holds storage access details: region, bucket, file path, directory, key id, secret, security
 * token and expiry, plus a nested CallbackBean.
 */
package com.ralrorex.hiyin.model.bean.main;

/*
* aliyun 临时签名
* */
public class AccessAudit {

    public String region;
    public String bucketName;
    public String filepath;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expire;
    public String dir;
    public CallbackBean callback;

    /**
     * Carries the callback URL, body and body type inside callback.
     */
    public static class CallbackBean {

        public String callbackUrl;
        public String callbackBody;
        public String callbackBodyType;
    }
}
