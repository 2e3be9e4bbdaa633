// Stand-in for Realm (its native library is built for Android devices only): the accessor interface Realm's
// annotation processor generates for kr.sysalin.eggconvo.models.Expression.
package io.realm;

public interface ExpressionRealmProxyInterface {
	String realmGet$audioUrl();

	String realmGet$chapterId();

	String realmGet$courseId();

	String realmGet$id();

	String realmGet$lessonId();

	String realmGet$mean();

	int realmGet$seq();

	String realmGet$subId();

	String realmGet$word();

	String realmGet$wordForAnswer();

	void realmSet$audioUrl(String value);

	void realmSet$chapterId(String value);

	void realmSet$courseId(String value);

	void realmSet$id(String value);

	void realmSet$lessonId(String value);

	void realmSet$mean(String value);

	void realmSet$seq(int value);

	void realmSet$subId(String value);

	void realmSet$word(String value);

	void realmSet$wordForAnswer(String value);
}
