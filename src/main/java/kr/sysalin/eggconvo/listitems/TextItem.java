/*
 * Indexed item with view type 1 that holds one immutable text string.
 */
package kr.sysalin.eggconvo.listitems;

public class TextItem extends IndexedItem {
    private final String text;

    public TextItem(String text) {
        super(1);

        this.text = text;
    }

    public String getText() {
        return text;
    }
}
