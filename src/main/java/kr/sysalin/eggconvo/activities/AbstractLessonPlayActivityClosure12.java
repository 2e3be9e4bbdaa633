/*
 * Callback for loading lesson messages for AbstractLessonPlayActivity: success starts the
 * presenter and asks it for the next message. Failure either refreshes the token and retries
 * through a NextStepCallback built from this callback, reports an authentication failure, or
 * records the failure and tells the activity. access$2300 calls only begin on the presenter,
 * without loading a message.
 */
package kr.sysalin.eggconvo.activities;

import android.text.TextUtils;

import kr.sysalin.eggconvo.loaders.LessonMessageRepository;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;

class AbstractLessonPlayActivityClosure12 implements LessonMessageRepository.LessonMessageCallback {
    final AbstractLessonPlayActivity this$0;

    AbstractLessonPlayActivityClosure12(AbstractLessonPlayActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        // A null response is handled exactly like an unknown error code.
        if (baseResponse == null) {
            this.this$0.lessonPresenter.recordInput("lesson_messages_load_failed");
            this.this$0.onLessonMessagesLoadFailed();
            return;
        }
        String errorCode = baseResponse.getErrorCode();
        if (TextUtils.equals(errorCode, "API100004")) {
            this.this$0.refreshTokenAndRetry(NextStepCallback.create(this));
        } else if (TextUtils.equals(errorCode, "API100003")) {
            this.this$0.onAuthenticationFailed();
        } else {
            this.this$0.lessonPresenter.recordInput("lesson_messages_load_failed");
            this.this$0.onLessonMessagesLoadFailed();
        }
    }

    @Override
    public void onMessagesLoaded() {
        this.this$0.lessonPresenter.begin();
        this.this$0.lessonPresenter.loadNextMessage();
    }

    static void access$2300(AbstractLessonPlayActivityClosure12 closure) {
        closure.this$0.lessonPresenter.begin();
    }
}
