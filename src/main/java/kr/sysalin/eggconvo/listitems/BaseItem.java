package kr.sysalin.eggconvo.listitems;

public class BaseItem {
    protected int value;

    public BaseItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public long getDuration() {
        return 0;
    }
}
