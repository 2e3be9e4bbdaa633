/*
 * Tracks one game's result, starting unplayed with the score set to the given total.
 */
package kr.sysalin.eggconvo.models;

public class GameContentState {
    public boolean isPlayed;
    public int score;
    public int combo;
    public int accuracy;
    public int playTime;

    public GameContentState(int totalScore) {
        this.score = totalScore;
        this.isPlayed = false;
    }
}
