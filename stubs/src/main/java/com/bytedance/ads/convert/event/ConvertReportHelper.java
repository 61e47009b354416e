// Stand-in for the BDConvert conversion-report SDK, an ad service not rebuilt here.
// Each event is kept, name and values, where a run can read it (sentEvents()), and reported to the
// callback of the config that BDConvert was started with.
package com.bytedance.ads.convert.event;

import com.bytedance.ads.convert.BDConvert;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Records each event in a static list that only grows, and reports it as sent when BDConvert has a
 * config with a callback. Nothing goes over the network, and the response passed on is a random
 * UUID.
 */
public class ConvertReportHelper {
    public static final class Event {
        public final String name;
        public final JSONObject values;

        Event(String name, JSONObject values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final List<Event> SENT = new ArrayList<>();

    public static synchronized List<Event> sentEvents() {
        return new ArrayList<>(SENT);
    }

    public static void onEventRegister(String method, boolean success) {
        send("register", "method", method, "is_success", success);
    }

    public static void onLoginEvent(String method, boolean success) {
        send("login", "method", method, "is_success", success);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        send("purchase", "content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNumber, "payment_channel", paymentChannel, "currency", currency,
                "is_success", success, "currency_amount", currencyAmount);
    }

    public static void onEventV3(String event, JSONObject params) {
        send(event, params == null ? new JSONObject() : params);
    }

    private static void send(String name, Object... keysAndValues) {
        JSONObject values = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                values.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(name, values);
    }

    private static void send(String name, JSONObject values) {
        synchronized (ConvertReportHelper.class) {
            SENT.add(new Event(name, values));
        }
        if (BDConvert.INSTANCE.getConfig() != null && BDConvert.INSTANCE.getConfig().getLifecycleCallback() != null) {
            BDConvert.INSTANCE.getConfig().getLifecycleCallback().onEventSendSuccess(name, UUID.randomUUID().toString());
        }
    }
}
