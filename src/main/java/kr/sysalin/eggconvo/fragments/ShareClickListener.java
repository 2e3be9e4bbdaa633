/*
 * Share-button handler that delegates to ChapterSummaryFragment.shareChapter, which logs the share
 * and forwards the course and chapter indexes to the fragment's ScoreCallback.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final ChapterSummaryFragment fragment;

    private ShareClickListener(ChapterSummaryFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChapterSummaryFragment fragment) {
        return new ShareClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.shareChapter();
    }
}
