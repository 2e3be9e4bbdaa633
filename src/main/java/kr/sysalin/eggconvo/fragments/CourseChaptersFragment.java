/*
 * Lists the chapters of one course. onCreate builds one ChapterItem per chapter of the selected
 * course, and onViewCreated fills the inherited layout with the course title and a RecyclerView
 * backed by ChapterAdapter. openChapter and openLesson log the selection where needed and forward
 * it to the StepCallback. refresh, which the base class runs in onStart, only redraws the adapter
 * while one exists.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.adapters.ChapterAdapter;
import kr.sysalin.eggconvo.listitems.BaseItem;
import kr.sysalin.eggconvo.listitems.ChapterItem;
import kr.sysalin.eggconvo.callbacks.StepCallback;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo_jp.R;

public class CourseChaptersFragment extends BaseCourseFragment {
    protected ChapterAdapter chapterAdapter;
    protected List<BaseItem> chapters;

    private final LessonManager repository;

    /**
     * Fetched from the application object at construction, before any lifecycle method runs.
     */
    public CourseChaptersFragment() {
        repository = ((SysalinApp) SysalinApp.getContext()).getRepository();
    }

    public static BaseCourseFragment newInstance(int courseSeq, StepCallback callback) {
        Bundle arguments = new Bundle();
        arguments.putInt("course_seq", courseSeq);
        CourseChaptersFragment fragment = new CourseChaptersFragment();
        fragment.setArguments(arguments);
        // The callback is stored as given; openChapter and openLesson need it to be non-null.
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chapters = new ArrayList<>();
        // Only negative indexes are clamped: -1 becomes 0, the first course, while 3 stays 3.
        courseSeq = (courseSeq < 0) ? 0 : courseSeq;
        Course course = repository.getCourses().get(courseSeq);
        for (int i = 0; i < course.getChaptersCount(); ++i) {
            // Item i wraps chapter i and is inserted at position i, so a list position equals the
            // chapter index.
            ChapterItem chapter = new ChapterItem(0, course.getChapter(i));
            chapters.add(i, chapter);
        }

        // The adapter gets the application context and this fragment, whose public openChapter and
        // openLesson forward selections.
        chapterAdapter = new ChapterAdapter(getActivity().getApplicationContext(),
                this, chapters);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SysalinApp eApp = (SysalinApp) SysalinApp.getContext();
        // Uses courseSeq after onCreate has clamped it, so it finds the same course as the list.
        Course course = eApp.getRepository().getCourses().get(courseSeq);

        TextView courseNameText = (TextView) view.findViewById(R.id.textView_course_title);
        courseNameText.setText(course.getTitle());

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView_course);
        rv.setAdapter(chapterAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        AnalyticsTracker.getInstance().trackChapterListScreen(course.getId(), courseSeq);
    }

    @Override
    public void onDestroy() {
        // The adapter is released and both fields cleared, so a later refresh returns early.
        super.onDestroy();
        chapterAdapter.release();
        chapterAdapter = null;
        chapters = null;
    }

    @Override
    public void refresh() {
        // Guards against calls after onDestroy, when chapterAdapter has been cleared.
        if (chapterAdapter == null) {
            return;
        }

        chapterAdapter.notifyDataSetChanged();
    }

    public void openChapter(int courseSeq, int chapterSeq) {
        // The chapter is looked up only to log its id before the callback gets the indexes.
        Chapter chapter = repository.getChapter(courseSeq, chapterSeq);
        AnalyticsTracker.getInstance().trackChapterSummarySelect(
                chapter.getId(), courseSeq, chapterSeq);
        callback.onChapterSelected(courseSeq, chapterSeq);
    }

    public void openLesson(int chapterSeq, int lessonSeq, String lessonId) {
        // Uses the fragment's own course index, unlike openChapter, which takes the course index
        // as a parameter.
        callback.onLessonSelected(this.courseSeq, chapterSeq, lessonSeq, lessonId);
    }
}
