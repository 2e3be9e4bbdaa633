/*
 * Base for list items known only by an integer view type fixed at construction.
 */
package kr.sysalin.eggconvo.listitems;

public class IndexedItem {
    protected int viewType;

    public IndexedItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
