// Stand-in for the Qiyu customer-service SDK, a service not rebuilt here.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
