/*
 * Turns the HTTP error body of a failed call into a BaseResponse, so its status and error entries
 * can be read.
 */
package kr.sysalin.eggconvo.network;

import retrofit2.HttpException;

import com.google.gson.Gson;

import kr.sysalin.eggconvo.network.data_models.BaseResponse;

public class SysalinApiExceptionProcessor {
    public static BaseResponse parsing(Throwable throwable) {
        // Any other throwable, such as a network failure, gives null; so does an error body that
        // cannot be read or parsed.
        if (throwable instanceof HttpException) {
            HttpException err = (HttpException) throwable;
            try {
                // Reading the body with string() consumes it, so it can be read only once per
                // exception.
                String response = err.response().errorBody().string();
                Gson gson = new Gson();
                return gson.fromJson(response, BaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
