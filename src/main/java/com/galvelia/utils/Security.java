/*
 * A single static check: empty inputs are rejected at once, otherwise the key is decoded and
 * parsed and the signature is verified with SHA1withRSA over the signed data's bytes.
 */
package com.galvelia.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the store: an RSA signature over signedData, checked with
 * the store's Base64-encoded X.509 public key.
 */
public class Security {

    private static final String TAG = "IABUtil/Security";

    /**
     * Returns true only when verification succeeds; any decoding or crypto error is logged and
     * returns false rather than being thrown.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Log.w(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }
}
