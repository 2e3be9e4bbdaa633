// Stand-in for Realm (its native library is built for Android devices only): names the classes of a schema module.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
	/**
	 * Required here; Realm's defaults to empty.
	 */
	Class<?>[] classes();
}
