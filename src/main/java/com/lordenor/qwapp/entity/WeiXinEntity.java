package com.lordenor.qwapp.entity;

/**
 * 微信授权 code 换来的 openid 和 access_token (LoadData.Api.微信获取Token)
 */
public class WeiXinEntity {
    public String openid;
    public String access_token;
}
