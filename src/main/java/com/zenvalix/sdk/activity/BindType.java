/*
 * The three account kinds the bind screen offers; bind maps each one to its login flow.
 */
package com.zenvalix.sdk.activity;

enum BindType {
    Phone,
    Wechat,
    Douyin,
}
