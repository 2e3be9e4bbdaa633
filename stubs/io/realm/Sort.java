// Stand-in for Realm (its native library is built for Android devices only): sort order.
package io.realm;

public enum Sort {
	/**
	 * Realm also has ASCENDING.
	 */
	DESCENDING
}
