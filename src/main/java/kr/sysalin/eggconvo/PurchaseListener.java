/*
 * Bridges IabHelper's purchase-finished callback to PurchaseManager.onPurchaseFinished.
 * PurchaseManager makes one instance in a field and passes it to each
 * launchSubscriptionPurchaseFlow call.
 */
package kr.sysalin.eggconvo;

import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.public_items.IabResult;
import kr.sysalin.eggconvo.public_items.Purchase;

final class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    private final PurchaseManager manager;

    private PurchaseListener(PurchaseManager manager) {
        this.manager = manager;
    }

    public static IabHelper.OnIabPurchaseFinishedListener create(PurchaseManager manager) {
        return new PurchaseListener(manager);
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        manager.onPurchaseFinished(result, info);
    }
}
