/*
 * Declares two no-argument callbacks, onCloseGame and onReplayGame, both returning void.
 */
package kr.sysalin.eggconvo.callbacks;

public interface LifecycleCallback {
    void onCloseGame();
    void onReplayGame();
}
