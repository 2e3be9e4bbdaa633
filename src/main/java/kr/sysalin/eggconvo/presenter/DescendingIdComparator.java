/*
 * Orders boxed Integer values largest first through one shared instance; RankingPresenter sorts
 * week ids with it, so index 0 holds the largest id.
 */
package kr.sysalin.eggconvo.presenter;

import java.util.Comparator;

/**
 * Sorts week ids in descending order, the latest week first.
 */
final class DescendingIdComparator implements Comparator {

    private static final DescendingIdComparator instance = new DescendingIdComparator();

    private DescendingIdComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The casts throw ClassCastException for non-Integer arguments, and the comparisons throw
        // NullPointerException on a null element while unboxing.
        Integer m1 = (Integer) o1;
        Integer m2 = (Integer) o2;
        if (m1 > m2) {
            return -1;
        } else if (m1 < m2) {
            return 1;
        } else {
            return 0;
        }
    }
}
