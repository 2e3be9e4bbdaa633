/*
 * Declares two callbacks, onTextShown and onTextHidden, each receiving the text string.
 */
package kr.sysalin.eggconvo.callbacks;

public interface TextCallback {
    void onTextShown(String text);
    void onTextHidden(String text);
}
