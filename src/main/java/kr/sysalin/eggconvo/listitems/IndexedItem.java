package kr.sysalin.eggconvo.listitems;

public class IndexedItem {
    protected int value;

    public IndexedItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
