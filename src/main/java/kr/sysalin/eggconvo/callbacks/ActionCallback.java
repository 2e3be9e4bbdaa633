/*
 * Declares a callback interface with one no-argument method, onAction, returning void.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ActionCallback {
    void onAction();
}
