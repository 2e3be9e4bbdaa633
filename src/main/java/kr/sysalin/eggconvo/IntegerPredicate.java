/*
 * Shared stateless Rx predicate that passes an Integer only when it equals zero.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Predicate;

final class IntegerPredicate implements Predicate {
    private static final IntegerPredicate instance = new IntegerPredicate();

    private IntegerPredicate() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public boolean test(Object size) throws Exception {
        // The value is unboxed, so a null input throws NullPointerException.
        return ((Integer) size) == 0;
    }
}
