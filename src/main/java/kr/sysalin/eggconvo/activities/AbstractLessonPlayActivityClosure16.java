/*
 * Observer for the user-info request. Success copies the user index, expiry and game record into
 * the activity's user and app, identifies the user to crash reporting, Branch and analytics, logs
 * user properties, then loads content progress for the account. A non-success response, a non-HTTP
 * error and an unknown or unreadable HTTP error all fall back to refreshMyPage; API100004
 * refreshes the token and retries through ContentCallback, and API100003 refreshes the page and
 * reports an authentication failure.
 */
package kr.sysalin.eggconvo.activities;

import android.text.TextUtils;

import retrofit2.HttpException;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.h.BranchHelper;
import kr.sysalin.eggconvo.h.CrashReporter;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.UserInfoResponse;

class AbstractLessonPlayActivityClosure16 implements SingleObserver<UserInfoResponse> {
    final AbstractLessonPlayActivity this$0;
    /**
     * Sign-up flag captured from the caller, sent with the developer sign-in event and the retry
     * callback; the sign-in completed event uses the response's own flag instead.
     */
    final boolean val$isSignedUp;
    /**
     * Used only when building the retry callback after a token refresh.
     */
    final String val$providerId;

    AbstractLessonPlayActivityClosure16(AbstractLessonPlayActivity activity, boolean isSignedUp, String providerId) {
        this.this$0 = activity;
        this.val$isSignedUp = isSignedUp;
        this.val$providerId = providerId;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(UserInfoResponse userInfoResponse) {
        if (userInfoResponse.isSuccess()) {
            this.this$0.user.setUserIdx(String.valueOf(userInfoResponse.getUserIdx()));
            AbstractLessonPlayActivity.access$3400(this.this$0, userInfoResponse.getExpireDate(), userInfoResponse.getMillisToExpiration());
            this.this$0.user.setExpired(userInfoResponse.isExpired());
            this.this$0.app.getGameRecordManager().setGameRecord(userInfoResponse.getGameRecord());
            // Reads the index back from user after setting it, so crash reporting, Branch and
            // analytics all get the same string form.
            String userIdx = this.this$0.user.getUserIdx();
            CrashReporter.setUserIdentifier(userIdx);
            BranchHelper.setBranchIdentity(userIdx);
            AnalyticsTracker.getInstance().trackSigninCompleted(userInfoResponse.isSignedUp(), userIdx);
            AnalyticsTracker.getInstance().logEvent("is_expired", Boolean.valueOf(userInfoResponse.isExpired()));
            AnalyticsTracker.getInstance().logEvent("join_date", userInfoResponse.getJoinDate().toString());
            Map<String, String> userProperties = userInfoResponse.getUserProperties();
            // A null property map is skipped; otherwise each key and value is logged as its own
            // analytics event.
            if (userProperties != null) {
                for (String key : userProperties.keySet()) {
                    AnalyticsTracker.getInstance().logEvent(key, userProperties.get(key));
                }
            }
            AnalyticsTracker.getInstance().trackDevSignin(Boolean.valueOf(this.val$isSignedUp), this.this$0.user.getEmail(), this.this$0.user.getUserIdxWithPlatformId(), Boolean.valueOf(this.this$0.user.isPremium()));
            // Progress loading happens only on the success path, after identity and analytics are
            // set up.
            this.this$0.loadContentsProgress(this.this$0.user.getAccountId());
        } else {
            this.this$0.refreshMyPage();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                String errorCode = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), BaseResponse.class).getErrorCode();
                if (TextUtils.equals(errorCode, "API100004")) {
                    this.this$0.refreshTokenAndRetry(ContentCallback.create(this, this.val$providerId, this.val$isSignedUp));
                } else if (TextUtils.equals(errorCode, "API100003")) {
                    this.this$0.refreshMyPage();
                    this.this$0.onAuthenticationFailed();
                } else {
                    this.this$0.refreshMyPage();
                }
            } catch (Exception e) {
                this.this$0.refreshMyPage();
            }
        } else {
            this.this$0.refreshMyPage();
        }
    }

    /**
     * Bridge the retry callback uses to reach the activity's access$3000 with the captured
     * provider id and sign-up flag.
     */
    static void access$2300(AbstractLessonPlayActivityClosure16 closure, String providerId, boolean isSignedUp) {
        AbstractLessonPlayActivity.access$3000(closure.this$0, providerId, isSignedUp);
    }
}
