/*
 * Forwards IabHelper's setup completion to PurchaseManager.onSetupFinished, which starts the price
 * query on success. The manager creates one instance and passes it to each startSetup call.
 */
package kr.sysalin.eggconvo;

import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.public_items.IabResult;

final class SetupListener implements IabHelper.OnIabSetupFinishedListener {
    private final PurchaseManager manager;

    private SetupListener(PurchaseManager manager) {
        this.manager = manager;
    }

    public static IabHelper.OnIabSetupFinishedListener create(PurchaseManager manager) {
        return new SetupListener(manager);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        manager.onSetupFinished(result);
    }
}
