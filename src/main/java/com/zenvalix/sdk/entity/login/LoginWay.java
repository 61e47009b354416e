/*
 * Enumerates the login methods; each constant carries a numeric code and a lowercase name taken
 * from the constant's name, for example Wechat gives "wechat".
 */
package com.zenvalix.sdk.entity.login;

/**
 * 登录方式
 */
public enum LoginWay {
    Unknown(0),
    /** SXY用户Id登陆 */
    SXYOpenId(1),
    /** 阿里云一键登陆 */
    Alicom(2),
    /** 微信登陆 */
    Wechat(3),
    /** 抖音登陆 */
    Douyin(4),
    ;

    public final int intValue;
    public final String stringValue;

    LoginWay(int intValue) {
        this.intValue = intValue;
        this.stringValue = this.toString().toLowerCase();
    }
}
