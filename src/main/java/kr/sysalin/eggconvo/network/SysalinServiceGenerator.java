package kr.sysalin.eggconvo.network;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.quiz.DeviceCountry;
import kr.sysalin.eggconvo.models.DevicePayload;
import kr.sysalin.eggconvo.models.User;
import kr.sysalin.eggconvo.models.UserAgent;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class SysalinServiceGenerator {
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
            .baseUrl(System.getProperty("eggconvo.api", "https://api-prod.app.example/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create());

    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Interceptor headerInterceptor = chain -> {
        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        User user = app.getUser();
        Request.Builder builder1 = chain
                .request()
                .newBuilder();

        builder1.addHeader("User-Agent", new UserAgent(app).toString());
        builder1.addHeader("x-language", user.getLanguage());
        builder1.addHeader("x-platformId", "P100003");
        builder1.addHeader("x-country", DeviceCountry.getCountryCode(app));
        builder1.addHeader("x-devicePayload", new DevicePayload(app).getJSONString());
        String userToken = user.getToken();
        if (!TextUtils.isEmpty(userToken)) {
            builder1.addHeader("x-userIdToken", userToken);
        }

        Request auth = builder1.build();

        return chain.proceed(auth);
    };

    public static <S> S createService(Class<S> serviceClass) {
        if (!httpClient.interceptors().contains(logging)){
            httpClient.addInterceptor(logging);
        }
        if (!httpClient.interceptors().contains(headerInterceptor)) {
            httpClient.addInterceptor(headerInterceptor);
        }

        builder.client(httpClient.build());
        return builder.build().create(serviceClass);
    }
}
