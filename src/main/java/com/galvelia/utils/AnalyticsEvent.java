/*
 * Passes script calls straight through to the analytics service via a lazily created singleton. It
 * forwards the user id, turns a JSON string into user properties, and packs event fields into a
 * Bundle under fixed keys. No state is kept here.
 */
package com.galvelia.utils;

import android.os.Bundle;
import android.util.Log;

import analytics.Analytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the script's analytics calls into the analytics service's user, user properties and events.
 */
public class AnalyticsEvent {

    private static final String TAG = "AnalyticsEvent";
    private static AnalyticsEvent instance;

    public static AnalyticsEvent getInstance() {
        if (instance == null) {
            instance = new AnalyticsEvent();
        }
        return instance;
    }

    public void setUserId(String userId) {
        Analytics.setUserId(userId);
    }

    public void clearUserID() {
        // A null id clears the user id that setUserId set.
        Analytics.setUserId(null);
    }

    /**
     * `userProperties` is a JSON object whose keys and values become user properties. Malformed JSON is
     * logged and sets none.
     */
    public void updateUserProperties(String userProperties) {
        try {
            JSONObject properties = new JSONObject(userProperties);
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns any JSON value into text, so {"level":5} sets the property level
                // to "5".
                Analytics.setUserProperty(key, properties.optString(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "updateUserProperties: " + userProperties, e);
        }
    }

    public void logEvent(String eventType, String contentId) {
        Bundle params = new Bundle();
        // Both overloads use the key content_id; the second also adds status as an int.
        params.putString("content_id", contentId);
        Analytics.logEvent(eventType, params);
    }

    public void logEvent(String eventType, int status, String contentId) {
        Bundle params = new Bundle();
        params.putString("content_id", contentId);
        params.putInt("status", status);
        Analytics.logEvent(eventType, params);
    }

    public void logPurchase(float price, String currency, String productId) {
        Bundle params = new Bundle();
        // The float price is widened to a double under value (1.5f gives exactly 1.5), with
        // currency and item_id beside it, logged as the event purchase.
        params.putDouble("value", price);
        params.putString("currency", currency);
        params.putString("item_id", productId);
        Analytics.logEvent("purchase", params);
    }

    public void logflush() {
        Analytics.flush();
    }
}
