// Stand-in for Realm (its native library is built for Android devices only): the type of a configuration's migration.
// The stand-in's stores live in process memory and start at the current schema, so no migration is ever run.
package io.realm;

/**
 * Declares no migrate method, unlike Realm's.
 */
public interface RealmMigration {
}
