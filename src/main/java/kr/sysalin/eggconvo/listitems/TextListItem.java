/*
 * SimpleItem with value 0 holding a title and lines of text, which it can render as a bulleted
 * list.
 */
package kr.sysalin.eggconvo.listitems;

public class TextListItem extends SimpleItem {
    private String[] lines;
    private String title;

    public String toBulletedString() {
        // Example: lines a and b give "- a", a newline, then "- b".
        String bulletedItems = "- " + lines[0];

        for (int i = 1; i < lines.length; i++)
            bulletedItems += "\n- " + lines[i];

        return bulletedItems;
    }

    public String getTitle() {
        return title;
    }

    protected TextListItem() {
        super(0);
    }
}
