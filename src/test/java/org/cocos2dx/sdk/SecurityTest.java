package org.cocos2dx.sdk;

import static org.junit.Assert.*;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check itself, with a throwaway key pair of the test's own; the app's key is not touched. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final String JSON = "{\"orderId\":\"GPA.1\",\"productId\":\"gem_1\",\"purchaseToken\":\"t1\"}";

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String sign(PrivateKey key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static String encoded(KeyPair pair) {
        return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void onlyTheUntouchedJsonSignedByTheKeyVerifies() throws Exception {
        KeyPair pair = newKeyPair();
        String signature = sign(pair.getPrivate(), JSON);
        assertTrue(Security.verifyPurchase(encoded(pair), JSON, signature));
        assertFalse(Security.verifyPurchase(encoded(pair), JSON.replace("gem_1", "gem_9"), signature));
        assertFalse(Security.verifyPurchase(encoded(newKeyPair()), JSON, signature));
        assertFalse(Security.verifyPurchase(encoded(pair), JSON, sign(newKeyPair().getPrivate(), JSON)));
    }

    @Test
    public void missingOrUndecodableInputFails() throws Exception {
        KeyPair pair = newKeyPair();
        String signature = sign(pair.getPrivate(), JSON);
        assertFalse(Security.verifyPurchase("", JSON, signature));
        assertFalse(Security.verifyPurchase(encoded(pair), null, signature));
        assertFalse(Security.verifyPurchase(encoded(pair), JSON, ""));
        assertFalse(Security.verifyPurchase("bm90IGEga2V5", JSON, signature));
        assertFalse(Security.verifyPurchase(encoded(pair), JSON, "%%%"));
    }
}
