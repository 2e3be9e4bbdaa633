/*
 * Type-1 message holding text and a tip, with profile id -1.
 */
package kr.sysalin.eggconvo.listitems;

public class TextMessage extends Message {
    public TextMessage(String text, String tip) {
        super(1);

        profileId = -1;
        msg = text;
        this.tip = tip;
    }
}
