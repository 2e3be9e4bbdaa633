package kr.sysalin.eggconvo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.sysalin.eggconvo.activities.LessonPlayActivity;

/**
 * The start command (README): runs the app in its host the way a phone would, with the API server stand-in on
 * 127.0.0.1, and prints what the lesson screen shows. Lines in -Dsay="a|b" are typed into the input box and sent.
 * Kept out of the plain test run (pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test public void run() throws Exception {
		TestApp.reset();
		LessonPlayActivity activity = TestApp.start();
		// Gives start-up 30 seconds of virtual looper time before the first print.
		TestApp.idle(30000);
		print(activity, "started");
		String say = System.getProperty("say", "");
		// An empty property sends nothing. The pipe is escaped because split takes a regex, and a
		// bare "|" would split between every character.
		for (String line : say.isEmpty() ? new String[0] : say.split("\\|")) {
			TextView input = (TextView) activity.findViewById(kr.sysalin.eggconvo_jp.R.id.inputEditText);
			input.setText(line);
			activity.findViewById(kr.sysalin.eggconvo_jp.R.id.imageButton_send_input).performClick();
			TestApp.idle(30000);
			print(activity, "typed \"" + line + "\"");
		}
	}

	private static void print(Activity activity, String step) throws Exception {
		StringBuilder out = new StringBuilder("\n==== " + activity.getClass().getSimpleName() + " (" + step + ")\n-- chat:\n");
		for (String text : TestApp.chat((kr.sysalin.eggconvo.activities.AbstractLessonPlayActivity) activity)) {
			out.append("  ").append(text).append('\n');
		}
		out.append("-- shown:\n");
		dump(activity.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void dump(View view, StringBuilder out) {
		// Views that are hidden or gone are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Prints the keyboard panel as a single line instead of walking its key views.
		if (view instanceof com.sysalin.android.keyboard.KeyboardPanel) {
			out.append("  [keyboard] romaji keyboard\n");
			return;
		}
		// Chat rows are left out here because print lists them from the activity's messages.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
			// Views with no positive id are labelled by their class name instead.
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
			out.append("  [").append(id).append("] ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
