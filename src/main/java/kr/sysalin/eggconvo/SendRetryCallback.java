/*
 * Serves as the retry action passed to showRetryDialog. onEvent resends whatever pendingPurchase
 * the manager holds at that moment through sendPurchaseToServer.
 */
package kr.sysalin.eggconvo;

final class SendRetryCallback implements kr.sysalin.eggconvo.callbacks.SimpleCallback {
    private final PurchaseManager manager;

    private SendRetryCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    public static kr.sysalin.eggconvo.callbacks.SimpleCallback create(PurchaseManager manager) {
        return new SendRetryCallback(manager);
    }

    @Override
    public void onEvent() {
        manager.sendPurchaseToServer();
    }
}
