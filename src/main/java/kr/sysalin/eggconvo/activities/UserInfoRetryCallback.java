package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class UserInfoRetryCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure16 entry;
	private final String providerId;
	private final boolean isSignedUp;

	private UserInfoRetryCallback(AbstractLessonPlayActivityClosure16 entry, String providerId, boolean isSignedUp) {
		this.entry = entry;
		this.providerId = providerId;
		this.isSignedUp = isSignedUp;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure16 entry, String providerId, boolean isSignedUp) {
		return new UserInfoRetryCallback(entry, providerId, isSignedUp);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure16.access$2300(entry, providerId, isSignedUp);
	}
}
