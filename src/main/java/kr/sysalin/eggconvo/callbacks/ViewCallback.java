/*
 * Declares callbacks for taps, text input and updates, and view taps or toggles; onViewToggle also
 * receives an active flag.
 */
package kr.sysalin.eggconvo.callbacks;

import android.view.View;

public interface ViewCallback {

    void onTap();

    void onTextInput(String input);

    void onTextUpdate(String text);

    void onViewTap(View view);

    void onViewToggle(View view, boolean active);
}
