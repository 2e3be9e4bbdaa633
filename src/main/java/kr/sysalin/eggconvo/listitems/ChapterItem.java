/*
 * List item pairing a caller-chosen view type with one Chapter, set once at construction and only
 * read afterwards.
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.Chapter;

public class ChapterItem extends BaseItem {
    private Chapter chapter;

    public ChapterItem(int viewType, Chapter chapter) {
        super(viewType);

        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }
}
