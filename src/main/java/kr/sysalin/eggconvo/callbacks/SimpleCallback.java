/*
 * Declares a callback interface with a single no-argument method, onEvent.
 */
package kr.sysalin.eggconvo.callbacks;

public interface SimpleCallback {
    void onEvent();
}
