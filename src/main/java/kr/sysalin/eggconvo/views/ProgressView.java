/*
 * Receives chart counts and per-period completed-lesson rows; ProfileHeader implements it for
 * RankingPresenter.
 */
package kr.sysalin.eggconvo.views;

public interface ProgressView {
    void showProgress(int count, int top, int avg);

    void addCompletedLesson(int pos, String count, String top, String avg);
}
