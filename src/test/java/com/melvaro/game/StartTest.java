/*
 * Runs a first launch and then a second one. The first start opens the agreement screen. Its
 * privacy link must start a web page activity that loads the user agreement URL. Clicking agree
 * must close the screen, store the agreement and let the game's onInit callback fire. The second
 * start, with the agreement already stored, must not open the agreement screen again.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvalix.sdk.R;
import com.zenvalix.sdk.activity.AgreeActivity;
import com.zenvalix.sdk.activity.CustomWebViewActivity;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, as the README runs it: it prints what the game's JavaScript receives and
 * writes the first screen to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends GameTestBase {

    @Test
    public void firstStartAsksForAgreementThenInitialisesTheGame() throws Exception {
        startGame(false);
        AgreeActivity agree = open(AgreeActivity.class);
        screenshot(agree.getWindow().getDecorView(), new File("target/screenshots/start.png"));

        click(agree, R.id.text_privacy1);
        // The privacy text starts an intent with action "com.fusion.auth" and the URL as the "url"
        // extra. Building CustomWebViewActivity from that intent shows its web view loads exactly
        // that URL.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fusion.auth", link.getAction());
        assertEquals(ConfigUtils.getUserAgreementURL(), link.getStringExtra("url"));
        CustomWebViewActivity web = Robolectric.buildActivity(CustomWebViewActivity.class, link).setup().get();
        assertEquals(link.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        click(agree, R.id.btn_agree);
        assertTrue(agree.isFinishing());
        assertTrue(Utils.getFirstAgreed());
        // The game's JavaScript onInit callback must receive the arguments true and "ok".
        assertEquals("true, \"ok\"", waitForJS("onInit"));

        // A later start skips the agreement screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Screens asked for before the agreement.
        }
        // The started-activity queue was emptied just above, so the loop below sees only what this
        // second start asks for. An intent with no component, such as an action-only one, passes
        // the check.
        startGame(false);
        assertEquals("true, \"ok\"", waitForJS("onInit"));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(AgreeActivity.class.getName()));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Draws the view into a bitmap and writes it as a PNG. The size is clamped to at least 1
     * because Bitmap.createBitmap rejects a zero width or height, which a view that has not been
     * laid out yet would have. For PNG the quality value is ignored, since PNG is lossless.
     */
    private static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screenshots if it is missing, or FileOutputStream would fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
