package kr.sysalin.eggconvo.network;

import b.h;

import com.google.a.f;

import kr.sysalin.eggconvo.network.data_models.BaseResponse;

public class SysalinApiExceptionProcessor {
    public static BaseResponse parsing(Throwable throwable) {
        if (throwable instanceof h) {
            h err = (h) throwable;
            try {
                String response = err.a().e().string();
                f gson = new f();
                BaseResponse baseResponse = gson.a(response, BaseResponse.class);
                return baseResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
