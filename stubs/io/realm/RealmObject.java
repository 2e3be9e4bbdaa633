// Stand-in for Realm (its native library is built for Android devices only): base of the stored classes. It has no
// instance fields (Gson serialises and hashes the subclasses).
package io.realm;

public abstract class RealmObject {
	/**
	 * Needs no write transaction here, unlike Realm, which throws IllegalStateException outside
	 * one.
	 */
	public final void deleteFromRealm() {
		Realm.delete(this);
	}
}
