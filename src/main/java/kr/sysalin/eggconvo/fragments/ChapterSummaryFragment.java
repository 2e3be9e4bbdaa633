/*
 * Shows one chapter's summary. The chapter and its items come from the app's LessonManager and are
 * listed in a RecyclerView, and item audio plays when the list adapter asks through AudioCallback.
 * Back, share and quiz clicks go to small listener classes, which pop the back stack or hand the
 * course and chapter indexes to the ScoreCallback. The callback is set only through newInstance or
 * setCallback, so it must be present before a share or quiz click.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.adapters.ChapterListAdapter;
import kr.sysalin.eggconvo.callbacks.AudioCallback;
import kr.sysalin.eggconvo.callbacks.ScoreCallback;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo_jp.R;

public class ChapterSummaryFragment extends Fragment implements AudioCallback {
    private Chapter chapter;
    private ChapterListAdapter adapter;
    /**
     * Taken from the application object in the constructor, so it exists before onCreate;
     * QuizClickListener also reads it.
     */
    final LessonManager repository;
    /**
     * Package-private, like chapterSeq and callback, so the listener classes in this package can
     * read them.
     */
    int courseSeq;
    int chapterSeq;

    ScoreCallback callback;

    public static ChapterSummaryFragment newInstance(int courseSeq, int chapterSeq,
                                                     ScoreCallback callback) {
        Bundle args = new Bundle();
        args.putInt("course_seq", courseSeq);
        args.putInt("chapter_seq", chapterSeq);

        ChapterSummaryFragment fragment = new ChapterSummaryFragment();
        fragment.setArguments(args);
        // A null callback is skipped, which leaves the field unset.
        if (callback != null) {
            fragment.setCallback(callback);
        }
        return fragment;
    }

    /**
     * The system re-creates fragments through this constructor rather than newInstance, so after
     * that the callback exists only if setCallback is called again.
     */
    public ChapterSummaryFragment() {
        repository = ((SysalinApp)SysalinApp.getContext()).getRepository();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            courseSeq = args.getInt("course_seq");
            chapterSeq = args.getInt("chapter_seq");
        } else {
            // Without arguments both indexes fall back to 0, the first course and its first
            // chapter.
            courseSeq = 0;
            chapterSeq = 0;
        }
        chapter = repository.getChapter(courseSeq, chapterSeq);
        adapter = new ChapterListAdapter(getContext(), repository.getChapterItems(
                courseSeq, chapterSeq));
        // Passes this fragment as the adapter's audio callback, so the adapter's sound requests
        // arrive in playSound.
        adapter.setAudioCallback(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_chapter_summary, null);

        View backButton = view.findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(SummaryBackClickListener.create(this));

        View shareButton = view.findViewById(R.id.imageView_share);
        shareButton.setOnClickListener(ShareClickListener.create(this));

        View quizLayout = view.findViewById(R.id.layout_quiz);
        quizLayout.setOnClickListener(QuizClickListener.create(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView_summary);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Logged in onViewCreated, so it fires each time the view is rebuilt, for example after
        // coming back from the back stack.
        AnalyticsTracker.getInstance()
                .trackChapterSummaryScreen(chapter.getId(), courseSeq, chapterSeq);
    }

    @Override
    public void playSound(AssetFileDescriptor fd, MediaPlayer.OnCompletionListener listener) {
        startPlayback(fd, listener);
    }

    public void setCallback(ScoreCallback callback) {
        this.callback = callback;
    }

    /**
     * Logs the share with the chapter id, then hands the indexes to the callback, which must
     * already be set.
     */
    final void shareChapter() {
        AnalyticsTracker.getInstance().trackChapterShare(
                chapter.getId(), courseSeq, chapterSeq);
        callback.onShareChapter(courseSeq, chapterSeq);
    }

    /**
     * Each call builds a new MediaPlayer and keeps no reference to it in a field.
     */
    private void startPlayback(AssetFileDescriptor fd, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer mp = new MediaPlayer();
        try {
            // The inner finally closes the asset descriptor whether setDataSource succeeds or
            // throws.
            try {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
                        fd.getLength());
            } finally {
                fd.close();
            }

            mp.setOnPreparedListener(ChapterPlaybackListener.getInstance());
            mp.setOnCompletionListener(listener);
            // prepare runs synchronously; the shared prepared listener then starts playback, and
            // the caller's listener gets the completion.
            mp.prepare();
        } catch (Exception ex) {
            Log.e("Sysalin", "Error in playAudio()", ex);
            mp.release();
        }
    }
}
