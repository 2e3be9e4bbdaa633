package kr.sysalin.eggconvo.callbacks;

public interface PlaybackCallback {
    void onNext();
    void onPrevious();
    void onSeek(int position);
    void onStop2();
    void onRangeSet(int min, int progress, int max);
    void onRangeUpdate(int min, int progress, int max);
}
