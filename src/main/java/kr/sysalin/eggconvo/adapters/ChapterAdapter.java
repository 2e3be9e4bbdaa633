/*
 * Builds course rows from a list of BaseItem, picking a layout from each item's view type and
 * letting each holder bind its own position. Chapter rows build one child view per lesson and show
 * a done mark from the app's LessonManager. Content rows show a title. Clicks call back into the
 * owning fragment, cast to the fragment type that row expects. release clears the context,
 * fragment and list, so nothing may be created or bound after it.
 */
package kr.sysalin.eggconvo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.databases.LessonPlayingState;
import kr.sysalin.eggconvo.fragments.BaseCourseFragment;
import kr.sysalin.eggconvo.fragments.CourseFragment;
import kr.sysalin.eggconvo.fragments.CourseChaptersFragment;
import kr.sysalin.eggconvo.listitems.BaseItem;
import kr.sysalin.eggconvo.listitems.ChapterItem;
import kr.sysalin.eggconvo.listitems.ContentItem;
import kr.sysalin.eggconvo.models.Chapter;
import kr.sysalin.eggconvo.models.Lesson;
import kr.sysalin.eggconvo.views.BaseLessonViewHolder;
import kr.sysalin.eggconvo_jp.R;

/**
 * Rows of a course: chapters with their lessons (type 0, {@link ChapterItem}, in CourseChaptersFragment)
 * or typing-game contents (type 1, {@link ContentItem}, in CourseFragment).
 */
public class ChapterAdapter extends RecyclerView.Adapter<BaseLessonViewHolder> {
    private Context context;
    private BaseCourseFragment fragment;
    /**
     * The adapter keeps the list reference it was given and reads it by position on every call.
     */
    private List<BaseItem> items;

    public ChapterAdapter(Context context, BaseCourseFragment fragment, List<BaseItem> items) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than 0 falls through to the content layout and holder.
        if (viewType == 0) {
            return new ChapterViewHolder(inflater.inflate(R.layout.item_chapter, parent, false));
        }
        return new ContentViewHolder(inflater.inflate(R.layout.item_game_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseLessonViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * After this, creating or binding a holder would hit null fields, so call it only once the
     * list is no longer shown.
     */
    public void release() {
        context = null;
        fragment = null;
        items = null;
    }

    class ChapterViewHolder extends BaseLessonViewHolder {
        private final TextView titleText;
        private final LinearLayout lessonsLayout;

        ChapterViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView_chapter_title);
            lessonsLayout = (LinearLayout) itemView.findViewById(R.id.layout_lessons);
        }

        @Override
        public void bind(final int chapterSeq) {
            // The cast requires chapter rows to appear only inside a CourseChaptersFragment.
            final CourseChaptersFragment courseFragment = (CourseChaptersFragment) fragment;
            final int courseSeq = courseFragment.getCourseSeq();
            Chapter chapter = ((ChapterItem) items.get(chapterSeq)).getChapter();
            LessonManager lessonManager = ((SysalinApp) SysalinApp.getContext()).getRepository();

            titleText.setText(chapter.getTitle());
            titleText.setOnClickListener(v -> courseFragment.openChapter(courseSeq, chapterSeq));

            // Holders are recycled, so old lesson views are cleared first; without this a reused
            // row would show lessons from two chapters.
            lessonsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < chapter.getLessonsCount(); i++) {
                // The loop index is copied for the click lambda; for the third lesson of chapter 1
                // in course 2, the done check uses state (2, 1, 2).
                final int lessonSeq = i;
                final Lesson lesson = chapter.getLesson(i);
                View lessonView = inflater.inflate(R.layout.item_chapter_lesson, lessonsLayout, false);
                ((TextView) lessonView.findViewById(R.id.textView_lesson_title)).setText(lesson.getTitle());
                boolean finished = lessonManager.isFinished(new LessonPlayingState(courseSeq, chapterSeq, lessonSeq));
                // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or
                // not a lesson is done.
                lessonView.findViewById(R.id.textView_lesson_done).setVisibility(finished ? View.VISIBLE : View.INVISIBLE);
                lessonView.setOnClickListener(v -> courseFragment.openLesson(chapterSeq, lessonSeq, lesson.getId()));
                lessonsLayout.addView(lessonView);
            }
        }
    }

    class ContentViewHolder extends BaseLessonViewHolder {
        private final TextView titleText;

        ContentViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView_content_title);
        }

        @Override
        public void bind(final int position) {
            titleText.setText(((ContentItem) items.get(position)).getContent().title);
            // The click passes the row position, not a content id.
            itemView.setOnClickListener(v -> ((CourseFragment) fragment).selectContent(position));
        }
    }
}
