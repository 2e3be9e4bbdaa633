/*
 * Shows the expression list for one course, picked from a spinner of all courses, with a star
 * toggle that switches between all items and starred items only. The state lives in selectedIndex
 * and starred. Each change, whether a spinner selection or a StarClickListener tap, ends in
 * refreshList, which fetches the items again from LessonManager and redraws the adapter. Audio
 * requests from list items arrive through playSound, which keeps at most one MediaPlayer and
 * releases the previous one first; onDestroy releases the last. The quick button hands the
 * selected course index to the IntCallback.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.adapters.ChapterListAdapter;
import kr.sysalin.eggconvo.callbacks.AudioCallback;
import kr.sysalin.eggconvo.callbacks.IntCallback;
import kr.sysalin.eggconvo.models.Course;
import kr.sysalin.eggconvo_jp.R;

public class CourseWordListFragment extends Fragment implements AudioCallback {
    private ChapterListAdapter adapter;
    private LessonManager repository;
    private Spinner courseSpinner;
    /**
     * One entry per repository course in the same order, so a spinner position is also a course
     * index.
     */
    private List<CourseItem> courses;
    private ImageButton starButton;
    private View quickButton;
    /**
     * The only player this fragment owns; null when none is loaded or after release.
     */
    private MediaPlayer mediaPlayer;
    private LinearLayoutManager layoutManager;

    /**
     * selectedIndex, starred and callback are package-private so the click listener classes can
     * read and change them; index 0 is the first course.
     */
    int selectedIndex = 0;
    boolean starred = false;
    IntCallback callback;

    public static CourseWordListFragment newInstance(IntCallback callback) {
        CourseWordListFragment fragment = new CourseWordListFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository =
                ((SysalinApp) SysalinApp.getContext()).getRepository();
        // The first list shows all items of course 0, since selectedIndex starts at 0 and starred
        // at false.
        adapter = new ChapterListAdapter(getContext(),
                repository.getCourseItems(selectedIndex));
        adapter.setAudioCallback(this);

        courses = new ArrayList<>();
        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        // Copies each course's title and small image name into a CourseItem for the spinner.
        for (Course course : app.getRepository().getCourses()) {
            courses.add(new CourseItem(course.getTitle(), course.getSmallImageUrl()));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied.
        View root = inflater.inflate(R.layout.fragment_word_list, null);

        View backButton = root.findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(BackClickListener.create(this));

        courseSpinner = (Spinner) root.findViewById(R.id.spinner_course);
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Analytics fire only on a real change: picking position 2 while at 0 logs course
                // 2's id, while picking the current position again logs nothing.
                if (selectedIndex != position) {
                    String courseId = repository.getCourse(position).getId();
                    AnalyticsTracker.getInstance()
                            .trackExpressionListChange(courseId, position);
                }
                // The list reloads even when the position is unchanged, so it always matches
                // selectedIndex and starred.
                selectedIndex = position;
                refreshList();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the previous index and star filter stay and the list just
                // reloads.
                refreshList();
            }
        });
        CourseSpinnerAdapter spinnerAdapter = new CourseSpinnerAdapter(
                getContext(), R.layout.item_spinner_course, com.facebook.R.id.title, courses);
        courseSpinner.setAdapter(spinnerAdapter);

        starButton = (ImageButton) root.findViewById(R.id.imageButton_star);
        starButton.setOnClickListener(StarClickListener.create(this));

        // These calls come after starButton is found, because updateStarIcon sets that button's
        // image.
        setupViews();

        updateStarIcon();

        quickButton = root.findViewById(R.id.button_quick);
        quickButton.setOnClickListener(QuickClickListener.create(this));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView_course_note);
        // The adapter was built in onCreate, so it exists before the view.
        rv.setAdapter(adapter);

        // Kept in a field along with being installed on the RecyclerView.
        layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        // Frees the last player before the fragment goes away.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void playSound(AssetFileDescriptor fd, MediaPlayer.OnCompletionListener listener) {
        startPlayback(fd, listener);
    }

    /**
     * Picks the source from both fields: starred true with index 1 loads only course 1's starred
     * items, and false loads all of them.
     */
    final void refreshList() {
        if (starred) {
            adapter.setItems(repository.getStarredCourseItems(selectedIndex));
        } else {
            adapter.setItems(repository.getCourseItems(selectedIndex));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The icon reflects starred; it is called after each toggle and when the view is first built.
     */
    final void updateStarIcon() {
        if (starred) {
            starButton.setImageResource(R.drawable.ic_starred);
        } else {
            starButton.setImageResource(R.drawable.ic_star);
        }
    }

    private void startPlayback(AssetFileDescriptor fd, MediaPlayer.OnCompletionListener listener) {
        // Releasing first means a new request stops and frees any sound still playing, so at most
        // one player exists.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
            } finally {
                // The asset descriptor is closed whether or not setDataSource throws.
                fd.close();
            }

            // The shared prepared listener starts playback once prepare returns; completion goes
            // to the caller's listener.
            mediaPlayer.setOnPreparedListener(CoursePlaybackListener.getInstance());
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
        } catch (Exception ex) {
            listener.onCompletion(mediaPlayer);
        }
    }

    private void releasePlayer() {
        // Clearing the field after release makes repeated calls do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setupViews() {

    }

    /**
     * Spinner adapter that draws each CourseItem as a title plus an image, with one layout for the
     * closed spinner and another for the drop-down rows.
     */
    public class CourseSpinnerAdapter extends ArrayAdapter<CourseItem> {

        public CourseSpinnerAdapter(Context context, int resource, int textViewResourceId, List<CourseItem> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(false, convertView, position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(true, convertView, position);
        }

        private View createItemView(boolean isDropdown, View convertView, int position) {
            View view;
            ViewHolder viewHolder;

            CourseItem item = getItem(position);

            // A new row is inflated only when no recycled view is given; its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (isDropdown) {
                    view = inflater.inflate(R.layout.item_spinner_dropdown_course, null, false);
                } else {
                    view = inflater.inflate(R.layout.item_spinner_course, null, false);
                }

                viewHolder.titleView = (TextView) view.findViewById(R.id.textView_course);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView_course);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                // A recycled view already carries its ViewHolder, so no lookups are repeated.
                viewHolder = (ViewHolder) view.getTag();
            }

            // The title is set, and Glide loads the image from the asset URI built from
            // "course_images" and the item's image name, center-cropped into the ImageView.
            ResourceHelper resourceHelper = ResourceHelper.getInstance();
            viewHolder.titleView.setText(item.getTitle());
            Glide.with(getContext())
                    .load(resourceHelper.getAssetUri("course_images", item.getImageUrl()))
                    .centerCrop()
                    .into(viewHolder.imageView);

            return view;
        }

        /**
         * Holds the two child views of a spinner row so they are looked up once per inflated view.
         */
        private class ViewHolder {
            TextView titleView;
            ImageView imageView;
        }
    }

    /**
     * Title and image name of one course, as shown in the spinner.
     */
    public class CourseItem {
        private String title;
        private String imageUrl;

        public CourseItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
