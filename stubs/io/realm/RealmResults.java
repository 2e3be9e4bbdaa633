// Stand-in for Realm (its native library is built for Android devices only): the rows a query found.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
	private final List<E> rows;

	RealmResults(List<E> rows) {
		this.rows = rows;
	}

	@Override
	public E get(int location) {
		return rows.get(location);
	}

	@Override
	public int size() {
		return rows.size();
	}

	/** Realm orders null before any value, so a DESCENDING sort puts the rows without a value last. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public RealmResults<E> sort(String fieldName, Sort sortOrder) {
		// An unknown field passes unchecked while empty; Realm throws IllegalArgumentException.
		if (rows.isEmpty()) {
			return this;
		}
		Field field = RealmQuery.field(rows.get(0).getClass(), fieldName);
		Comparator<E> ascending = (a, b) -> {
			Comparable x = (Comparable) RealmQuery.read(field, a);
			Comparable y = (Comparable) RealmQuery.read(field, b);
			if (x == null || y == null) {
				return x == null ? (y == null ? 0 : -1) : 1;
			}
			return x.compareTo(y);
		};
		List<E> sorted = new ArrayList<>(rows);
		sorted.sort(sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending);
		return new RealmResults<>(sorted);
	}

	public E first(E defaultValue) {
		return rows.isEmpty() ? defaultValue : rows.get(0);
	}
}
