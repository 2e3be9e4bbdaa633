/*
 * List item base holding a fixed view type, with a zero duration that subclasses may override.
 */
package kr.sysalin.eggconvo.listitems;

public class BaseItem {
    protected int viewType;

    public BaseItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public long getDuration() {
        return 0;
    }
}
