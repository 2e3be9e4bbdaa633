/*
 * Fetches the messages of one lesson from the network API in a fixed language and delivers the
 * response on the Android main thread.
 */
package kr.sysalin.eggconvo.loaders;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kr.sysalin.eggconvo.network.API;
import kr.sysalin.eggconvo.network.SysalinServiceGenerator;
import kr.sysalin.eggconvo.network.data_models.BaseResponse;
import kr.sysalin.eggconvo.network.data_models.LessonMessagesResponse;

public class LessonMessageRepository {

	/**
	 * Service proxy built once per repository by the service generator.
	 */
	private final API api;
	private final String language;
	public interface LessonMessageCallback {
		void onFailure(BaseResponse response);
		void onMessagesLoaded();
	}

	public LessonMessageRepository(String language) {
		api = SysalinServiceGenerator.createService(API.class);
		this.language = language;
	}

	public Single<LessonMessagesResponse> fetchLessonMessage(String lessonId) {
		// The language given to the constructor is sent with every request; observeOn moves only
		// the delivery of the result to the main thread.
		return api.getLessonMessage(lessonId, language).observeOn(AndroidSchedulers.mainThread());
	}
}
