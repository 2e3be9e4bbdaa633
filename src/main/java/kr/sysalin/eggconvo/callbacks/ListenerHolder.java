/*
 * Declares attach and detach hooks; onAttach receives a ToggleCallback, onDetach takes nothing.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ListenerHolder {
    void onAttach(ToggleCallback toggleListener);
    void onDetach();
}
