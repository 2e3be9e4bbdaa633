/*
 * Declares three account actions: resetPassword by email, signIn with email and password, and a
 * no-argument signUp.
 */
package kr.sysalin.eggconvo.callbacks;

public interface MessageCallback {
    void resetPassword(String email);

    void signIn(String email, String password);

    void signUp();
}
