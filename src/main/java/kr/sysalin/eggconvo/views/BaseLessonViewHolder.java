/*
 * Abstract RecyclerView holder that wraps an item view and requires subclasses to implement bind
 * with an int argument.
 */
package kr.sysalin.eggconvo.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseLessonViewHolder extends RecyclerView.ViewHolder {
    public BaseLessonViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int i);
}
