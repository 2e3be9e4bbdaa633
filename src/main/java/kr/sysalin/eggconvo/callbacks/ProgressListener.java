/*
 * Declares progress callbacks: a count, a start-end range, and start, pause and finish events that
 * each carry an index.
 */
package kr.sysalin.eggconvo.callbacks;

public interface ProgressListener {
    void onProgress(int count);
    void onProgressRange(int start, int end);
    void onStart(int index);
    void onPause(int index);
    void onFinish(int index);
}
