/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. SysalinServiceGenerator
 * turns it into a working client, and APIImplement wraps that client. Each method returns an
 * RxJava Single that emits one response body, which Gson converts into the data model classes.
 * Paths mix the v1, v1.1 and v2 prefixes, and each brace placeholder in a path is filled from the
 * @Path argument of the same name. No request is sent until the Single is subscribed.
 */
package kr.sysalin.eggconvo.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Single;

import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.ConfigurationsResponse;
import kr.sysalin.eggconvo.network.data_models.ContentProgressResponse;
import kr.sysalin.eggconvo.network.data_models.CustomTokenResponse;
import kr.sysalin.eggconvo.network.data_models.LessonMessagesResponse;
import kr.sysalin.eggconvo.network.data_models.LessonRecordsResponse;
import kr.sysalin.eggconvo.network.data_models.PostContentProgress;
import kr.sysalin.eggconvo.network.data_models.PostFeedback;
import kr.sysalin.eggconvo.network.data_models.PostGameRecord;
import kr.sysalin.eggconvo.network.data_models.PostPurchase;
import kr.sysalin.eggconvo.network.data_models.PostUserId;
import kr.sysalin.eggconvo.network.data_models.PurchasesResponse;
import kr.sysalin.eggconvo.network.data_models.UserInfoResponse;

public interface API {
    /**
     * Fetches one account's profile; the accountId string is substituted into the path exactly as
     * given.
     */
    @GET(value = "v2/users/{accountId}")
    Single<UserInfoResponse> getUserInfo(
            @Path(value = "accountId") String accountId
    );

    /**
     * Takes no path argument: the user id travels in the JSON body, and the reply is parsed as a
     * token response.
     */
    @POST(value = "v1/auth/tokens")
    Single<CustomTokenResponse> getToken(
            @Body PostUserId body
    );

    /**
     * Reads progress from the same v1.1 path that finishContent posts to; only the HTTP method
     * differs.
     */
    @GET(value = "v1.1/users/{accountId}/events/contents-progress")
    Single<ContentProgressResponse> getContentsProgress(
            @Path(value = "accountId") String accountId
    );

    /**
     * Takes no arguments, so the caller is described only by the headers the client's interceptor
     * adds.
     */
    @GET(value = "v1/configurations")
    Single<ConfigurationsResponse> getConfigurations();

    /**
     * The language argument becomes a language= query parameter; Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET(value = "v1/lessons/{lessonId}/messages")
    Single<LessonMessagesResponse> getLessonMessage(
            @Path(value = "lessonId") String lessonId,
            @Query(value = "language") String language
    );

    // eventId:
    //      EVT100002
    // actions:
    //      avg - type:avg
    //      top - type:total,scope:top,unit:<count>
    //      user - type:total
    @GET(value = "v1/statistics/events/{eventId}")
    Single<LessonRecordsResponse> getAllUsersLessonRecords(
            @Path(value = "eventId") String eventId,
            @Query(value = "actions") String actions
    );
    // eventId:
    //      EVT100002
    // actions:
    //      avg - type:avg
    //      top - type:total,scope:top,unit:<count>
    //      user - type:total
    @GET(value = "v1/users/{accountId}/statistics/events/{eventId}")
    Single<LessonRecordsResponse> getUserLessonRecords(
            @Path(value = "accountId") String accountId,
            @Path(value = "eventId") String eventId,
            @Query(value = "actions") String actions
    );

    /**
     * Posts one finished content item to the path that getContentsProgress reads from.
     */
    @POST(value = "v1.1/users/{accountId}/events/contents-progress")
    Single<BaseResponse> finishContent(
            @Path(value = "accountId") String accountId,
            @Body PostContentProgress body
    );

    @POST(value = "v1/users/{accountId}/events/game-records")
    Single<BaseResponse> recordGame(
            @Path(value = "accountId") String accountId,
            @Body PostGameRecord body
    );

    @POST(value = "v1/users/{accountId}/feedback")
    Single<BaseResponse> sendFeedback(
            @Path(value = "accountId") String accountId,
            @Body PostFeedback body
    );

    /**
     * Purchases are read through the v1 path, while purchase below writes through v2.
     */
    @GET(value = "v1/users/{accountId}/events/purchases")
    Single<PurchasesResponse> getPurchases(
            @Path(value = "accountId") String accountId
    );

    /**
     * A non-2xx reply makes the Single fail with an HttpException, whose error body
     * SysalinApiExceptionProcessor can turn into a BaseResponse.
     */
    @POST(value = "v2/users/{accountId}/events/purchases")
    Single<BaseResponse> purchase(
            @Path(value = "accountId") String accountId,
            @Body PostPurchase body
    );
}
