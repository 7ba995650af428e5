/*
 * Stand-in for the SwiftPass SDK's RequestMsg (not served by Maven Central): a WeChat app pay
 * request by SwiftPass token.
 */
package com.switfpass.pay.bean;

public class RequestMsg {
    private String mTokenId;
    private String mAppId;

    public void setTokenId(String tokenId) {
        mTokenId = tokenId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
