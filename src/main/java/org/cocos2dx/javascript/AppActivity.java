/*
 * The game's activity stores itself in the static app field and starts the SDK in onCreate with a
 * fixed game id, a fixed platform and an SDKCallback. Each lifecycle event, activity result, new
 * intent, back press, configuration change and memory trim is forwarded to the matching static
 * SDKManager method. Every override calls super first and the SDK after it, except onBackPressed,
 * which reverses that order.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.SDKInitInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the SDK and forwards its lifecycle to it.
 */
public class AppActivity extends Cocos2dxActivity {
    public static final int GAME_ID = 1001;
    public static final int PLATFORM = 1;

    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app is set before SDKManager.init, so code reached during init can already find this
        // activity through it; onDestroy does not clear it.
        app = this;
        // ActivityManager hands out the activity given to init as the current one until a resumed
        // activity has been tracked.
        SDKManager.init(this, new SDKInitInfo(GAME_ID, PLATFORM), new SDKCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.onRestart();
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before super, which may finish the activity.
        SDKManager.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.onStart();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SDKManager.onTrimMemory(level);
    }
}
