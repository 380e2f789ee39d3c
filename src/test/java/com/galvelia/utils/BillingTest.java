/*
 * Robolectric tests of in-app billing as the script sees it: setup, product query, purchase query,
 * purchase, consume and acknowledge, each checked through its callback or return value. A second
 * test checks Security's signature check with a freshly generated RSA key pair.
 */
package com.galvelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.d_2;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void billingAnswersTheScriptAndPaysNothingUnverified() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.iapInit();
        // Runs the tasks posted to the main looper, so billing setup finishes before
        // canUseNativeIAP is asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PokaaEvent.canUseNativeIAP());

        PokaaEvent.querySkuDetail("[{\"id\":\"a\"},{\"id\":\"b\"}]", "inapp");
        // The answer nests JSON in strings: extraStr holds an object whose skuDetailsList is array
        // text, and each element is itself object text.
        JSONArray details = new JSONArray(new JSONObject(Script.events(IAPTools.IAP_PRODUCT_CALL_BACK).get(0)
                .getString("extraStr")).getString("skuDetailsList"));
        // Element 1 is b, so the details come back in the order the ids were asked for.
        assertEquals("b", new JSONObject(details.getString(1)).getString("productId"));

        JSONObject purchases = new JSONObject(PokaaEvent.queryPurchases("inapp"));
        assertEquals(0, purchases.getInt("ret"));
        // With nothing bought, purchaseList is the empty string, not an empty array.
        assertEquals("", purchases.getString("purchaseList"));

        String product = details.getString(0);
        PokaaEvent.purchase(product, "account");
        // Before d_2.pay, the purchase reports a non-zero ret.
        assertNotEquals(0, Script.events(IAPTools.IAP_PURCHASE_CALL_BACK).get(0).getInt("ret"));

        d_2.pay("a");
        PokaaEvent.purchase(product, "account");
        JSONObject paid = Script.events(IAPTools.IAP_PURCHASE_CALL_BACK).get(1);
        assertEquals(0, paid.getInt("ret"));
        // ret is 0 but the purchase list is empty: the purchase reports success without handing
        // anything on as paid.
        assertEquals("[]", new JSONObject(paid.getString("extraStr")).getString("purchaseList"));

        // developerPayload is itself JSON text whose type chooses the path: inapp is consumed and
        // subs is acknowledged. The token is unknown, so both fail.
        String purchase = "{\"productId\":\"a\",\"purchaseToken\":\"unknown\",\"purchaseState\":1,"
                + "\"developerPayload\":\"{\\\"type\\\":\\\"%s\\\"}\"}";
        PokaaEvent.consumPurchase(String.format(purchase, "inapp"));
        PokaaEvent.consumPurchase(String.format(purchase, "subs"));
        JSONObject consume = Script.events(IAPTools.IAP_CONSUME_CALL_BACK).get(0);
        assertNotEquals(0, consume.getInt("ret"));
        assertEquals("no purchase to consume", new JSONObject(consume.getString("extraStr")).getString("errMsg"));
        JSONObject acknowledge = Script.events(IAPTools.IAP_CONSUME_CALL_BACK).get(1);
        assertEquals("no purchase to acknowledge", new JSONObject(acknowledge.getString("extraStr")).getString("errMsg"));
    }

    @Test
    public void securityAcceptsOnlyTheKeysOwnSignature() throws Exception {
        // A fresh key pair for each run; the signature covers exactly the bytes of
        // {"orderId":"1"}.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"orderId\":\"1\"}".getBytes());
        // NO_WRAP keeps each Base64 text on one line.
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, "{\"orderId\":\"1\"}", signature));
        assertFalse(Security.verifyPurchase(key, "{\"orderId\":\"2\"}", signature));
        // An empty signature is rejected by the missing-data check before any crypto runs.
        assertFalse(Security.verifyPurchase(key, "{\"orderId\":\"1\"}", ""));
        // A key string that is not the signer's public key fails as well.
        assertFalse(Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", "{\"orderId\":\"1\"}", signature));
    }
}
