/*
 * Request body for one game result, in which the numeric game id becomes a prefixed string.
 */
package kr.sysalin.eggconvo.network.data_models;

public class PostGameRecord {
    String gameId;
    int score;
    int combo;
    int playTime;
    int accuracy;

    public PostGameRecord(int gameId, int score, int combo, int playTime, int accuracy) {
        // For example, 7 becomes game_7.
        this.gameId = "game_" + gameId;
        this.score = score;
        this.combo = combo;
        this.playTime = playTime;
        this.accuracy = accuracy;
    }
}
