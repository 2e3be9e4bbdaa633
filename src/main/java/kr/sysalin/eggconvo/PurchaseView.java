/*
 * Lets the purchase flow drive its screen: show or hide progress and messages, ask for sign-in or
 * a retry, and report purchase outcomes, loaded product details and refreshed user info.
 */
package kr.sysalin.eggconvo;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;
import kr.sysalin.eggconvo.network.data_models.UserInfoResponse;

public interface PurchaseView {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void onLoginRequired();

    void onPurchaseFailed();

    void onPurchaseRejected();

    void onPurchaseProcessFinished();

    void onSkuDetailsLoaded();

    void onUserInfoUpdated(UserInfoResponse response);

    void showRetryDialog(SimpleCallback retry);
}
