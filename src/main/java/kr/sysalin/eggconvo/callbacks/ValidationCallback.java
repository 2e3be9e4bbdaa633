/*
 * Declares success, fail and reload hooks plus isValid, which returns a boolean for an input
 * string.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ValidationCallback {

    void onSuccess();

    void onFail();

    boolean isValid(String input);

    void onReload();

}
