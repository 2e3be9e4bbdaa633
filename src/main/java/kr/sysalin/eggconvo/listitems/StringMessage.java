/*
 * Type-4 message whose only content is the given text.
 */
package kr.sysalin.eggconvo.listitems;

public class StringMessage extends Message {
    public StringMessage(String message) {
        super(4);

        msg = message;
    }
}
