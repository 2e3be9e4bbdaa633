package kr.sysalin.eggconvo.network;

import b.c.a_2;
import b.c.f;
import b.c.o;
import b.c.s;
import b.c.t;

import io.b.k;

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
    @f(a = "v2/users/{accountId}")
    k<UserInfoResponse> getUserInfo(
            @s(a = "accountId") String accountId
    );

    @o(a = "v1/auth/tokens")
    k<CustomTokenResponse> getToken(
            @a_2 PostUserId body
    );

    @f(a = "v1.1/users/{accountId}/events/contents-progress")
    k<ContentProgressResponse> getContentsProgress(
            @s(a = "accountId") String accountId
    );

    @f(a = "v1/configurations")
    k<ConfigurationsResponse> getConfigurations();

    @f(a = "v1/lessons/{lessonId}/messages")
    k<LessonMessagesResponse> getLessonMessage(
            @s(a = "lessonId") String lessonId,
            @t(a = "language") String language
    );

    // eventId:
    //      EVT100002
    // actions:
    //      avg - type:avg
    //      top - type:total,scope:top,unit:<count>
    //      user - type:total
    @f(a = "v1/statistics/events/{eventId}")
    k<LessonRecordsResponse> getAllUsersLessonRecords(
            @s(a = "eventId") String eventId,
            @t(a = "actions") String actions
    );
    // eventId:
    //      EVT100002
    // actions:
    //      avg - type:avg
    //      top - type:total,scope:top,unit:<count>
    //      user - type:total
    @f(a = "v1/users/{accountId}/statistics/events/{eventId}")
    k<LessonRecordsResponse> getUserLessonRecords(
            @s(a = "accountId") String accountId,
            @s(a = "eventId") String eventId,
            @t(a = "actions") String actions
    );

    @o(a = "v1.1/users/{accountId}/events/contents-progress")
    k<BaseResponse> finishContent(
            @s(a = "accountId") String accountId,
            @a_2 PostContentProgress body
    );

    @o(a = "v1/users/{accountId}/events/game-records")
    k<BaseResponse> recordGame(
            @s(a = "accountId") String accountId,
            @a_2 PostGameRecord body
    );

    @o(a = "v1/users/{accountId}/feedback")
    k<BaseResponse> sendFeedback(
            @s(a = "accountId") String accountId,
            @a_2 PostFeedback body
    );

    @f(a = "v1/users/{accountId}/events/purchases")
    k<PurchasesResponse> getPurchases(
            @s(a = "accountId") String accountId
    );

    @o(a = "v2/users/{accountId}/events/purchases")
    k<BaseResponse> purchase(
            @s(a = "accountId") String accountId,
            @a_2 PostPurchase body
    );
}
