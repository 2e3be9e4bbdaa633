/*
 * Base fragment for course screens. onCreate reads the course index from the "course_seq"
 * argument, and onCreateView inflates the shared course layout and wires its back button. onStart
 * calls refresh, so a subclass can redraw each time the screen returns to the foreground.
 * Subclasses override refresh and use the protected callback and courseSeq.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.callbacks.StepCallback;
import kr.sysalin.eggconvo_jp.R;

public class BaseCourseFragment extends Fragment {
    protected StepCallback callback;

    protected int courseSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, as the newInstance factory in
        // CourseChaptersFragment does.
        courseSeq = getArguments().getInt("course_seq");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course, container, false);

        ImageButton backButton = (ImageButton) view.findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(CourseBackClickListener.create(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from the back stack, not only on first creation.
        refresh();
    }

    @Override
    public void onDestroy() {
        ((SysalinApp) SysalinApp.getContext()).getUser().setLastUsedCourse(-1);
        super.onDestroy();
    }

    public void setCallback(StepCallback callback) {
        this.callback = callback;
    }

    public int getCourseSeq() {
        return courseSeq;
    }

    /**
     * Empty hook that onStart calls; subclasses override it to update their views.
     */
    public void refresh() {
    }
}
