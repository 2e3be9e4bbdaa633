/*
 * Declares a callback interface with a single no-argument method, onDone.
 */
package kr.sysalin.eggconvo.callbacks;

public interface VoidCallback {
    void onDone();
}
