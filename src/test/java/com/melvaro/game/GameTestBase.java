package com.melvaro.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.alicom.fusion.auth.AlicomFusionSceneActivity;
import com.alicom.fusion.auth.smsauth.AlicomFusionVerifyCodeView;
import com.melvaro.backend.GameBackend;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.activity.RealNameAuthActivity;
import com.zenvalix.sdk.entity.Player;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the game as a user does: the backend stand-in at the manifest's URL, AppActivity started
 * by Robolectric, the SDK's screens opened from the intents the program sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static final String VALID_ID_CARD = "11010519491231002X";
    protected Application app;
    protected GameBackend backend;
    private int jsSeen;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = GameBackend.startFor(meta().getString("SXY_BASE_CENTER_URL"));
        // Process-wide caches of the SDK: a new process starts without them.
        setStatic(Player.class, "gPlayer", null);
        setStatic(SDKManager.class, "systemInfo", null);
        RUNNING.clear();
        jsSeen = Cocos2dxJavascriptJavaBridge.evaluated().size();
    }

    /** Each test has a backend of its own; each Robolectric sandbox loads the stand-in anew. */
    @After
    public void stopBackend() {
        GameBackend.stop();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The application's manifest meta-data, as the SDK reads it. */
    protected Bundle meta() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    protected AppActivity startGame(boolean agreed) {
        if (agreed) {
            app.getSharedPreferences("SXY-SDK_SHARED_PREFERENCES_INFO", Context.MODE_PRIVATE).edit()
                    .putString("KEY_SHARED_FIRST", Base64.encodeToString("true".getBytes(), Base64.DEFAULT)).commit();
        }
        return launch(Robolectric.buildActivity(AppActivity.class));
    }

    private static final List<ActivityController<?>> RUNNING = new ArrayList<>();

    /** Sets the activity up and, once it finishes, takes it down as the system would. */
    protected static <A extends Activity> A launch(ActivityController<A> controller) {
        RUNNING.add(controller);
        A activity = controller.setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : new ArrayList<>(RUNNING)) {
            if (controller.get().isFinishing()) {
                RUNNING.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next script that the game's JavaScript receives for this SDK callback. */
    protected String waitForJS(String callback) {
        String prefix = "SDKCallback." + callback + "(";
        String[] found = new String[1];
        waitFor(prefix, () -> {
            List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluated();
            while (jsSeen < scripts.size()) {
                String script = scripts.get(jsSeen++);
                if (script.startsWith(prefix)) {
                    found[0] = script.substring(prefix.length(), script.length() - 1);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the next activity of this class that the program started; earlier others are passed over. */
    protected <A extends Activity> A open(Class<A> cls) {
        Intent[] intent = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    intent[0] = next;
                    return true;
                }
            }
            return false;
        });
        return launch(Robolectric.buildActivity(cls, intent[0]));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        idle();
    }

    /** Fills the SMS page with the phone and the code that was "sent" to it, and logs in. */
    protected static void smsLogin(Activity scene, String phone) {
        type(scene, R.id.edit_phone, phone);
        click(scene, R.id.btn_get_code);
        type(scene, R.id.edit_code, AlicomFusionVerifyCodeView.sentCode(phone));
        ((android.widget.CheckBox) scene.findViewById(R.id.check_privacy)).setChecked(true);
        click(scene, R.id.btn_enter_game);
    }

    protected void passRealName() {
        RealNameAuthActivity auth = open(RealNameAuthActivity.class);
        type(auth, R.id.edit_name, "张三");
        type(auth, R.id.edit_code, VALID_ID_CARD);
        click(auth, R.id.btn_enter_game);
    }

    /** A new phone account: SMS login and real-name check; returns the login result's JSON. */
    protected String loginNewPhoneAccount(String phone) {
        JSBridge.login();
        smsLogin(open(AlicomFusionSceneActivity.class), phone);
        passRealName();
        return waitForJS("onLoginResult");
    }
}
