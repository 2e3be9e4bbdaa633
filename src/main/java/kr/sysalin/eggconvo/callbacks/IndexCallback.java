/*
 * Declares a callback interface whose single method onIndex receives one int index.
 */
package kr.sysalin.eggconvo.callbacks;

public interface IndexCallback {
    void onIndex(int index);
}
