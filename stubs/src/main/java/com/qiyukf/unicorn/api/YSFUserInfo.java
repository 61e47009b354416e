// Stand-in for the Qiyu customer-service SDK, a service not rebuilt here.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
