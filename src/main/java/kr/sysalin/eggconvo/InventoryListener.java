/*
 * Adapts IabHelper's inventory-query callback to PurchaseManager by passing the result and
 * inventory to onInventoryFinished. restorePurchases uses it, while the price query goes through
 * SkuInventoryListener.
 */
package kr.sysalin.eggconvo;

import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.public_items.IabResult;
import kr.sysalin.eggconvo.public_items.Inventory;

final class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
    private final PurchaseManager manager;

    private InventoryListener(PurchaseManager manager) {
        this.manager = manager;
    }

    public static IabHelper.QueryInventoryFinishedListener create(PurchaseManager manager) {
        return new InventoryListener(manager);
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        manager.onInventoryFinished(result, inventory);
    }
}
