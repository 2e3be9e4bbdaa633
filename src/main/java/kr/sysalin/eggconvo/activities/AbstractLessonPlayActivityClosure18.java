/*
 * Observer for the purchases request that fills PurchaseCache and tells a ToggleCallback the
 * outcome. Success stores the purchases, refreshes the page and calls onOn; every other outcome
 * except the two token codes sets the cache to null, refreshes and calls onOff. API100004
 * refreshes the token and retries through LessonStepCompleteAction; API100003 only reports an
 * authentication failure, leaving the cache and callback untouched.
 */
package kr.sysalin.eggconvo.activities;

import android.text.TextUtils;

import retrofit2.HttpException;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import kr.sysalin.eggconvo.PurchaseCache;
import kr.sysalin.eggconvo.callbacks.ToggleCallback;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.PurchasesResponse;

class AbstractLessonPlayActivityClosure18 implements SingleObserver<PurchasesResponse> {
    final AbstractLessonPlayActivity this$0;
    /**
     * Gets one onOn or onOff per response, except on the token-refresh and authentication-failure
     * paths, where neither is called here.
     */
    final ToggleCallback val$callback;

    AbstractLessonPlayActivityClosure18(AbstractLessonPlayActivity activity, ToggleCallback toggleCallback) {
        this.this$0 = activity;
        this.val$callback = toggleCallback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(PurchasesResponse purchasesResponse) {
        if (purchasesResponse.isSuccess()) {
            PurchaseCache.getInstance().setPurchases(purchasesResponse.getPurchases());
            this.this$0.refreshMyPage();
            this.val$callback.onOn();
            return;
        }
        // The cast gives the null argument a Purchase[] type for setPurchases.
        PurchaseCache.getInstance().setPurchases((PurchasesResponse.Purchases.Purchase[]) null);
        this.this$0.refreshMyPage();
        this.val$callback.onOff();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                // A missing body or malformed JSON throws into the catch, which handles it like
                // any unknown error code.
                String errorCode = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), BaseResponse.class).getErrorCode();
                if (TextUtils.equals(errorCode, "API100004")) {
                    this.this$0.refreshTokenAndRetry(LessonStepCompleteAction.create(this, this.val$callback));
                } else if (TextUtils.equals(errorCode, "API100003")) {
                    this.this$0.onAuthenticationFailed();
                } else {
                    PurchaseCache.getInstance().setPurchases((PurchasesResponse.Purchases.Purchase[]) null);
                    this.this$0.refreshMyPage();
                    this.val$callback.onOff();
                }
            } catch (Exception e) {
                PurchaseCache.getInstance().setPurchases((PurchasesResponse.Purchases.Purchase[]) null);
                this.this$0.refreshMyPage();
                this.val$callback.onOff();
            }
        } else {
            PurchaseCache.getInstance().setPurchases((PurchasesResponse.Purchases.Purchase[]) null);
            this.this$0.refreshMyPage();
            this.val$callback.onOff();
        }
    }

    /**
     * Bridge for the retry callback, passing the same ToggleCallback on to the activity's
     * access$3100.
     */
    static void access$2300(AbstractLessonPlayActivityClosure18 closure, ToggleCallback callback) {
        AbstractLessonPlayActivity.access$3100(closure.this$0, callback);
    }
}
