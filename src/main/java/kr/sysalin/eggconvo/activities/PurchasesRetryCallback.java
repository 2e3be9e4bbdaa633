package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;
import kr.sysalin.eggconvo.callbacks.ToggleCallback;

final class PurchasesRetryCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure18 entry;
	private final ToggleCallback callback;

	private PurchasesRetryCallback(AbstractLessonPlayActivityClosure18 entry, ToggleCallback callback) {
		this.entry = entry;
		this.callback = callback;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure18 entry, ToggleCallback callback) {
		return new PurchasesRetryCallback(entry, callback);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure18.access$2300(entry, callback);
	}
}
