// Stand-in for Realm (its native library is built for Android devices only): a query over one class of a store,
// matching the objects' own (private) fields by name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RealmQuery<E extends RealmObject> {
	private interface Condition {
		boolean matches(Object value);
	}

	private final Realm realm;
	private final Class<E> clazz;
	private final List<Field> fields = new ArrayList<>();
	private final List<Condition> conditions = new ArrayList<>();

	RealmQuery(Realm realm, Class<E> clazz) {
		this.realm = realm;
		this.clazz = clazz;
	}

	/**
	 * A value of the wrong field type matches nothing here; Realm throws IllegalArgumentException.
	 */
	public RealmQuery<E> equalTo(String fieldName, String value) {
		return add(fieldName, v -> Objects.equals(v, value));
	}

	public RealmQuery<E> equalTo(String fieldName, Integer value) {
		return add(fieldName, v -> Objects.equals(v, value));
	}

	public RealmQuery<E> equalTo(String fieldName, Boolean value) {
		return add(fieldName, v -> Objects.equals(v, value));
	}

	public RealmQuery<E> in(String fieldName, String[] values) {
		List<String> list = Arrays.asList(values);
		return add(fieldName, list::contains);
	}

	public RealmQuery<E> isNotNull(String fieldName) {
		return add(fieldName, Objects::nonNull);
	}

	public RealmResults<E> distinct(String fieldName) {
		Field field = field(clazz, fieldName);
		Set<Object> seen = new HashSet<>();
		List<E> rows = new ArrayList<>();
		for (E object : matches()) {
			if (seen.add(read(field, object))) {
				rows.add(object);
			}
		}
		return new RealmResults<>(rows);
	}

	public RealmResults<E> findAll() {
		return new RealmResults<>(matches());
	}

	public E findFirst() {
		List<E> rows = matches();
		return rows.isEmpty() ? null : rows.get(0);
	}

	public long count() {
		return matches().size();
	}

	/**
	 * Always a Long with decimals cut off; Realm gives a Double for float and double fields.
	 */
	public Number max(String fieldName) {
		Field field = field(clazz, fieldName);
		Long max = null;
		for (E object : matches()) {
			Number value = (Number) read(field, object);
			if (value != null && (max == null || value.longValue() > max)) {
				max = value.longValue();
			}
		}
		return max;
	}

	private RealmQuery<E> add(String fieldName, Condition condition) {
		fields.add(field(clazz, fieldName));
		conditions.add(condition);
		return this;
	}

	private List<E> matches() {
		List<E> rows = new ArrayList<>();
		for (RealmObject object : realm.snapshot()) {
			if (object.getClass() != clazz) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < conditions.size() && match; i++) {
				match = conditions.get(i).matches(read(fields.get(i), object));
			}
			if (match) {
				rows.add(clazz.cast(object));
			}
		}
		return rows;
	}

	static Field field(Class<?> clazz, String fieldName) {
		for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
	}

	static Object read(Field field, Object object) {
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
