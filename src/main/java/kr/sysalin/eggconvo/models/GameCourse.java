/*
 * Holds a game course's contents array; getContent indexes it directly and throws when the index
 * is out of range.
 */
package kr.sysalin.eggconvo.models;

public class GameCourse extends BaseCourse {
    public int size;
    public String title;
    public GameContent[] contents;
    public GameContent[] getContents() {
        return contents;
    }
    public GameContent getContent(final int index) {
        return contents[index];
    }
}
