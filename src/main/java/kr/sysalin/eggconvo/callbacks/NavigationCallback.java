/*
 * Declares two no-argument callbacks, onExitCancelled and onExitConfirmed, both returning void.
 */
package kr.sysalin.eggconvo.callbacks;

public interface NavigationCallback {
    void onExitCancelled();
    void onExitConfirmed();
}
