/*
 * Shared stateless Rx mapping function that turns a List into its element count, boxed as an
 * Integer.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Function;

import java.util.List;

final class ListSizeFunction implements Function {
    private static final ListSizeFunction instance = new ListSizeFunction();

    private ListSizeFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object list) {
        // An empty list maps to 0; a null input throws.
        return ((List) list).size();
    }
}
