package kr.sysalin.eggconvo;

import io.reactivex.functions.Consumer;

import java.util.List;

final class BooleanListCollector implements Consumer {
    private final List arg$1;

    private BooleanListCollector(List list) {
        this.arg$1 = list;
    }

    public static Consumer create(List list) {
        return new BooleanListCollector(list);
    }

    @Override
    public void accept(Object obj) {
        this.arg$1.add((Boolean) obj);
    }
}
