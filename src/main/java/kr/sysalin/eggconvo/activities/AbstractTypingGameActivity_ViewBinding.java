/*
 * Binds the typing-game screen's views into the fields of an AbstractTypingGameActivity and clears
 * them again, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id under the given source view
 * and stores each result directly into a field of the target. unbind() may run only once after
 * construction: it drops the stored target and nulls every field it set, and a second call throws.
 * TypingGameActivity_ViewBinding extends this class to bind its keyboard field as well.
 */
package kr.sysalin.eggconvo.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.sysalin.eggconvo_jp.R;

public class AbstractTypingGameActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the activity; it becomes null after unbind, which is how a repeated
   * call is detected.
   */
  private AbstractTypingGameActivity target;

  public AbstractTypingGameActivity_ViewBinding(AbstractTypingGameActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AbstractTypingGameActivity_ViewBinding(AbstractTypingGameActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not found under source, and the quoted field name
    // goes into that error message; mainLayout and drawerLayout are stored as plain View with no
    // type check.
    target.mainLayout = Utils.findRequiredView(source, R.id.layout_main, "field 'mainLayout'");
    target.drawerLayout = Utils.findRequiredView(source, R.id.DrawerLayout, "field 'drawerLayout'");
    // The AsType variant also casts the found view to the given class and fails if the view has
    // another type.
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.textView_score, "field 'scoreTextView'", TextView.class);
    target.bestScoreTextView = Utils.findRequiredViewAsType(source, R.id.textView_bestScore, "field 'bestScoreTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'timeTextView'", TextView.class);
    target.timeBgImageView = Utils.findRequiredViewAsType(source, R.id.imageView_round_bg_time, "field 'timeBgImageView'", ImageView.class);
    target.timeProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_time, "field 'timeProgressBar'", ProgressBar.class);
    target.frontQuestionTextView = Utils.findRequiredViewAsType(source, R.id.textView_question_front, "field 'frontQuestionTextView'", TextView.class);
    target.backQuestionTextView = Utils.findRequiredViewAsType(source, R.id.textView_question_back, "field 'backQuestionTextView'", TextView.class);
    target.comboLayout = Utils.findRequiredViewAsType(source, R.id.layout_combo, "field 'comboLayout'", RelativeLayout.class);
    target.comboImageView = Utils.findRequiredViewAsType(source, R.id.imageView_combo, "field 'comboImageView'", ImageView.class);
    target.firstTextComboImageView = Utils.findRequiredViewAsType(source, R.id.imageView_first_combo_text, "field 'firstTextComboImageView'", ImageView.class);
    target.secondTextComboImageView = Utils.findRequiredViewAsType(source, R.id.imageView_second_combo_text, "field 'secondTextComboImageView'", ImageView.class);
    target.readyLayout = Utils.findRequiredViewAsType(source, R.id.layout_ready, "field 'readyLayout'", RelativeLayout.class);
    target.readyCountImageView = Utils.findRequiredViewAsType(source, R.id.imageView_ready_count, "field 'readyCountImageView'", ImageView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.sendTextView = Utils.findRequiredViewAsType(source, R.id.textView_send, "field 'sendTextView'", TextView.class);
    target.cancelImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_cancel, "field 'cancelImageButton'", ImageButton.class);
    target.backImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_back, "field 'backImageButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AbstractTypingGameActivity target = this.target;
    // Throws on a second unbind, or after a subclass's unbind has already run this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the bound activity is no longer held from
    // this point on.
    this.target = null;

    // Each field set in the constructor is nulled here so the activity no longer holds the views
    // after unbinding.
    target.mainLayout = null;
    target.drawerLayout = null;
    target.scoreTextView = null;
    target.bestScoreTextView = null;
    target.timeTextView = null;
    target.timeBgImageView = null;
    target.timeProgressBar = null;
    target.frontQuestionTextView = null;
    target.backQuestionTextView = null;
    target.comboLayout = null;
    target.comboImageView = null;
    target.firstTextComboImageView = null;
    target.secondTextComboImageView = null;
    target.readyLayout = null;
    target.readyCountImageView = null;
    target.inputEditText = null;
    target.sendTextView = null;
    target.cancelImageButton = null;
    target.backImageButton = null;
  }
}
