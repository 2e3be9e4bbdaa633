// Stand-in for Realm (its native library is built for Android devices only): an in-process object store, one per
// configuration name, holding the objects themselves, so an object found by a query is live and its setters persist.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

/**
 * Objects live in static lists keyed by configuration file name and shared by every Realm on that
 * name. copyToRealm stores and returns a shallow reflective field copy, and rejects a duplicate
 * primary key within the same class. copyFromRealm hands back detached copies. The transaction
 * flag is per instance and checked only by writes, and close marks only this instance as closed.
 */
public class Realm implements Closeable {
	private static final Map<String, List<RealmObject>> STORES = new HashMap<>();

	private final List<RealmObject> store;
	private boolean inTransaction;
	private boolean closed;

	private Realm(List<RealmObject> store) {
		this.store = store;
	}

	public static Realm getInstance(RealmConfiguration configuration) {
		synchronized (STORES) {
			List<RealmObject> store = STORES.get(configuration.getRealmFileName());
			if (store == null) {
				store = new ArrayList<>();
				STORES.put(configuration.getRealmFileName(), store);
			}
			return new Realm(store);
		}
	}

	public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
		checkIfValid();
		return new RealmQuery<>(this, clazz);
	}

	public void beginTransaction() {
		checkIfValid();
		if (inTransaction) {
			throw new IllegalStateException("The Realm is already in a write transaction");
		}
		inTransaction = true;
	}

	public void commitTransaction() {
		checkIfValid();
		if (!inTransaction) {
			throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
		}
		inTransaction = false;
	}

	public <E extends RealmObject> E copyToRealm(E object) {
		checkInTransaction();
		E managed = copy(object);
		Field primaryKey = primaryKeyField(object.getClass());
		synchronized (store) {
			if (primaryKey != null) {
				Object key = RealmQuery.read(primaryKey, object);
				for (RealmObject existing : store) {
					if (existing.getClass() == object.getClass() && Objects.equals(RealmQuery.read(primaryKey, existing), key)) {
						throw new IllegalArgumentException("Primary key value already exists: " + key);
					}
				}
			}
			store.add(managed);
		}
		return managed;
	}

	public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
		checkIfValid();
		List<E> copies = new ArrayList<>();
		for (E object : realmObjects) {
			copies.add(copy(object));
		}
		return copies;
	}

	public void deleteAll() {
		checkInTransaction();
		synchronized (store) {
			store.clear();
		}
	}

	@Override
	public void close() {
		if (inTransaction) {
			throw new IllegalStateException("It's not allowed to close a Realm in a write transaction.");
		}
		closed = true;
	}

	List<RealmObject> snapshot() {
		checkIfValid();
		synchronized (store) {
			return new ArrayList<>(store);
		}
	}

	/**
	 * Removes by identity from whichever store holds the object, whatever Realm instance or
	 * transaction state it came from.
	 */
	static void delete(RealmObject object) {
		synchronized (STORES) {
			for (List<RealmObject> store : STORES.values()) {
				synchronized (store) {
					for (int i = 0; i < store.size(); i++) {
						if (store.get(i) == object) {
							store.remove(i);
							return;
						}
					}
				}
			}
		}
		throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
	}

	private void checkIfValid() {
		if (closed) {
			throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
		}
	}

	private void checkInTransaction() {
		checkIfValid();
		if (!inTransaction) {
			throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
		}
	}

	private static Field primaryKeyField(Class<?> clazz) {
		for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(PrimaryKey.class)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <E> E copy(E object) {
		try {
			Constructor<?> constructor = object.getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			E copy = (E) constructor.newInstance();
			for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					field.set(copy, field.get(object));
				}
			}
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
		}
	}
}
