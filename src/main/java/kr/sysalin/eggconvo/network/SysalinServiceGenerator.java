/*
 * Builds Retrofit service clients from one Retrofit builder and one OkHttp builder, both held in
 * static fields and shared by every call. Every request passes through a logging interceptor and
 * then through an interceptor that adds headers for the app, device, country and language, plus
 * the user's token when one is set. Rx calls on these clients subscribe on the io scheduler, and
 * Gson converts the bodies.
 */
package kr.sysalin.eggconvo.network;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.quiz.DeviceCountry;
import kr.sysalin.eggconvo.models.AbstractUser;
import kr.sysalin.eggconvo.models.DevicePayload;
import kr.sysalin.eggconvo.models.User;
import kr.sysalin.eggconvo.models.UserAgent;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class SysalinServiceGenerator {
    /**
     * The eggconvo.api system property can override the base address; without it, the built-in
     * default is used.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
            .baseUrl(System.getProperty("eggconvo.api", "https://api-prod.app.example/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * BASIC level logs only the request and response lines, without headers or bodies.
     */
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * Runs for every request and reads the current user at that moment, so a language or token
     * change applies to the next request without rebuilding the client.
     */
    private static Interceptor headerInterceptor = chain -> {
        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        User user = app.getUser();
        Request.Builder requestBuilder = chain
                .request()
                .newBuilder();

        requestBuilder.addHeader("User-Agent", new UserAgent(app).toString());
        requestBuilder.addHeader("x-language", user.getLanguage());
        requestBuilder.addHeader("x-platformId", AbstractUser.PLATFORM_ID);
        requestBuilder.addHeader("x-country", DeviceCountry.getCountryCode(app));
        requestBuilder.addHeader("x-devicePayload", new DevicePayload(app).getJSONString());
        String userToken = user.getToken();
        // When the token is null or empty, the header is left out rather than sent blank.
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader("x-userIdToken", userToken);
        }

        return chain.proceed(requestBuilder.build());
    };

    public static <S> S createService(Class<S> serviceClass) {
        // Both builders are static and shared; without these checks, each createService call would
        // add the interceptors again, and every request would then pass through them several
        // times.
        if (!httpClient.interceptors().contains(logging)){
            httpClient.addInterceptor(logging);
        }
        if (!httpClient.interceptors().contains(headerInterceptor)) {
            httpClient.addInterceptor(headerInterceptor);
        }

        // Each call builds a new OkHttpClient and sets it on the shared Retrofit builder before
        // creating the service.
        builder.client(httpClient.build());
        return builder.build().create(serviceClass);
    }
}
