/*
 * List item pairing a caller-chosen view type with one GameContent, fixed at construction and read
 * through getContent.
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.GameContent;

public class ContentItem extends BaseItem {
    private GameContent content;

    public ContentItem(int viewType, GameContent content) {
        super(viewType);
        this.content = content;
    }

    public GameContent getContent() {
        return content;
    }
}
