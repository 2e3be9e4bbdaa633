/*
 * Declares a callback interface with a single no-argument method, onCancel.
 */
package kr.sysalin.eggconvo.callbacks;

public interface CancelCallback {
    void onCancel();
}
