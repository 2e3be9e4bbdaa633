/*
 * Observer for the server's content-progress response. On success the lesson states pass through a
 * mapping chain into one list handed to LessonListConsumer, per-course lesson counts are sent to
 * analytics, and the page is refreshed; on a non-success response or an error, user data is
 * cleared before the refresh. The static helpers build a LessonPlayingState from a
 * ContentProgress, mark a state synced, and merge a list into the LessonManager.
 */
package kr.sysalin.eggconvo.activities;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.ContentProgress;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.network.data_models.ContentProgressResponse;

class AbstractLessonPlayActivityClosure17 implements SingleObserver<ContentProgressResponse> {
    final AbstractLessonPlayActivity this$0;

    AbstractLessonPlayActivityClosure17(AbstractLessonPlayActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(ContentProgressResponse contentProgressResponse) {
        if (contentProgressResponse.isSuccess()) {
            // With no scheduler this chain runs synchronously, so whatever LessonListConsumer does
            // with the list finishes before the course loop below reads the counts.
            Flowable.fromArray(contentProgressResponse.getLessonStates()).map(ProgressMapper.getInstance()).map(LessonStateMapper.getInstance()).toList().subscribe(LessonListConsumer.create(this));
            for (Course course : this.this$0.lessonManager.getCourses()) {
                int seq = course.getSeq();
                AnalyticsTracker.getInstance().trackCourseProgress(course.getResourceName(), this.this$0.lessonManager.countLessonsInCourse(seq), this.this$0.lessonManager.countFinishedLessonsInCourse(seq));
            }
            this.this$0.refreshMyPage();
            return;
        }
        // A non-success response clears local user data, the same as a network error.
        this.this$0.clearUserData();
        this.this$0.refreshMyPage();
    }

    static LessonPlayingState access$2300(ContentProgress progress) throws Exception {
        return new LessonPlayingState(progress.getCourseId(), progress.getChapterId(), progress.getContentId(),
                progress.getFinishedAt());
    }

    static LessonPlayingState access$2800(LessonPlayingState state) throws Exception {
        // Marked synced because this state came from the server.
        state.setSynced(true);
        return state;
    }

    static void access$2900(AbstractLessonPlayActivityClosure17 closure, List list) throws Exception {
        closure.this$0.lessonManager.mergeServerStates(list);
    }

    @Override
    public void onError(Throwable throwable) {
        this.this$0.clearUserData();
        this.this$0.refreshMyPage();
    }
}
