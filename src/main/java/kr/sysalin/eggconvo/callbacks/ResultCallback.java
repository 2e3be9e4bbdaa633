/*
 * Declares a callback that receives a success flag together with a message string.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ResultCallback {
    void onResultMessage(boolean success, String msg);
}
