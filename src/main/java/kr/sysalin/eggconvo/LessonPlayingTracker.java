package kr.sysalin.eggconvo;

import kr.sysalin.eggconvo.databases.LessonPlayingState;

/**
 * Keeps LessonManager's current lesson position, the state of a search for the next playable lesson
 * and whether a lesson is being played.
 */
public class LessonPlayingTracker {

    public enum SearchStatus {
        KEEP_SEARCHING, // the search may still wrap around to the first lesson once
        STOPPED
    }

    private LessonPlayingState playingState;
    private SearchStatus state;
    private boolean busy;

    public LessonPlayingTracker() {
        // No lesson yet: the first search starts from the first lesson
        playingState = new LessonPlayingState(-1, -1, -1);
        state = SearchStatus.STOPPED;
        busy = false;
    }

    public LessonPlayingState getPlayingState() {
        return playingState;
    }

    public void setPlayingState(LessonPlayingState playingState) {
        this.playingState = playingState;
    }

    public void resume() {
        state = SearchStatus.KEEP_SEARCHING;
    }

    public void stop() {
        state = SearchStatus.STOPPED;
    }

    public SearchStatus getState() {
        return state;
    }

    public void markBusy() {
        busy = true;
    }

    public void clearBusy() {
        busy = false;
    }

    public boolean isBusy() {
        return busy;
    }
}
