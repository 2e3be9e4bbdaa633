/*
 * Indexed item with view type 0 that holds one immutable text string.
 */
package kr.sysalin.eggconvo.listitems;

public class StringItem extends IndexedItem {
    private final String text;

    public StringItem(String text) {
        super(0);

        this.text = text;
    }

    public String getText() {
        return text;
    }
}
