// Stand-in for the app's Play in-app billing helper (public_items, modelled on Google's IAB v3 sample util; the Play
// billing service is not served here): the signature check of purchases (RSA, SHA1withRSA, against the app's base64
// public key, via java.security), the developer payload the app attaches to its purchases, and the SHA-1 hex digest
// the app uses for expression ids. No key is held here: without the right public key no purchase verifies.
package kr.sysalin.eggconvo.public_items;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Security {
    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
    private static final String DEVELOPER_PAYLOAD = "kr.sysalin.eggconvo";

    private Security() {
    }

    // The payload the app passes with every purchase and expects back in it.
    public static String getDeveloperPayload() {
        return DEVELOPER_PAYLOAD;
    }

    // True only if signature is a valid SHA1withRSA signature of signedData by the key base64PublicKey
    // (an X.509-encoded RSA public key in base64).
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        // A malformed public key gives false here; the sample helper throws
        // IllegalArgumentException instead.
        try {
            byte[] encodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }

    // Lower-case hex SHA-1 of the UTF-8 bytes of text.
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
