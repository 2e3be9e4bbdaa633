/*
 * Message of type 0 that carries only a done flag.
 */
package kr.sysalin.eggconvo.listitems;

public class BooleanMessage extends Message {
    public BooleanMessage(boolean done) {
        super(0);

        this.done = done;
    }
}
