/*
 * Binds the views of an AbstractLessonPlayActivity's layout to that activity's fields and clears
 * them again. The one-argument constructor searches from the activity window's decor view, while
 * the two-argument constructor searches from any root view it is given. Each lookup is required,
 * so a missing id fails the binding with a message naming the field. unbind() sets the same
 * fourteen fields back to null and can succeed only once.
 */
package kr.sysalin.eggconvo.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.sysalin.eggconvo_jp.R;

public class AbstractLessonPlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). After that it is null, which marks this binding as
   * cleared.
   */
  private AbstractLessonPlayActivity target;

  public AbstractLessonPlayActivity_ViewBinding(AbstractLessonPlayActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AbstractLessonPlayActivity_ViewBinding(AbstractLessonPlayActivity target, View source) {
    this.target = target;

    // The AsType lookups also cast the view to the field's class. The plain findRequiredView calls
    // return a View for fields that need no more specific type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.DrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mCourseListLayout = Utils.findRequiredView(source, R.id.layout_left_drawer, "field 'mCourseListLayout'");
    target.mMyPageLayout = Utils.findRequiredView(source, R.id.layout_right_drawer, "field 'mMyPageLayout'");
    target.mMyProfileImageViewOpeningSetting = Utils.findRequiredViewAsType(source, R.id.imageView_profile_opening_setting, "field 'mMyProfileImageViewOpeningSetting'", ImageView.class);
    target.mTotalCourseProgressOpeningSetting = Utils.findRequiredViewAsType(source, R.id.progressBar_total_course_opening_setting, "field 'mTotalCourseProgressOpeningSetting'", ProgressBar.class);
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_messages, "field 'mMessageRecyclerView'", RecyclerView.class);
    target.mActionButtonLayoutButton = Utils.findRequiredView(source, R.id.button_action, "field 'mActionButtonLayoutButton'");
    target.mInputBoxLayout = Utils.findRequiredView(source, R.id.layout_input_box, "field 'mInputBoxLayout'");
    target.mCompleteLayout = Utils.findRequiredView(source, R.id.layout_complete, "field 'mCompleteLayout'");
    target.mHintFloatingActionButton = Utils.findRequiredView(source, R.id.floatingActionButton_hint, "field 'mHintFloatingActionButton'");
    target.mCancelInputButtonView = Utils.findRequiredView(source, R.id.imageButton_cancel_input, "field 'mCancelInputButtonView'");
    target.mSendInputButtonView = Utils.findRequiredView(source, R.id.imageButton_send_input, "field 'mSendInputButtonView'");
    target.mTipLayout = Utils.findRequiredView(source, R.id.layout_tip, "field 'mTipLayout'");
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.textView_tip, "field 'mTipTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractLessonPlayActivity target = this.target;
    // Only the first unbind() does any work. A second call throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it clears the activity's fields, so this object
    // no longer holds the activity afterwards.
    this.target = null;

    target.mDrawerLayout = null;
    target.mCourseListLayout = null;
    target.mMyPageLayout = null;
    target.mMyProfileImageViewOpeningSetting = null;
    target.mTotalCourseProgressOpeningSetting = null;
    target.mMessageRecyclerView = null;
    target.mActionButtonLayoutButton = null;
    target.mInputBoxLayout = null;
    target.mCompleteLayout = null;
    target.mHintFloatingActionButton = null;
    target.mCancelInputButtonView = null;
    target.mSendInputButtonView = null;
    target.mTipLayout = null;
    target.mTipTextView = null;
  }
}
