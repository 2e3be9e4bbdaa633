/*
 * Concrete lesson screen that adds keyboard handling and text directives to
 * AbstractLessonPlayActivity. getDirectiveListener supplies a LessonPlayTextListener bound to this
 * activity. handleDirective maps a directive string to a drawer, page, lesson or quiz action by
 * testing for substrings. The keyboard callbacks copy the keyboard's text into inputEditText,
 * forward submits to sendInputText, and record keyboard switches on the user.
 */
package kr.sysalin.eggconvo.activities;

import android.os.Bundle;

import com.sysalin.android.keyboard.japanese.KeyboardListener;

import kr.sysalin.eggconvo.chat.BaseConversation;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo.models.Lesson;

public class LessonPlayActivity extends AbstractLessonPlayActivity implements KeyboardListener {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected BaseConversation.DirectiveListener getDirectiveListener() {
		return LessonPlayTextListener.create(this);
	}

	/**
	 * Runs the action named in a directive text.
	 */
	static void handleDirective(LessonPlayActivity activity, String directive) {
		// The tests use contains, so their order matters: a directive holding several keys
		// triggers only the first match. Both course-list spellings are checked first, and either
		// one opens the course drawer.
		if (!directive.contains("show_course_list") && !directive.contains("show_courses_list")) {
			if (directive.contains("show_culture_list")) {
				activity.showCultureList();
			} else if (!directive.contains("show_keyboard_settings")) {
				if (directive.contains("show_store_page")) {
					// The drawer is opened on the my-page layout before the store page is shown.
					activity.mDrawerLayout.openDrawer(activity.mMyPageLayout);
					activity.showStorePage();
				} else if (directive.contains("show_word_list")) {
					// The word list opens when the gate allows it. Otherwise a prompt is shown,
					// unless the gate reports the list as blocked, in which case nothing happens.
					if (activity.wordListGate.canOpen()) {
						activity.showWordList();
					} else if (!activity.wordListGate.isBlocked()) {
						activity.showWordListPrompt();
					}
				} else if (directive.contains("start_following_lesson")) {
					activity.startLesson(activity.contentManager.getFollowingLesson());
				} else if (directive.contains("start_greeting_lesson")) {
					activity.startLessonAt(12, 0, 0);
				} else if (directive.contains("start_hiragana_lesson")) {
					activity.startLessonAt(0, 0, 0);
				} else if (directive.contains("start_quiz") && !directive.contains("start_quiz_on_lesson")) {
					activity.startQuiz(-1, -1, -1);
				} else if (directive.contains("start_quiz_on_lesson")) {
					// Resolves the saved playing state into course, chapter and lesson objects and
					// passes their seq values. The state's course id must be present in the course
					// map, because the looked-up course is used without a null check.
					LessonPlayingState state = activity.contentManager.getLessonPlayingState();
					Course course = activity.contentManager.getCourseMap().get(state.getCourseId());
					Chapter chapter = course.getChapter(state.getChapterId());
					Lesson lesson = chapter.getLesson(state.getContentId());
					activity.startQuiz(course.getSeq(), chapter.getSeq(), lesson.getSeq());
				} else {
					directive.contains("nothing");
				}
			}
		} else {
			activity.mDrawerLayout.openDrawer(activity.mCourseListLayout);
		}
	}

	@Override public void onKeyboardChanged() {
		user.updateHiraganaSysalinKeyboard();
	}

	@Override public void onInputChanged(String text) {
		inputEditText.setText(text);
		// Moves the cursor past the last character so that the next keystroke continues at the end
		// of the text.
		inputEditText.setSelection(text.length());
	}

	@Override public void onSubmit() {
		sendInputText();
	}
}
