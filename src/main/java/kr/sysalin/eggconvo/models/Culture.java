/*
 * Holds one culture card with its card and share URLs, its title and its notes, which are kept as
 * an array.
 */
package kr.sysalin.eggconvo.models;

import java.util.List;

public class Culture {
    public int seq;
    public String cardUrl;
    public String shareUrl;
    public String title;
    public CultureNote[] notes;

    public Culture(int seq, String cardUrl, String shareUrl, String title, CultureNote[] notes) {
        this.seq = seq;
        this.cardUrl = cardUrl;
        this.shareUrl = shareUrl;
        this.title = title;
        this.notes = notes;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Replaces the notes with a new array built from the list, so later changes to the list do not
     * reach the card.
     */
    public void setNotes(List<CultureNote> notes) {
        this.notes = notes.toArray(new CultureNote[0]);
    }
}
