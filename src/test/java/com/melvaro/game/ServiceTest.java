/*
 * Checks the customer-service entry point. With a service app key, the service's user id follows
 * the logged-in player's open id, and opening the service sets its title and a source prompt. With
 * the key removed, opening it before login only shows a "not enabled" toast. After a login it
 * shows a dialog with a QQ group number, and the dialog's positive button copies that number to
 * the clipboard.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.qiyukf.unicorn.api.Unicorn;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends GameTestBase {

    @Test
    public void serviceKnowsTheLoggedInPlayerAndOpensWithTheSourcePrompt() {
        startGame(true);
        loginNewPhoneAccount("13900000001");
        String openId = Player.player().getOpenId();
        assertEquals(openId, Unicorn.userInfo().userId);

        SDKManager.openService();
        assertEquals("合成守卫", Unicorn.serviceTitle());
        // The source prompt is built from the app name, "(1001)", a dash and the player's open id.
        assertEquals("合成守卫(1001)-" + openId, Unicorn.serviceSource().prompt);
    }

    @Test
    public void withoutAppKeyTheQQGroupFromTheLoginIsOfferedAndCopied() {
        // The key is removed from the metadata before startGame, so the service starts without it.
        meta().remove("SXY_SERVICE_APP_KEY");
        startGame(true);
        SDKManager.openService();
        idle();
        // Before any login no group number is known, so opening the service yields only this
        // toast.
        assertEquals(app.getString(R.string.tips_service_not_enabled), ShadowToast.getTextOfLatestToast());

        loginNewPhoneAccount("13900000002");
        SDKManager.openService();
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().contains("614250873"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("614250873", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
