/*
 * Forwards inventory-query results to PurchaseManager.onSkuInventoryFinished, which stores prices.
 * queryInventory uses it, which keeps price loading apart from restorePurchases, whose results go
 * through InventoryListener.
 */
package kr.sysalin.eggconvo;

import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.public_items.IabResult;
import kr.sysalin.eggconvo.public_items.Inventory;

final class SkuInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    private final PurchaseManager manager;

    private SkuInventoryListener(PurchaseManager manager) {
        this.manager = manager;
    }

    public static IabHelper.QueryInventoryFinishedListener create(PurchaseManager manager) {
        return new SkuInventoryListener(manager);
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        manager.onSkuInventoryFinished(result, inventory);
    }
}
