/*
 * Checks that Security.verifyPurchase returns false, without throwing, for a forged signature, for
 * changed purchase data, for the data itself passed as signature, and for an empty key, a null
 * purchase, an empty signature, a different key string and a signature that is not Base64.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The check with the app's own public key: nothing a test can make passes it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final String JSON = "{\"orderId\":\"GPA.1\",\"productId\":\"gem_1\",\"purchaseToken\":\"t1\"}";

    @Test
    public void forgedOrMissingSignaturesFail() {
        // Read from GoogleBillingHelper's private static field, so the test checks against the
        // app's real key.
        String key = ReflectionHelpers.getStaticField(GoogleBillingHelper.class, "base64EncodedPublicKey");
        byte[] forged = new byte[256];
        forged[0] = 1;
        String signature = Base64.encodeToString(forged, Base64.NO_WRAP);
        assertFalse(Security.verifyPurchase(key, JSON, signature));
        assertFalse(Security.verifyPurchase(key, JSON.replace("gem_1", "gem_9"), signature));
        assertFalse(Security.verifyPurchase(key, JSON,
                Base64.encodeToString(JSON.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        assertFalse(Security.verifyPurchase("", JSON, signature));
        assertFalse(Security.verifyPurchase(key, null, signature));
        assertFalse(Security.verifyPurchase(key, JSON, ""));
        assertFalse(Security.verifyPurchase("bm90IGEga2V5", JSON, signature));
        assertFalse(Security.verifyPurchase(key, JSON, "%%%"));
    }
}
