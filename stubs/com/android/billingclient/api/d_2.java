// Stand-in for the billing service's client library (the client and its builder). Billing can't be reached
// here: the client answers from the purchases it holds, on the main thread. Every purchase ends unpaid,
// unless a test's own call to pay(productId) has made that product's next purchase paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ERROR = 6;
    private static final int ITEM_NOT_OWNED = 8;
    private static final Set<String> paid = new HashSet<String>();

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Purchases live only in this client object, so a new client starts with none, unlike the
     * store, which keeps them for the account.
     */
    private final Map<String, List<l>> purchases = new HashMap<String, List<l>>();
    private final String packageName;
    private final n purchasesListener;
    private boolean ready;
    private KeyPair storeKey;

    private d_2(Context context, n purchasesListener) {
        this.packageName = context.getPackageName();
        this.purchasesListener = purchasesListener;
    }

    /** Called by tests only: the next purchase of this product is paid. */
    public static void pay(String productId) {
        paid.add(productId);
    }

    public static a_3 a(Context context) {
        return new a_3(context);
    }

    public boolean a() {
        return ready;
    }

    public void b() {
        ready = false;
    }

    public void a(final f listener) {
        // Setup always succeeds at once and reports OK, with ready set before the callback runs;
        // the real client connects to the store service asynchronously and can fail.
        ready = true;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new h(OK, ""));
            }
        });
    }

    public h a(String feature) {
        // Every feature is reported as supported, whichever is asked.
        return new h(OK, "");
    }

    public l.a_2 b(String type) {
        return new l.a_2(new h(OK, ""), new ArrayList<l>(held(type)));
    }

    public void a(final p params, final q listener) {
        final List<o> details = new ArrayList<o>();
        h result = new h(OK, "");
        try {
            for (String productId : params.productIds) {
                // Details are made for every requested id with only the id and type, unlike the
                // store, which answers only for products it knows and adds prices.
                details.add(new o(new JSONObject().put("productId", productId).put("type", params.type).toString()));
            }
        } catch (JSONException e) {
            result = new h(ERROR, e.getMessage());
        }
        final h answer = result;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(answer, details);
            }
        });
    }

    public h a(Activity activity, final g params) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!paid.remove(params.details.productId)) {
                    purchasesListener.onPurchasesUpdated(new h(USER_CANCELED, "purchase not paid"), null);
                    return;
                }
                try {
                    l purchase = sign(new JSONObject()
                            .put("orderId", "GPA." + UUID.randomUUID())
                            .put("packageName", packageName)
                            .put("productId", params.details.productId)
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", 1)
                            .put("purchaseToken", UUID.randomUUID().toString())
                            .toString());
                    held(params.details.type).add(purchase);
                    purchasesListener.onPurchasesUpdated(new h(OK, ""), Collections.singletonList(purchase));
                } catch (JSONException | GeneralSecurityException e) {
                    purchasesListener.onPurchasesUpdated(new h(ERROR, e.getMessage()), null);
                }
            }
        });
        return new h(OK, "");
    }

    public void a(final a_2 params, final b_2 listener) {
        // Acknowledging only checks that the token is held; nothing marks the purchase as
        // acknowledged, as the real store does.
        final h result = find(params.purchaseToken) != null
                ? new h(OK, "") : new h(ITEM_NOT_OWNED, "no purchase to acknowledge");
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public void a(final j params, final k listener) {
        l purchase = find(params.purchaseToken);
        for (List<l> list : purchases.values()) {
            list.remove(purchase);
        }
        final h result = purchase != null ? new h(OK, "") : new h(ITEM_NOT_OWNED, "no purchase to consume");
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    private List<l> held(String type) {
        if (!purchases.containsKey(type)) {
            purchases.put(type, new ArrayList<l>());
        }
        return purchases.get(type);
    }

    private l find(String purchaseToken) {
        for (List<l> list : purchases.values()) {
            for (l purchase : list) {
                if (purchase.d().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /** Signs the purchase with the store's own key, which the app does not hold. */
    private l sign(String json) throws GeneralSecurityException, JSONException {
        if (storeKey == null) {
            storeKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(storeKey.getPrivate());
        signature.update(json.getBytes());
        return new l(json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
    }

    public static class a_3 {

        private final Context context;
        private n purchasesListener;

        a_3(Context context) {
            this.context = context;
        }

        /** Pending purchases: the stand-in makes none. */
        public a_3 a() {
            return this;
        }

        public a_3 a(n purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public d_2 b() {
            return new d_2(context, purchasesListener);
        }
    }
}
