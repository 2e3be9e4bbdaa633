/*
 * Observer for uploading one LessonPlayingState: when the server reports success the LessonManager
 * marks that state synced. On an HTTP error it reads the error code from the response body;
 * API100004 triggers a token refresh with a ShowCallback built from this observer, and API100003
 * reports an authentication failure. access$2300 reruns the activity's syncLessonStates.
 */
package kr.sysalin.eggconvo.activities;

import android.text.TextUtils;

import retrofit2.HttpException;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;

class AbstractLessonPlayActivityClosure13 implements SingleObserver<BaseResponse> {
    final AbstractLessonPlayActivity this$0;
    final LessonPlayingState val$state;

    AbstractLessonPlayActivityClosure13(AbstractLessonPlayActivity activity, LessonPlayingState lessonPlayingState) {
        this.this$0 = activity;
        this.val$state = lessonPlayingState;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // A response that is not a success leaves the state unmarked.
        if (baseResponse.isSuccess()) {
            this.this$0.lessonManager.markSynced(this.val$state);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                // Parses the HTTP error body as BaseResponse JSON to get the code; a missing body
                // or bad JSON throws into the catch, which does nothing.
                String errorCode = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), BaseResponse.class).getErrorCode();
                if (TextUtils.equals(errorCode, "API100004")) {
                    this.this$0.refreshTokenAndRetry(ShowCallback.create(this));
                } else if (TextUtils.equals(errorCode, "API100003")) {
                    this.this$0.onAuthenticationFailed();
                }
            } catch (Exception e) {
            }
        }
    }

    static void access$2300(AbstractLessonPlayActivityClosure13 closure) {
        closure.this$0.syncLessonStates();
    }
}
