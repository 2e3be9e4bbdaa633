// Stand-in for the app's Play in-app billing helper (public_items, modelled on Google's IAB v3 sample util, as
// PurchaseManager uses it; the Play billing service is not served here). Setup succeeds; an inventory query lists
// a store listing for each SKU asked (the price is derived from the SKU: one US dollar per month of the term its
// name gives, "12month" -> $12.00, "month" -> $1.00) and the purchases owned; a purchase flow ends unpaid with
// IABHELPER_USER_CANCELLED. Nothing is owned unless a test's own call (addPurchaseForTest) put a signed purchase
// here; such a purchase is then owned and is what a purchase flow for its SKU returns, but only if its signature
// verifies against this helper's public key (Security.verifyPurchase); otherwise it is refused
// (IABHELPER_VERIFICATION_FAILED). Results reach the listeners on the main looper.
package kr.sysalin.eggconvo.public_items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public static final String ITEM_TYPE_SUBS = "subs";

    private static final String TAG = "IabHelper";
    private static final Pattern TERM = Pattern.compile("(\\d*)month");
    private static final long MICROS_PER_MONTH = 1000000L;

    // Purchases a test put here (the only way anything is owned).
    private static final List<Purchase> testPurchases = new ArrayList<>();

    private final String signatureBase64;
    private boolean setupDone;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        this.signatureBase64 = base64PublicKey;
    }

    /**
     * FOR TESTS ONLY (the app never calls this): puts a purchase of a subscription in the billing stand-in, as Play
     * would report it: purchaseJson is the signed purchase data (see Purchase) and signature its base64 SHA1withRSA
     * signature. It counts only if the signature verifies against the public key the IabHelper was made with.
     */
    public static void addPurchaseForTest(String purchaseJson, String signature) throws JSONException {
        Purchase purchase = new Purchase(ITEM_TYPE_SUBS, purchaseJson, signature);
        synchronized (testPurchases) {
            testPurchases.add(purchase);
        }
    }

    /** FOR TESTS ONLY (the app never calls this): removes every purchase addPurchaseForTest put here. */
    public static void clearPurchasesForTest() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    /**
     * Calling this again succeeds here; the sample helper throws IllegalStateException once set
     * up.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
        setupDone = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    // True while no billing service is bound (before setup or after dispose).
    public boolean isNullOfService() {
        return !setupDone;
    }

    // The stand-in starts no purchase activity, so no activity result is its own.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void launchSubscriptionPurchaseFlow(Activity act, final String sku, int requestCode,
                                               final OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        // No guard against overlapping async operations here; the sample helper throws
        // IllegalStateException while one is in progress.
        post(new Runnable() {
            @Override
            public void run() {
                Purchase purchase = findTestPurchase(sku);
                IabResult result;
                if (purchase == null) {
                    result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
                } else if (!verify(purchase)) {
                    Log.e(TAG, "Purchase signature verification FAILED for sku " + sku);
                    result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + sku);
                } else {
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                }
                if (listener != null) {
                    listener.onIabPurchaseFinished(result, purchase);
                }
            }
        });
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // Results go to the main looper; the sample helper posts them to the calling thread's
        // looper.
        post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                List<Purchase> owned;
                synchronized (testPurchases) {
                    owned = new ArrayList<>(testPurchases);
                }
                for (Purchase purchase : owned) {
                    if (verify(purchase)) {
                        inventory.addPurchase(purchase);
                    } else {
                        Log.w(TAG, "Purchase signature verification FAILED for sku " + purchase.getSku());
                        result = new IabResult(IABHELPER_VERIFICATION_FAILED,
                                "Error refreshing inventory (querying owned items).");
                    }
                }
                // Lists only moreSkus; the sample helper also lists the SKUs already owned.
                if (result.isSuccess() && querySkuDetails && moreSkus != null) {
                    for (String sku : moreSkus) {
                        if (sku != null) {
                            inventory.addSkuDetails(listing(sku));
                        }
                    }
                }
                if (listener != null) {
                    listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
                }
            }
        });
    }

    private boolean verify(Purchase purchase) {
        return Security.verifyPurchase(signatureBase64, purchase.getOriginalJson(), purchase.getSignature());
    }

    private static Purchase findTestPurchase(String sku) {
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getSku().equals(sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    // The store listing of a subscription: one US dollar per month of the term in its SKU (no term: one month).
    private static SkuDetails listing(String sku) {
        long months = 1;
        Matcher m = TERM.matcher(sku);
        if (m.find() && m.group(1).length() > 0) {
            months = Long.parseLong(m.group(1));
        }
        long micros = months * MICROS_PER_MONTH;
        String price = String.format(Locale.US, "$%.2f", micros / 1000000.0);
        return new SkuDetails(ITEM_TYPE_SUBS, sku, price, micros, "USD");
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
