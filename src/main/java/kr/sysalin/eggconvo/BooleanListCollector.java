/*
 * Rx consumer that appends each emitted value, cast to Boolean, to the list passed to create.
 */
package kr.sysalin.eggconvo;

import io.reactivex.functions.Consumer;

import java.util.List;

final class BooleanListCollector implements Consumer {
    private final List list;

    private BooleanListCollector(List list) {
        this.list = list;
    }

    public static Consumer create(List list) {
        return new BooleanListCollector(list);
    }

    @Override
    public void accept(Object finished) {
        // Any value that is not a Boolean throws ClassCastException.
        this.list.add((Boolean) finished);
    }
}
