/*
 * Declares a callback whose single method onResult receives an untyped Object result.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ObjectCallback {
    void onResult(Object result);
}
