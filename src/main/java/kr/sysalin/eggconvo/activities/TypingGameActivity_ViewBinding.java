/*
 * Extends the base binding with the keyboard view: the constructor runs every base lookup first
 * and then binds keyboard as a RomajiSoftKeyboard. unbind nulls keyboard, then calls super.unbind
 * to clear the shared fields.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.sysalin.android.keyboard.japanese.RomajiSoftKeyboard;

import kr.sysalin.eggconvo_jp.R;

public class TypingGameActivity_ViewBinding extends AbstractTypingGameActivity_ViewBinding {
  /**
   * This field is separate from the superclass's private target, and each one tracks its own
   * cleared state.
   */
  private TypingGameActivity target;

  public TypingGameActivity_ViewBinding(TypingGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TypingGameActivity_ViewBinding(TypingGameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", RomajiSoftKeyboard.class);
  }

  @Override
  public void unbind() {
    TypingGameActivity target = this.target;
    // Throws on a second call; since this throw happens before super.unbind, the base fields are
    // left as they are in that case.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboard = null;

    super.unbind();
  }
}
