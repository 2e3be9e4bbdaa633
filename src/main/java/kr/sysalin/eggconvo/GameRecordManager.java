package kr.sysalin.eggconvo;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import kr.sysalin.eggconvo.models.GameContentState;

/**
 * Best result of each typing game, kept on the device and filled from the server's game_record after sign-in.
 * The game_record is a JSON object keyed like the posted records ("game_" + index), each value holding
 * score, combo, playTime and accuracy.
 */
public class GameRecordManager {
    private static final String KEY_PREFIX = "game_";

    private final SharedPreferences sharedPrefs;
    private final Gson gson = new Gson();

    public GameRecordManager(SharedPreferences sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    public GameContentState getGameContentState(int index) {
        String json = sharedPrefs.getString(KEY_PREFIX + index, null);
        if (json == null) {
            return new GameContentState(0);
        }
        return gson.fromJson(json, GameContentState.class);
    }

    // Keeps the result when it beats the best score so far
    public void saveGameResult(int index, int score, int maxCombo, int accuracy, int playTimeSeconds) {
        GameContentState state = getGameContentState(index);
        state.isPlayed = true;
        if (score > state.score) {
            state.score = score;
            state.combo = maxCombo;
            state.accuracy = accuracy;
            state.playTime = playTimeSeconds;
        }
        sharedPrefs.edit().putString(KEY_PREFIX + index, gson.toJson(state)).apply();
    }

    public void setGameRecord(String gameRecord) {
        if (TextUtils.isEmpty(gameRecord)) return;

        JsonObject records = new JsonParser().parse(gameRecord).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : records.entrySet()) {
            String key = entry.getKey();
            int index = Integer.parseInt(key.startsWith(KEY_PREFIX) ? key.substring(KEY_PREFIX.length()) : key);
            JsonObject record = entry.getValue().getAsJsonObject();
            saveGameResult(index, intOf(record, "score"), intOf(record, "combo"), intOf(record, "accuracy"),
                    intOf(record, "playTime"));
        }
    }

    private static int intOf(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
