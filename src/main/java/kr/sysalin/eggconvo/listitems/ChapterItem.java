package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.Chapter;

public class ChapterItem extends BaseItem {
    private Chapter chapter;

    public ChapterItem(int value, Chapter chapter) {
        super(value);

        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }
}
