/*
 * Sets up the chat and lesson action buttons from the activity's layout and animates them into
 * view. The constructor finds five chat and three lesson action rows by resource names built from
 * an index. It tags each image button with its label text and sends clicks to the shared
 * ObjectCallback through one listener type per group. showActions reveals one group and replays
 * the entry animation on each of that group's visible rows. hideActions hides both groups.
 */
package kr.sysalin.eggconvo.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.callbacks.ObjectCallback;
import kr.sysalin.eggconvo_jp.R;

public class ActionPanel {
    View chatActions, lessonActions;
    View[] chatActionLayouts = new View[5];
    View[] lessonActionLayouts = new View[3];
    /**
     * Both groups share these five enter animations, and lesson rows use indexes 0 to 2, so a
     * row's animation depends only on its position.
     */
    Animation[] actionEnterAnimations = new Animation[5];

    public ActionPanel(android.support.v7.app.AppCompatActivity activity, ObjectCallback callback) {
        chatActions = activity.findViewById(R.id.layout_chat_actions);
        lessonActions = activity.findViewById(R.id.layout_lesson_actions);

        ResourceHelper resHelper = ResourceHelper.getInstance();

        // Resource names are built from the loop index, for example "action_button_enter_3", so
        // each name must exist in the app's resources.
        for (int i = 0; i < 5; i++) {
            actionEnterAnimations[i] = AnimationUtils.loadAnimation(activity, resHelper.getAnimId("action_button_enter_" + i));
        }

        for (int i = 0; i < 5; i++) {
            chatActionLayouts[i] = activity.findViewById(resHelper.getIdentifierId("layout_chat_action" + i));

            TextView text = (TextView) activity.findViewById(resHelper.getIdentifierId("textView_chat_action" + i));
            View imageButton = activity.findViewById(resHelper.getIdentifierId("imageButton_chat_action" + i));

            // The click listener reports this tag through callback.onResult, so the callback
            // receives the label as it was read here.
            imageButton.setTag(text.getText());
            imageButton.setOnClickListener(ChatActionClickListener.create(callback));
        }

        for (int i = 0; i < 3; i++) {
            lessonActionLayouts[i] = activity.findViewById(resHelper.getIdentifierId("layout_lesson_action" + i));

            TextView text = (TextView) activity.findViewById(resHelper.getIdentifierId("textView_lesson_action" + i));
            View imageButton = activity.findViewById(resHelper.getIdentifierId("imageButton_lesson_action" + i));

            imageButton.setTag(text.getText());
            imageButton.setOnClickListener(LessonActionClickListener.create(callback));
        }
    }

    public void hideActions() {
        chatActions.setVisibility(View.GONE);
        lessonActions.setVisibility(View.GONE);
    }

    /**
     * Only the chosen group is made visible, and the other group keeps whatever visibility it had.
     */
    public void showActions(boolean isConvoScreen) {
        if (isConvoScreen) {
            chatActions.setVisibility(View.VISIBLE);

            for (int i = 0; i < 5; i++) {
                View button = chatActionLayouts[i];
                // Rows that other code has hidden are skipped, so only visible rows animate.
                if (button.getVisibility() == View.VISIBLE) {
                    button.startAnimation(actionEnterAnimations[i]);
                }
            }
        } else {
            lessonActions.setVisibility(View.VISIBLE);

            for (int i = 0; i < 3; i++) {
                View button = lessonActionLayouts[i];
                if (button.getVisibility() == View.VISIBLE) {
                    button.startAnimation(actionEnterAnimations[i]);
                }
            }
        }
    }
}
