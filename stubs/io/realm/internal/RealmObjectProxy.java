// Stand-in for Realm (its native library is built for Android devices only): the interface of Realm's generated
// proxy classes. The stand-in stores plain objects, so no object is ever a proxy.
package io.realm.internal;

public interface RealmObjectProxy {
	void realm$injectObjectContext();
}
