package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class WeiXinEntity implements Serializable {
    public String openid;
    public String access_token;
}
