/*
 * Feeds a RecyclerView from a list of IndexedItem rows. Each row's own view type picks one of
 * three layouts in onCreateViewHolder, and onBindViewHolder passes the position to the holder. The
 * holder then reads the row from the adapter's current list and casts it to the item class for
 * that type. Expression rows show a word and its meaning, and toggle a star kept by the app's
 * LessonManager. They also play the expression's sound through the AudioCallback set on the
 * adapter.
 */
package kr.sysalin.eggconvo.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import kr.sysalin.eggconvo.LessonManager;
import kr.sysalin.eggconvo.ResourceHelper;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.callbacks.AudioCallback;
import kr.sysalin.eggconvo.listitems.ExpressionItem;
import kr.sysalin.eggconvo.listitems.IndexedItem;
import kr.sysalin.eggconvo.listitems.StringItem;
import kr.sysalin.eggconvo.listitems.TextItem;
import kr.sysalin.eggconvo.models.Expression;
import kr.sysalin.eggconvo.views.BaseLessonViewHolder;
import kr.sysalin.eggconvo_jp.R;

/**
 * Rows of a summary or word list: chapter titles (type 0, {@link StringItem}), tips (type 1, {@link TextItem})
 * and expressions (type 2, {@link ExpressionItem}) that can be starred and played.
 */
public class ChapterListAdapter extends RecyclerView.Adapter<BaseLessonViewHolder> {
    private final Context context;
    /**
     * Read at every bind, so setItems changes what later binds show. getItemViewType and bind must
     * see the same list, or a position can point at an item of another class.
     */
    private List<IndexedItem> items;
    /**
     * Read only when a row is tapped, so it must be set before the first tap, not before binding.
     */
    private AudioCallback audioCallback;

    public ChapterListAdapter(Context context, List<IndexedItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    public void setItems(List<IndexedItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own type. It must be 0 for a StringItem, 1 for a TextItem and
        // anything else for an ExpressionItem, or the holder's cast throws ClassCastException.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Types other than 0 and 1, for example 2 or 5, all fall through to the expression layout.
        if (viewType == 0) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_summary_title, parent, false));
        } else if (viewType == 1) {
            return new TipViewHolder(inflater.inflate(R.layout.item_summary_tip, parent, false));
        }
        return new ExpressionViewHolder(inflater.inflate(R.layout.item_expression, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseLessonViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Inner (non-static) holders, so bind can read the adapter's items and audioCallback directly.
     */
    class TitleViewHolder extends BaseLessonViewHolder {
        private final TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView_title);
        }

        @Override
        public void bind(int position) {
            titleText.setText(((StringItem) items.get(position)).getText());
        }
    }

    class TipViewHolder extends BaseLessonViewHolder {
        private final TextView tipText;

        TipViewHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.textView_tip);
        }

        @Override
        public void bind(int position) {
            tipText.setText(((TextItem) items.get(position)).getText());
        }
    }

    class ExpressionViewHolder extends BaseLessonViewHolder {
        private final TextView wordText;
        private final TextView meanText;
        private final ImageButton starButton;

        ExpressionViewHolder(View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.textView_word);
            meanText = (TextView) itemView.findViewById(R.id.textView_mean);
            starButton = (ImageButton) itemView.findViewById(R.id.imageButton_star);
        }

        @Override
        public void bind(int position) {
            final Expression expression = ((ExpressionItem) items.get(position)).getExpression();
            // The starred set lives in the application's LessonManager, which is fetched again on
            // every bind through the static app context.
            final LessonManager lessonManager = ((SysalinApp) SysalinApp.getContext()).getRepository();

            wordText.setText(expression.getWord());
            meanText.setText(expression.getMean());
            updateStarIcon(lessonManager.isStarred(expression.getSubId()));

            // Listeners are set on each bind and replace those of whatever row this recycled
            // holder showed before.
            starButton.setOnClickListener(v -> {
                // Reads the stored state at tap time rather than trusting the state shown when the
                // row was bound.
                if (lessonManager.isStarred(expression.getSubId())) {
                    lessonManager.unstarExpression(expression.getSubId());
                } else {
                    lessonManager.starExpression(expression.getSubId());
                }
                // The icon follows the stored state after the toggle, not an assumed flip.
                updateStarIcon(lessonManager.isStarred(expression.getSubId()));
            });

            // Tapping the row plays the expression's sound
            itemView.setOnClickListener(v -> audioCallback.playSound(
                    ResourceHelper.getInstance().openLessonSound(expression.getAudioUrl()), MediaPlayer::release));
        }

        private void updateStarIcon(boolean starred) {
            starButton.setImageResource(starred ? R.drawable.ic_starred : R.drawable.ic_star);
        }
    }
}
