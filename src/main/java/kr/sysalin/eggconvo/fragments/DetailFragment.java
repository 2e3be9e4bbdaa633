/*
 * A fragment with no views of its own; onExerciseButtonClick has an empty body.
 */
package kr.sysalin.eggconvo.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

public class DetailFragment extends Fragment {

    void onExerciseButtonClick(View view) {
    }
}
