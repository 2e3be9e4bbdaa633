/*
 * Holds one note of a culture card, with optional extra strings and a titled link.
 */
package kr.sysalin.eggconvo.models;

public class CultureNote {
    public static class Link {
        public String title;
        public String linkUrl;
    }
    public String title;
    public String text;
    public String mean;
    public String imageUrl;
    public String[] extra;
    public Link link;
}
