/*
 * Holds one game stage; a null data grid marks it as empty.
 */
package kr.sysalin.eggconvo.models;

public class GameContent {
    public int index;
    public String title;
    public String titleImage;
    public String[][] data;

    public boolean isEmpty() {
        return (data == null);
    }
}
