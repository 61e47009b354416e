/*
 * Checks that the game's reports are gated. Conversion events go out only after the agreement
 * screen's agree button is clicked, and a purchase is sent only when it carries all of its keys.
 * The crash reporter gets its channel only after agreement. Client log lines reach the test
 * backend only while the log server is enabled. Each test first takes the count of events or logs
 * already recorded, then looks only at the entries added after that mark, so earlier starts in the
 * same run do not disturb the assertions.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.activity.AgreeActivity;
import com.zenvalix.sdk.log.LogManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Conversion reports, crash reporting and the remote client log. */
public class ReportTest extends GameTestBase {

    /**
     * Returns a view of the sent events past the first mark entries. The mark must be a size read
     * earlier from the same list. If the list were shorter than the mark, subList would throw.
     */
    private static List<ConvertReportHelper.Event> eventsSince(int mark) {
        List<ConvertReportHelper.Event> events = ConvertReportHelper.sentEvents();
        return events.subList(mark, events.size());
    }

    @Test
    public void customEventsGoOutOnlyAfterAgreementAndAPurchaseNeedsAllSevenKeys() throws Exception {
        // The game is started without the agreement given, so the level_up report below has to
        // leave the sent list unchanged.
        startGame(false);
        int mark = ConvertReportHelper.sentEvents().size();
        JSBridge.reportCustom("level_up", "{\"level\":3}");
        assertTrue(eventsSince(mark).isEmpty());

        click(open(AgreeActivity.class), R.id.btn_agree);
        mark = ConvertReportHelper.sentEvents().size();
        JSONObject purchase = new JSONObject("{\"goods_id\":\"g-7\",\"goods_type\":3,\"goods_name\":\"Gems\","
                + "\"amount\":600,\"pay_type\":\"alipay\",\"money_type\":\"CNY\",\"buy_num\":2}");
        JSBridge.reportCustom("event_purchase", purchase.toString());
        // With buy_num gone only six of the seven purchase keys remain, so this second purchase
        // must be dropped. That leaves the first purchase and the level_up event, which is why
        // exactly two events are expected.
        purchase.remove("buy_num");
        JSBridge.reportCustom("event_purchase", purchase.toString());
        JSBridge.reportCustom("level_up", "{\"level\":3}");

        List<ConvertReportHelper.Event> sent = eventsSince(mark);
        assertEquals(2, sent.size());
        // The purchase goes out renamed to "purchase" and its keys are mapped: goods_type 3
        // becomes content_type "3" as a string, goods_name becomes content_name, goods_id becomes
        // content_id, buy_num becomes content_num, pay_type becomes payment_channel, money_type
        // becomes currency and amount becomes currency_amount.
        assertEquals("purchase", sent.get(0).name);
        JSONObject values = sent.get(0).values;
        assertEquals("3", values.getString("content_type"));
        assertEquals("Gems", values.getString("content_name"));
        assertEquals("g-7", values.getString("content_id"));
        assertEquals(2, values.getInt("content_num"));
        assertEquals("alipay", values.getString("payment_channel"));
        assertEquals("CNY", values.getString("currency"));
        assertEquals(600, values.getInt("currency_amount"));
        // A custom event other than a purchase keeps its own name and its values as given, so
        // level 3 arrives as level 3.
        assertEquals("level_up", sent.get(1).name);
        assertEquals(3, sent.get(1).values.getInt("level"));
    }

    @Test
    public void loginIsReportedAsLoginAndRegister() throws Exception {
        startGame(true);
        int mark = ConvertReportHelper.sentEvents().size();
        // A new phone account's login yields two events: a login event with method "alicom" and
        // is_success true, then a register event.
        loginNewPhoneAccount("13700000001");
        List<ConvertReportHelper.Event> sent = eventsSince(mark);
        assertEquals("login", sent.get(0).name);
        assertEquals("alicom", sent.get(0).values.getString("method"));
        assertTrue(sent.get(0).values.getBoolean("is_success"));
        assertEquals("register", sent.get(1).name);
    }

    @Test
    public void buglyStartsOnlyAfterAgreementWithTheChannelPair() {
        // Before agreement, initBuglySDK must not set the channel. After agreement it is
        // "melvaro.official", which is the main channel "melvaro" and the sub channel "official"
        // (see SystemTest) joined by a dot.
        startGame(false);
        JSBridge.initBuglySDK();
        assertNotEquals("melvaro.official", CrashReport.getAppChannel());
        click(open(AgreeActivity.class), R.id.btn_agree);
        JSBridge.initBuglySDK();
        assertEquals("melvaro.official", CrashReport.getAppChannel());
    }

    @Test
    public void clientLogReachesTheBackendOnlyWhileEnabled() throws Exception {
        startGame(true);
        // The backend may already hold logs from the start, so only entries past this count are
        // examined.
        int before = backend.clientLogs().size();
        SDKManager.setLogServerEnabled(false);
        LogManager.clientLog("error", "while disabled");
        SDKManager.setLogServerEnabled(true);
        LogManager.clientLog("error", "while enabled");
        // Waits for the first new log to arrive. The exact count of before + 1 checked below shows
        // that the line written while disabled was not sent.
        waitFor("client log", () -> backend.clientLogs().size() > before);
        List<JSONObject> logs = backend.clientLogs();
        assertEquals(before + 1, logs.size());
        // The new entry stores the message under "data" and the level passed to clientLog under
        // "logType".
        assertEquals("while enabled", logs.get(before).getString("data"));
        assertEquals("error", logs.get(before).getString("logType"));
    }
}
