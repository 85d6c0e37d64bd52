/*
 * Stand-in for the Aliyun one-tap number sign-in SDK, which no registry serves and which needs a
 * SIM card and a carrier network: a login token request succeeds with the token in the system
 * property hiyin.onetap.token, and fails when it is not set. No auth page is shown.
 */
package com.mobile.auth.gatewayauth;

/**
 * Results of the helper, each a JSON string read with TokenRet.fromJson.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
