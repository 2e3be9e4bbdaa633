package kr.sysalin.eggconvo.loaders;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kr.sysalin.eggconvo.network.API;
import kr.sysalin.eggconvo.network.SysalinServiceGenerator;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.LessonMessagesResponse;

public class LessonMessageRepository {

	private final API api;
	private final String userId;
	public interface LessonMessageCallback {
		void onFailure(BaseResponse response);
		void onMessagesLoaded();
	}

	public LessonMessageRepository(String userId) {
		api = SysalinServiceGenerator.createService(API.class);
		this.userId = userId;
	}

	public Single<LessonMessagesResponse> fetchLessonMessage(String lessonId) {
		return api.getLessonMessage(lessonId, userId).observeOn(AndroidSchedulers.mainThread());
	}
}
