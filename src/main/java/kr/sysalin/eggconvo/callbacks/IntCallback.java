/*
 * Declares a callback interface whose single method onValue receives one int.
 */
package kr.sysalin.eggconvo.callbacks;

public interface IntCallback {
    void onValue(int value);
}
