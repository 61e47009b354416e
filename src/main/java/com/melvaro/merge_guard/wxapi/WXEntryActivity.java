package com.melvaro.merge_guard.wxapi;

import com.zenvalix.sdk.wxapi.BaseWXEntryActivity;

/**
 * WeChat delivers its replies to {@code <application package>.wxapi.WXEntryActivity}.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
