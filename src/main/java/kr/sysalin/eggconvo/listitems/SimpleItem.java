/*
 * List item holding one int value fixed at construction, with a duration of zero.
 */
package kr.sysalin.eggconvo.listitems;

public class SimpleItem {
    private int value;

    public SimpleItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public long getDuration() {
        return 0;
    }
}
