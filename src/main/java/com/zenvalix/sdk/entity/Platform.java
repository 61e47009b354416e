/*
 * Maps each platform constant to a fixed integer code held in intValue.
 */
package com.zenvalix.sdk.entity;

@SuppressWarnings("unused")
public enum Platform {
    Unknown(0),
    Douyin(1),
    Wechat(5),
    Alicom(43);

    final public int intValue;

    Platform(int intValue) {
        this.intValue = intValue;
    }
}
