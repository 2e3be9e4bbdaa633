/*
 * Stores starred expression sub-ids in a dedicated Realm file. The controller keeps only the
 * configuration and opens a fresh Realm in each method, closing it before returning, so every call
 * reads the latest committed data.
 */
package kr.sysalin.eggconvo.databases;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import kr.sysalin.eggconvo.realm.StarredExpressionIdMigration;
import kr.sysalin.eggconvo.realm.StarredExpressionIdModule;
import kr.sysalin.eggconvo.realm.items.StarredExpressionId;

public class StarredDbController {
    /**
     * Only the configuration is kept here; each method opens and closes its own Realm from it.
     */
    private final RealmConfiguration realmConfiguration;

    public static class Builder {
        private final RealmConfiguration realmConfiguration;

        public Builder() {
            this.realmConfiguration = new RealmConfiguration.Builder()
                    .name("starred_expressions_jp.realm")
                    .schemaVersion(0)
                    .modules(new StarredExpressionIdModule())
                    .migration(StarredExpressionIdMigration.getInstance())
                    .build();
        }

        public Builder(RealmConfiguration realmConfiguration) {
            this.realmConfiguration = realmConfiguration;
        }

        public StarredDbController build() {
            return new StarredDbController(realmConfiguration);
        }
    }

    private StarredDbController(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    public String[] getStarredIds() {
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            // Copies the rows into unmanaged objects before reading their sub-ids; an empty table
            // gives an empty array.
            List<StarredExpressionId> identifiers = realm.copyFromRealm(realm.where(StarredExpressionId.class).findAll());
            String[] subIds = new String[identifiers.size()];
            for (int i = 0; i < identifiers.size(); ++i) {
                subIds[i] = identifiers.get(i).getSubId();
            }
            return subIds;
        }
    }

    public boolean isStarred(String subId) {
        try (Realm realm = Realm.getInstance(realmConfiguration)) {
            // Counts the matches without loading any objects; one or more matches means the sub-id
            // is starred.
            return realm.where(StarredExpressionId.class).equalTo("subId", subId).count() > 0;
        }
    }

    /**
     * Stores a new row on each call. The Realm is opened and closed by hand, and it is closed
     * after the commit.
     */
    public void add(String subId) {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.beginTransaction();
        realm.copyToRealm(new StarredExpressionId(subId));
        realm.commitTransaction();
        realm.close();
    }

    public void remove(String subId) {
        Realm realm = Realm.getInstance(realmConfiguration);
        realm.beginTransaction();
        StarredExpressionId starredExpressionId = realm.where(StarredExpressionId.class).equalTo("subId", subId).findFirst();
        // Expects subId to be starred already: findFirst returns null when no row matches, and
        // then the delete call throws.
        starredExpressionId.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
