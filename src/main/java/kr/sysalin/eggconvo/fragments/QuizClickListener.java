/*
 * Quiz-area handler for ChapterSummaryFragment. It looks up the chapter again by the fragment's
 * course and chapter indexes and logs a quiz-start event with the chapter's id. It then asks the
 * fragment's ScoreCallback to start that chapter's quiz, reading the fragment's package-private
 * fields directly.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.models.Chapter;

final class QuizClickListener implements View.OnClickListener {
    private final ChapterSummaryFragment fragment;

    private QuizClickListener(ChapterSummaryFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChapterSummaryFragment fragment) {
        return new QuizClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        Chapter chapter = fragment.repository.getChapter(fragment.courseSeq, fragment.chapterSeq);
        AnalyticsTracker.getInstance().trackChapterQuizStart(chapter.getId(),
                fragment.courseSeq, fragment.chapterSeq);
        fragment.callback.onStartChapterQuiz(fragment.courseSeq, fragment.chapterSeq);
    }
}
