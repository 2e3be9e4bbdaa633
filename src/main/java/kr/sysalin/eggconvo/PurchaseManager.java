/*
 * Runs in-app subscription billing through IabHelper and reports progress and outcomes to a
 * PurchaseView. startSetup or setHelper begins setup, and onSetupFinished then queries inventory
 * through SkuInventoryListener to load prices; a successful query ends in onSkuDetailsLoaded.
 * purchase2 launches a purchase flow whose result arrives in onPurchaseFinished, and
 * restorePurchases looks up owned items through InventoryListener. Both paths place the chosen
 * purchase in pendingPurchase and call sendPurchaseToServer. The server's answer may trigger a
 * retry, a user-info refresh, or an end with hideProgress and onPurchaseProcessFinished. All these
 * steps share the helper, callback and pendingPurchase fields.
 */
package kr.sysalin.eggconvo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;

import com.google.gson.Gson;

import kr.sysalin.eggconvo.activities.SplashActivity;
import kr.sysalin.eggconvo.h.BranchHelper;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.UserInfoResponse;
import kr.sysalin.eggconvo.public_items.IabHelper;
import kr.sysalin.eggconvo.public_items.IabResult;
import kr.sysalin.eggconvo.public_items.Inventory;
import kr.sysalin.eggconvo.public_items.Purchase;
import kr.sysalin.eggconvo.public_items.Security;
import kr.sysalin.eggconvo_jp.R;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PurchaseManager {
    /**
     * Cast from the global context when the manager is constructed, and used to read and update
     * the logged-in user.
     */
    final SysalinApp app = (SysalinApp) SysalinApp.getContext();
    /**
     * Fixed ids whose details fill prices, priceMicros and currency slot by slot in
     * onSkuInventoryFinished.
     */
    final String[] subscriptionSkus = {"subs_12month_1q_2017", "subs_6month_1q_2017", "subs_month_1q_2017"};
    /**
     * The placeholders "$0", 0 and "USD" remain until details for the matching SKU arrive.
     */
    private String[]prices = {"$0", "$0", "$0"};
    private long[]priceMicros = {0, 0, 0};
    private String currency = "USD";
    /**
     * Slots 0, 1 and 2 are filled from SplashActivity's twelve-month, six-month and month SKU ids.
     * These are the arrays the public getters return and hasMissingPrices checks.
     */
    private String[]fallbackPrices = {"$0", "$0", "$0"};
    private long[]fallbackPriceMicros = {0, 0, 0};
    private String fallbackCurrency = "USD";
    /**
     * priceText and priceAmountMicros hold the price of SplashActivity.dcTwelveMonthSkuId. They
     * keep their defaults when that id is empty or has no details.
     */
    String priceText = "$0";
    long priceAmountMicros = 0;

    private Activity activity;
    IabHelper helper;
    PurchaseView callback;

    /**
     * Created once with this, so every setup and purchase callback routes back to this same
     * manager.
     */
    private IabHelper.OnIabSetupFinishedListener setupListener = SetupListener.create(this);
    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = PurchaseListener.create(this);

    public PurchaseManager(Activity activity, IabHelper helper, PurchaseView callback) {
        this.activity = activity;
        this.helper = helper;
        this.callback = callback;
    }

    // two callback functions.
    void onSetupFinished(IabResult result) {
        Log.e("Sysalin" ,  "IabHelper Setup finished.");
        // After a setup failure or with a null helper, the method only logs. No price query runs,
        // so the prices keep their placeholders and onSkuDetailsLoaded is never called.
        if (!result.isSuccess()) {
            Log.e("Sysalin" ,  "IabHelper Problem setting up in-app billing: " + result);
            return;
        }

        if (helper == null) {
            Log.e("Sysalin" ,  "IabHelper is null: " + result);
            return;
        }
        Log.e("Sysalin" ,  "IabHelper Setup successful. Querying inventory.");
        queryInventory();
    }

    /**
     * The purchase being reported to the server. It must be set before sendPurchaseToServer, which
     * reads it both when sending and again when the response arrives. It is cleared after success
     * and after generic failures. It is left as is for the specially handled error codes, so the
     * retry dialog can send it again.
     */
    Purchase pendingPurchase;

    void onPurchaseFinished(IabResult result, Purchase purchase) {
        // Checks run in order: missing helper, then billing failure, then payload mismatch. Each
        // of these ends the flow with hideProgress and a message.
        if (helper == null) {
            callback.hideProgress();
            AnalyticsTracker.getInstance().trackPurchaseFailed("not_initialized");
            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail));
            return;
        }

        if (result.isFailure()) {
            callback.hideProgress();
            AnalyticsTracker.getInstance().trackPurchaseFailed("canceled");
            callback.showMessage(result.getMessage());
            callback.onPurchaseFailed();

            // A failed or cancelled flow marks the user's purchase status 1, while a verified
            // payload sets it to 0 just below.
            app.getUser().setPurchaseStatus(1);
            return;
        }

        // The payload returned must equal the one passed to launchSubscriptionPurchaseFlow in
        // purchase2. A mismatched purchase is never sent to the server.
        if (!purchase.getDeveloperPayload().equals(Security.getDeveloperPayload())) {
            callback.hideProgress();
            AnalyticsTracker.getInstance().trackPurchaseFailed("not_matched_developer_payload");
            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail));
            return;
        }

        app.getUser().setPurchaseStatus(0);
        // Only the four SplashActivity SKU ids lead to sendPurchaseToServer. A purchase of any
        // other SKU gets no further handling here.
        if (purchase.getSku().equalsIgnoreCase(SplashActivity.twelveMonthSkuId.getValue())) {
            Log.e("Sysalin" ,purchase.toString());

            pendingPurchase = purchase;
            sendPurchaseToServer();
        } else if (purchase.getSku().equalsIgnoreCase(SplashActivity.sixMonthSkuId.getValue())) {
            Log.e("Sysalin" ,purchase.toString());

            pendingPurchase = purchase;
            sendPurchaseToServer();
        } else if (purchase.getSku().equalsIgnoreCase(SplashActivity.monthSkuId.getValue())) {
            Log.e("Sysalin" ,purchase.toString());

            pendingPurchase = purchase;
            sendPurchaseToServer();
        } else if (purchase.getSku().equalsIgnoreCase(SplashActivity.dcTwelveMonthSkuId.getValue())) {
            Log.e("Sysalin" ,purchase.toString());

            pendingPurchase = purchase;
            sendPurchaseToServer();
        }
    }

    /**
     * Hands the activity result to the helper and returns whether the helper consumed it. The
     * helper must be non-null.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return helper.handleActivityResult(requestCode, resultCode, data);
    }

    public void startSetup() {
        helper.startSetup(setupListener);
    }

    public void dispose() {
        if (helper != null) {
            helper.dispose();
        }
    }

    /**
     * Replaces the helper and starts its setup at once with the shared setupListener, so a price
     * query follows when setup succeeds.
     */
    public void setHelper(IabHelper helper) {
        this.helper = helper;
        this.helper.startSetup(setupListener);
    }

    /**
     * Returns false without querying when there is no helper or its service is null. True means
     * the price query was started.
     */
    public boolean tryQueryInventory() {
        if (helper == null) {
            return false;
        }
        if (helper.isNullOfService()) {
            return false;
        }

        queryInventory();
        return true;
    }

    public boolean hasMissingPrices() {
        // True when any of the three fallback prices is still 0 micros, meaning details never
        // arrived for that slot or the reported price was zero.
        return fallbackPriceMicros[0] == 0 || fallbackPriceMicros[1] == 0 || fallbackPriceMicros[2] == 0;
    }

    public String[]getFallbackPrices() {
        return fallbackPrices;
    }
    public String getFallbackCurrency() {
        return fallbackCurrency;
    }
    /**
     * Returns the internal array itself, so callers see later price updates.
     */
    public long[]getFallbackPriceMicros() {
        return fallbackPriceMicros;
    }

    /**
     * Index 0 is twelve months, 1 is six months and 2 is one month. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public long getPriceMicros(int i) {
        return fallbackPriceMicros[i];
    }

    public String getPriceText() {
        return priceText;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /**
     * Returns false when there is no helper or the launch throws, and true otherwise. That
     * includes the login-required and already-subscribed cases, where no flow is launched. month
     * is matched case-insensitively against "12month", "6month" and "month", or against the
     * discount SKU id itself. Every launch uses request code 1005 and the developer payload that
     * onPurchaseFinished checks later.
     */
    public boolean purchase2(String month) {
        if (helper == null) {
            return false;
        }

        if (app.getUser().isEmpty()) {
            AnalyticsTracker.getInstance().trackPurchaseFailed("not_logged_on");
            callback.onLoginRequired();
            return true;
        }

        if (!app.getUser().isExpired()) {
            AnalyticsTracker.getInstance().trackPurchaseFailed("already_premium_user");
            callback.showMessage(ResourceHelper.getInstance().getString(R.string.already_subscribe));
            return true;
        }

        try {
            // "12" + "month" is simply "12month".
            if (month.equalsIgnoreCase("12" + "month")) {
                AnalyticsTracker.getInstance().trackPurchaseInitiated(SplashActivity.twelveMonthSkuId.getValue(), month);
                BranchHelper.trackBranchEvent("Purchase Started");
                helper.launchSubscriptionPurchaseFlow(activity, SplashActivity.twelveMonthSkuId.getValue(), 1005, purchaseListener, Security.getDeveloperPayload());
            } else if (month.equalsIgnoreCase("6" + "month")) {
                AnalyticsTracker.getInstance().trackPurchaseInitiated(SplashActivity.sixMonthSkuId.getValue(), month);
                BranchHelper.trackBranchEvent("Purchase Started");
                helper.launchSubscriptionPurchaseFlow(activity, SplashActivity.sixMonthSkuId.getValue(), 1005, purchaseListener, Security.getDeveloperPayload());
            } else if (month.equalsIgnoreCase("month")) {
                AnalyticsTracker.getInstance().trackPurchaseInitiated(SplashActivity.monthSkuId.getValue(), month);
                BranchHelper.trackBranchEvent("Purchase Started");
                helper.launchSubscriptionPurchaseFlow(activity, SplashActivity.monthSkuId.getValue(), 1005, purchaseListener, Security.getDeveloperPayload());
            } else if (month.equalsIgnoreCase(SplashActivity.dcTwelveMonthSkuId.getValue())) {
                AnalyticsTracker.getInstance().trackPurchaseInitiated(SplashActivity.dcTwelveMonthSkuId.getValue(), "12month");
                BranchHelper.trackBranchEvent("Purchase Started");
                helper.launchSubscriptionPurchaseFlow(activity, SplashActivity.dcTwelveMonthSkuId.getValue(), 1005, purchaseListener, Security.getDeveloperPayload());
            }
            // Progress is shown after the if chain, whether or not a branch matched. Because it
            // comes after the launch, a launch that throws leaves progress unshown.
            callback.showProgress();
        } catch (Throwable e) {
            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail));
            return false;
        }
        return true;
    }

    public void restorePurchases() {
        // A logged-in user is required because a restored purchase is sent to the server under the
        // user's account id.
        if (app.getUser().isEmpty()) {
            callback.onLoginRequired();
            return;
        }

        try {
            // Uses InventoryListener so the result goes to onInventoryFinished, which looks for
            // owned purchases, and not to the price handling.
            helper.queryInventoryAsync(true, getSkuList(), InventoryListener.create(this));
            callback.showProgress();
        } catch (Throwable e) {
            callback.showMessage("Failed to restore");
        }
    }

    void onInventoryFinished(IabResult result, Inventory inventory) {
        Log.e("Sysalin", "IabHelper Query inventory finished.");
        if (result.isFailure()) {
            callback.hideProgress();
            Log.e("Sysalin" ,  "IabHelper Failed to query inventory: " + result);
            return;
        }

        if (helper == null) {
            callback.hideProgress();
            Log.e("Sysalin" ,  "IabHelper is null: " + result);
            return;
        }

        if (inventory == null) {
            callback.hideProgress();
            Log.e("Sysalin" ,  "inventory is null: " + result);
            return;
        }

        List<String>skuList = getSkuList();
        // Walks getSkuList in order and sends only the first owned purchase whose payload matches.
        // pendingPurchase is overwritten on each pass, so after the loop it holds the lookup for
        // the last SKU.
        for (int i = 0; i < skuList.size(); ++i) {
            pendingPurchase = inventory.getPurchase(skuList.get(i));

            if (pendingPurchase != null && pendingPurchase.getDeveloperPayload().equals(Security.getDeveloperPayload())) {
                Log.e("Sysalin" ,  "Query: " + pendingPurchase.toString());

                sendPurchaseToServer();
                return;
            }
        }
        // If the last SKU's purchase exists but its payload differs, pendingPurchase is non-null
        // here and hideProgress is not called.
        if (pendingPurchase == null) {
            Log.e("Sysalin" ,  "Query: purchase is null");
            callback.hideProgress();
        }
    }

    final void queryInventory() {
        // Only IllegalStateException is caught. Any other exception from the query reaches the
        // caller.
        try {
            DeepLinkHandler.getInstance().resetPopupReady();

            helper.queryInventoryAsync(
                    true,
                    getSkuList(),
                    SkuInventoryListener.create(this)
            );
        } catch (IllegalStateException e) {
            callback.showMessage("Failed query skus");
        }
    }

    void onSkuInventoryFinished(IabResult result, Inventory inventory) {
        Log.e("Sysalin" ,  "IabHelper Query inventory finished.");
        // Failures are only logged: prices stay unchanged and onSkuDetailsLoaded is not called.
        if (result.isFailure()) {
            Log.e("Sysalin" ,  "IabHelper Failed to query inventory: " + result);
            return;
        }
        if (helper == null) {
            Log.e("Sysalin" ,  "IabHelper is null: " + result);
            return;
        }

        if (inventory == null) {
            Log.e("Sysalin" ,  "inventory is null: " + result);
            return;
        }

        // Each call to storePrice overwrites currency, so currency ends up as that of the last SKU
        // whose details were present.
        for (int i = 0; i < subscriptionSkus.length; ++i) {
            storePrice(i, inventory.getSkuDetails(subscriptionSkus[i]));
        }

        // The slot order here must match getPriceMicros and hasMissingPrices: 0 for twelve months,
        // 1 for six months, 2 for one month.
        storeFallbackPrice(0, inventory.getSkuDetails(SplashActivity.twelveMonthSkuId.getValue()));
        storeFallbackPrice(1, inventory.getSkuDetails(SplashActivity.sixMonthSkuId.getValue()));
        storeFallbackPrice(2, inventory.getSkuDetails(SplashActivity.monthSkuId.getValue()));

        try {
            // An empty id skips the lookup. A missing SkuDetails throws NullPointerException,
            // which is caught, leaving priceText and priceAmountMicros as they were.
            if (!TextUtils.isEmpty(SplashActivity.dcTwelveMonthSkuId.getValue())) {
                kr.sysalin.eggconvo.public_items.SkuDetails skuDetails = inventory.getSkuDetails(SplashActivity.dcTwelveMonthSkuId.getValue());
                priceText = skuDetails.getPrice();
                priceAmountMicros = skuDetails.getmPriceAmountMicro();
            }
        } catch (NullPointerException e) {
            Log.e("Sysalin", "Error for updating SkuDetails");
        }

        // Reached only on the success path, after every price has been stored.
        callback.onSkuDetailsLoaded();
    }

    final List<String>getSkuList() {
        // Copying into an ArrayList makes the fixed-size Arrays.asList view growable. Each of the
        // four SplashActivity ids is added only when absent, so none of them appears twice.
        List<String>skuList = new ArrayList<>(Arrays.asList(AssetConfig.skus));

        if (!skuList.contains(SplashActivity.twelveMonthSkuId.getValue())) {
            skuList.add(SplashActivity.twelveMonthSkuId.getValue());
        }
        if (!skuList.contains(SplashActivity.sixMonthSkuId.getValue())) {
            skuList.add(SplashActivity.sixMonthSkuId.getValue());
        }
        if (!skuList.contains(SplashActivity.monthSkuId.getValue())) {
            skuList.add(SplashActivity.monthSkuId.getValue());
        }

        if (!skuList.contains(SplashActivity.dcTwelveMonthSkuId.getValue())) {
            skuList.add(SplashActivity.dcTwelveMonthSkuId.getValue());
        }

        return skuList;
    }

    /**
     * A null skuDetails throws on the first line, so that slot keeps its earlier value and the
     * catch only logs.
     */
    final void storePrice(int i, kr.sysalin.eggconvo.public_items.SkuDetails skuDetails) {
        try {
            prices[i] = skuDetails.getPrice();
            priceMicros[i] = skuDetails.getmPriceAmountMicro();
            currency = skuDetails.getmPriceCurrencyCode();
        } catch (NullPointerException e) {
            Log.e("Sysalin", "Error for updating SkuDetails");
        }
    }

    final void storeFallbackPrice(int i, kr.sysalin.eggconvo.public_items.SkuDetails skuDetails) {
        try {
            fallbackPrices[i] = skuDetails.getPrice();
            fallbackPriceMicros[i] = skuDetails.getmPriceAmountMicro();
            fallbackCurrency = skuDetails.getmPriceCurrencyCode();
        } catch (NullPointerException e) {
            Log.e("Sysalin", "Error for updating SkuDetails");
        }
    }

    /**
     * Needs a non-null pendingPurchase and sends its token and SKU under the current account id.
     * Responses are handled on the Android main thread.
     */
    final void sendPurchaseToServer() {
        APIImplement.getInstance().purchase(app.getUser().getAccountId(), pendingPurchase.getToken(), pendingPurchase.getSku())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success, tracks the event under the matching SKU, shows the success
                        // text and clears pendingPurchase. fetchUserInfo then ends the flow and
                        // hides progress.
                        if (response.isSuccess()) {
                            if (pendingPurchase.getSku().equalsIgnoreCase(SplashActivity.twelveMonthSkuId.getValue())) {
                                AnalyticsTracker.getInstance().trackPurchaseFinished(SplashActivity.twelveMonthSkuId.getValue(), "12month");
                                BranchHelper.trackBranchEvent("Purchased");
                            } else if (pendingPurchase.getSku().equalsIgnoreCase(SplashActivity.sixMonthSkuId.getValue())) {
                                AnalyticsTracker.getInstance().trackPurchaseFinished(SplashActivity.sixMonthSkuId.getValue(), "6month");
                                BranchHelper.trackBranchEvent("Purchased");
                            } else if (pendingPurchase.getSku().equalsIgnoreCase(SplashActivity.monthSkuId.getValue())) {
                                AnalyticsTracker.getInstance().trackPurchaseFinished(SplashActivity.monthSkuId.getValue(), "month");
                                BranchHelper.trackBranchEvent("Purchased");
                            } else if (pendingPurchase.getSku().equalsIgnoreCase(SplashActivity.dcTwelveMonthSkuId.getValue())) {
                                AnalyticsTracker.getInstance().trackPurchaseFinished(SplashActivity.dcTwelveMonthSkuId.getValue(), "12month");
                                BranchHelper.trackBranchEvent("Purchased");
                            }
                            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_success));

                            pendingPurchase = null;
                            fetchUserInfo(app.getUser().getAccountId());
                        } else {
                            pendingPurchase = null;
                            AnalyticsTracker.getInstance().trackPurchaseFailed("network_error");
                            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail_send_mail));
                            callback.hideProgress();
                            callback.onPurchaseProcessFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error body is parsed as BaseResponse JSON to read its error
                        // code. API100004 offers a retry that resends pendingPurchase, API100003
                        // reports a rejection, and API300002 and API300003 refresh user info. Any
                        // other code is a generic failure. For the special codes pendingPurchase
                        // is kept, and for the first two progress is not hidden here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                final BaseResponse errorResponse = new Gson().fromJson(errorBody, BaseResponse.class);
                                String errorCode = errorResponse.getErrorCode();

                                if (TextUtils.equals(errorCode, "API100004")) {
                                    callback.showRetryDialog(SendRetryCallback.create(PurchaseManager.this));
                                } else if (TextUtils.equals(errorCode, "API100003")) {
                                    callback.onPurchaseRejected();
                                } else if (TextUtils.equals(errorCode, "API300002")) {
                                    fetchUserInfo(app.getUser().getAccountId());
                                } else if (TextUtils.equals(errorCode, "API300003")) {
                                    fetchUserInfo(app.getUser().getAccountId());
                                } else {
                                    pendingPurchase = null;
                                    AnalyticsTracker.getInstance().trackPurchaseFailed("network_error");
                                    callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail_send_mail));
                                    callback.hideProgress();
                                    callback.onPurchaseProcessFinished();
                                }
                            } catch (Exception e2) {
                                pendingPurchase = null;
                                AnalyticsTracker.getInstance().trackPurchaseFailed("network_error");
                                callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail_send_mail));
                                callback.hideProgress();
                                callback.onPurchaseProcessFinished();
                            }
                        } else {
                            pendingPurchase = null;
                            AnalyticsTracker.getInstance().trackPurchaseFailed("network_error");
                            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail_send_mail));
                            callback.hideProgress();
                            callback.onPurchaseProcessFinished();
                        }
                    }

                    // The Disposable is not kept, so this request cannot be cancelled from the
                    // manager.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Refreshes the user after a purchase. On success it forwards the response, copies the expired
     * flag onto the app user and logs it. Every branch ends with hideProgress and
     * onPurchaseProcessFinished, which closes the purchase flow.
     */
    final void fetchUserInfo(String accountId) {
        APIImplement.getInstance().getUserInfo(accountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        if (response.isSuccess()) {
                            callback.onUserInfoUpdated(response);
                            app.getUser().setExpired(response.isExpired());
                            // Log is_expired event
                            AnalyticsTracker.getInstance().logEvent("is_expired", response.isExpired());

                            callback.hideProgress();
                            callback.onPurchaseProcessFinished();
                        } else {
                            AnalyticsTracker.getInstance().trackPurchaseFailed("network_error");
                            callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail_send_mail));
                            callback.hideProgress();
                            callback.onPurchaseProcessFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AnalyticsTracker.getInstance().trackPurchaseFailed("network_error");
                        callback.showMessage(ResourceHelper.getInstance().getString(R.string.purchase_fail_send_mail));
                        callback.hideProgress();
                        callback.onPurchaseProcessFinished();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
