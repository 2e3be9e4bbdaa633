/*
 * Declares a callback whose single method onSignUp receives an email and a password string.
 */
package kr.sysalin.eggconvo.callbacks;

public interface PairCallback {
    void onSignUp(String email, String password);
}
