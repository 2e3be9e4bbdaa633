/*
 * Declares one callback that receives current and requestCode ints plus a name string.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ValueCallback {

    void onSignInMethodSelected(int current, int requestCode, String name);

}
