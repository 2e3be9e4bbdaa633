/*
 * SimpleCallback that stores a closure object, a provider id string and a signed-up flag at
 * create(). Each onEvent hands all three, unchanged, to
 * AbstractLessonPlayActivityClosure16.access$2300.
 */
package kr.sysalin.eggconvo.activities;

import kr.sysalin.eggconvo.callbacks.SimpleCallback;

final class ContentCallback implements SimpleCallback {
	private final AbstractLessonPlayActivityClosure16 closure;
	private final String providerId;
	/**
	 * All three values are final, so every onEvent call passes the same arguments that were given
	 * to create().
	 */
	private final boolean isSignedUp;

	private ContentCallback(AbstractLessonPlayActivityClosure16 closure, String providerId, boolean isSignedUp) {
		this.closure = closure;
		this.providerId = providerId;
		this.isSignedUp = isSignedUp;
	}

	public static SimpleCallback create(AbstractLessonPlayActivityClosure16 closure, String providerId, boolean isSignedUp) {
		return new ContentCallback(closure, providerId, isSignedUp);
	}

	@Override public void onEvent() {
		AbstractLessonPlayActivityClosure16.access$2300(closure, providerId, isSignedUp);
	}
}
