// Stand-in for Realm (its native library is built for Android devices only): the configuration names the store.
// The store lives in process memory and starts at the current schema, so the version, module and migration given
// here never come into play.
package io.realm;

public class RealmConfiguration {
	private final String name;

	private RealmConfiguration(String name) {
		this.name = name;
	}

	String getRealmFileName() {
		return name;
	}

	public static class Builder {
		private String name = "default.realm";

		public Builder() {
		}

		public Builder name(String filename) {
			this.name = filename;
			return this;
		}

		public Builder schemaVersion(long schemaVersion) {
			return this;
		}

		public Builder modules(Object baseModule) {
			return this;
		}

		public Builder migration(RealmMigration migration) {
			return this;
		}

		public RealmConfiguration build() {
			return new RealmConfiguration(name);
		}
	}
}
