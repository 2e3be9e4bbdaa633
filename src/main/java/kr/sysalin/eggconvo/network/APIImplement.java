/*
 * Wraps the Retrofit service in a single shared object and lets callers pass plain values instead
 * of request bodies. Each method builds any body object it needs from its parameters, then returns
 * the service's Single unchanged. Subscription, threading and error handling therefore stay with
 * the caller. The lesson record methods fix the event id and build the actions query string that
 * the service interface expects.
 */
package kr.sysalin.eggconvo.network;

import io.reactivex.Single;

import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.ConfigurationsResponse;
import kr.sysalin.eggconvo.network.data_models.ContentProgressResponse;
import kr.sysalin.eggconvo.network.data_models.CustomTokenResponse;
import kr.sysalin.eggconvo.network.data_models.LessonRecordsResponse;
import kr.sysalin.eggconvo.network.data_models.PostContentProgress;
import kr.sysalin.eggconvo.network.data_models.PostFeedback;
import kr.sysalin.eggconvo.network.data_models.PostGameRecord;
import kr.sysalin.eggconvo.network.data_models.PostPurchase;
import kr.sysalin.eggconvo.network.data_models.PostUserId;
import kr.sysalin.eggconvo.network.data_models.PurchasesResponse;
import kr.sysalin.eggconvo.network.data_models.UserInfoResponse;

public class APIImplement {
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static APIImplement instance;
    /**
     * Built once in the constructor, so every method shares this client and its interceptors.
     */
    private final API api;

    /**
     * The first null check skips the lock on later calls; the second, inside the lock, ensures
     * that two racing first callers create only one instance.
     */
    public static APIImplement getInstance(){
        if (instance == null) {
            synchronized (APIImplement.class) {
                if (instance == null) {
                    instance = new APIImplement();
                }
            }
        }

        return instance;
    }
    /**
     * Private, so getInstance is the only way to get the wrapper.
     */
    private APIImplement() {
        api = SysalinServiceGenerator.createService(API.class);
    }

    public Single<PurchasesResponse> getPurchases(String accountId) {
        return api.getPurchases(accountId);
    }

    public Single<UserInfoResponse> getUserInfo(String accountId) {
        return api.getUserInfo(accountId);
    }

    public Single<ContentProgressResponse> getContentsProgress(String accountId) {
        return api.getContentsProgress(accountId);
    }

    public Single<ConfigurationsResponse> getConfigurations() {
        return api.getConfigurations();
    }

    public Single<BaseResponse> sendFeedback(String accountId, String title, String text) {
        PostFeedback feedback = new PostFeedback(title, text);
        return api.sendFeedback(accountId, feedback);
    }

    public Single<CustomTokenResponse> getCustomToken(String uid) {
        PostUserId postUserId = new PostUserId(uid);
        return api.getToken(postUserId);
    }

    public Single<BaseResponse> purchase(String accountId, String transactionId, String productId) {
        PostPurchase body = new PostPurchase(transactionId, productId);
        return api.purchase(accountId, body);
    }

    /**
     * PostGameRecord adds a prefix to gameId and sends it as a string, so 3 becomes game_3; the
     * other numbers are sent as given.
     */
    public Single<BaseResponse> recordGame(String accountId, int gameId, int score, int combo, int playTime, int accuracy){
        PostGameRecord body = new PostGameRecord(gameId, score, combo, playTime, accuracy);
        return api.recordGame(accountId, body);
    }

    /**
     * Course, chapter and content ids are converted with String.valueOf, so 12 becomes "12";
     * finishedAt is passed through unchanged.
     */
    public Single<BaseResponse> finishLesson(String accountId, LessonPlayingState lesson) {
        PostContentProgress progress = new PostContentProgress(
                String.valueOf(lesson.getCourseId()),
                String.valueOf(lesson.getChapterId()),
                String.valueOf(lesson.getContentId()),
                lesson.getFinishedAt()
        );

        return api.finishContent(accountId, progress);
    }

    /**
     * Asks for the user's own totals for the fixed event id, using the type:total action.
     */
    public Single<LessonRecordsResponse> getUserLessonRecords(String accountId) {
        return api.getUserLessonRecords(accountId, "EVT100002", "type:total");
    }

    /**
     * Appends topNum to the actions string, so 10 gives type:total,scope:top,unit:10.
     */
    public Single<LessonRecordsResponse> getTopLessonRecords(int topNum) {
        return api.getAllUsersLessonRecords("EVT100002", "type:total,scope:top,unit:" + topNum);
    }

    /**
     * Uses the same event id but asks for the average across all users.
     */
    public Single<LessonRecordsResponse> getAvgLessonRecords() {
        return api.getAllUsersLessonRecords("EVT100002", "type:avg");
    }
}
