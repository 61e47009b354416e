package com.tapsdk.tapad.adapter;

import android.content.Context;

import com.tapsdk.tapad.TapAdNative;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One TapAdNative per Context, shared by the adapter's loads.
 */
public class TapTapADNManagerHolder {
	public static final Map<Context, TapAdNative> tapAdNativeMap = new WeakHashMap<>();
}
