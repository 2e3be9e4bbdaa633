/*
 * Adds a Hiragana keyboard flag to the stored user; it is read from shared preferences at
 * construction, then toggled and saved on demand.
 */
package kr.sysalin.eggconvo.models;

import android.content.SharedPreferences;

public class User extends AbstractUser {
    private static final String KEY_SYSALIN_KEYBOARD_HIRAGANA = "SysalinKeyboardHiragana";

    private boolean mIsHiraganaSysalinKeyboard;

    public User(SharedPreferences sharedPrefs) {
        super(sharedPrefs);

        // Defaults to true when no value has been saved yet.
        mIsHiraganaSysalinKeyboard = sharedPrefs.getBoolean(KEY_SYSALIN_KEYBOARD_HIRAGANA, true);
    }

    public boolean isHiraganaSysalinKeyboard() {
        return mIsHiraganaSysalinKeyboard;
    }

    /**
     * Each call flips the flag and writes it with apply(), which saves asynchronously while the
     * in-memory value changes at once.
     */
    public void updateHiraganaSysalinKeyboard() {
        mIsHiraganaSysalinKeyboard = !mIsHiraganaSysalinKeyboard;

        save(KEY_SYSALIN_KEYBOARD_HIRAGANA, mIsHiraganaSysalinKeyboard);
    }

    private void save(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
