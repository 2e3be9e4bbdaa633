/*
 * Shows the items of the lesson currently being played and plays their audio on request. onCreate
 * fetches items for the current course, chapter and content ids and builds the adapter,
 * onCreateView sets the chapter and lesson title, and onViewCreated binds the list. The adapter
 * calls back into playSound, and the fragment owns a single MediaPlayer that each new request and
 * onDestroy release.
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
import android.widget.ImageButton;
import android.widget.TextView;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.adapters.ChapterListAdapter;
import kr.sysalin.eggconvo.callbacks.AudioCallback;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo_jp.R;

public class LessonSummaryFragment extends Fragment implements AudioCallback {

    private ChapterListAdapter adapter;
    private Context context;
    private MediaPlayer mediaPlayer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for onCreate, which runs after onAttach and builds the adapter with this context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        LessonManager lessonManager = app.getRepository();
        LessonPlayingState state = lessonManager.getCurrentState();

        adapter = new ChapterListAdapter(context, lessonManager.getLessonItems(state.getCourseId(), state.getChapterId(), state.getContentId()));
        adapter.setAudioCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_lesson_summary, null);

        ImageButton btnBack = (ImageButton)root.findViewById(R.id.imageButton_back);
        btnBack.setOnClickListener(LessonSummaryBackClickListener.create(this));

        // Set title
        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        LessonManager lessonManager = app.getRepository();
        TextView textView_title = (TextView)root.findViewById(R.id.textView_title);
        textView_title.setText(lessonManager.getCurrentLesson().getChapterAndLessonTitle());

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recList = (RecyclerView) view.findViewById(R.id.recyclerView_summary);
        recList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recList.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void playSound(AssetFileDescriptor afd, MediaPlayer.OnCompletionListener listener) {
        startPlayback(afd, listener);
    }

    /**
     * The previous player is released first, so only one clip plays at a time and its native
     * resources are freed.
     */
    private void startPlayback(AssetFileDescriptor afd, MediaPlayer.OnCompletionListener listener) {
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed whether or not setDataSource succeeds, so it is never
                // left open.
                afd.close();
            }
            mediaPlayer.setOnPreparedListener(AudioStartListener.getInstance());
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
        } catch(Exception e) {
            // Any failure, from the descriptor through prepare, is reported to the caller as
            // completion; mediaPlayer is passed as is, which is null when construction itself
            // failed.
            listener.onCompletion(mediaPlayer);
        }
    }

    /**
     * Nulling the field after release makes a second call do nothing and keeps a released player
     * from being reused.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
