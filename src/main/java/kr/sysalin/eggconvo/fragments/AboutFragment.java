/*
 * Builds the About screen. It inflates a layout, wires the back button, and fills four image and
 * text slots from drawable and string resources looked up by name. It reports the screen to
 * analytics once the view exists. Back navigation pops the activity's fragment back stack.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo_jp.R;

public class AboutFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied. The view is returned for the host to attach.
        View rootView = inflater.inflate(R.layout.fragment_about_vertical, null);

        rootView.findViewById(R.id.imageButton_back).setOnClickListener(FragmentBackClickListener.create(this));

        ResourceHelper resourceHelper = ResourceHelper.getInstance();

        // The about_sysalin array needs at least four entries, or contents[i] throws for the first
        // missing index.
        String[] contents = getResources().getStringArray(R.array.about_sysalin);
        // Views are suffixed 0..3 while drawables are suffixed 1..4, so slot i=0 shows
        // illust_about_1 and slot i=3 shows illust_about_4.
        for (int i=0; i<4; i++) {
            ImageView imageView = (ImageView)rootView.findViewById(resourceHelper.getIdentifierId("imageView_about_" + i));
            imageView.setImageResource(resourceHelper.getDrawableId("illust_about_" + (i + 1)));

            TextView textView = (TextView) rootView.findViewById(resourceHelper.getIdentifierId("textView_about_" + i));
            textView.setText(contents[i]);
        }

        return rootView;
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced directly.
     */
    static void onBackClick(AboutFragment fragment, View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

    static void access$2300(AboutFragment fragment, View view) {
        onBackClick(fragment, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreenName("about");
    }
}
