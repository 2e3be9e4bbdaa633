/*
 * Declares a two-state callback with no-argument onOn and onOff methods.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ToggleCallback {
    void onOn();
    void onOff();
}
