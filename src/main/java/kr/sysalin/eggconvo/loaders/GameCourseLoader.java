/*
 * Reads the game.json asset for one game id and parses it into a single GameCourse. The one-item
 * Flowable is collected with toList, so on success the Single emits a list of exactly one element.
 * No scheduler is set, so the work runs on the subscribing thread.
 */
package kr.sysalin.eggconvo.loaders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.GameCourse;

public class GameCourseLoader implements ContentLoader<GameCourse> {
  private String gameId;

  public GameCourseLoader(String gameId) {
    this.gameId = gameId;
  }

  @Override
  public Single<List<GameCourse>> load() {
	  return Flowable.just(String.format("games/%s/game.json", gameId))
			  .map(new Function<String, String>() {
				  @Override
				  public String apply(String fileName) throws Exception {
					  try {
						  InputStream is = SysalinApp.getContext().getAssets().open(fileName);
						  // Reads the whole asset in one buffer sized by available(); an
						  // IOException is rethrown, so the Single fails instead of emitting.
						  int size = is.available();
						  byte[] buffer = new byte[size];
						  is.read(buffer);
						  is.close();
						  return new String(buffer);
					  } catch (IOException e) {
						  e.printStackTrace();
						  throw e;
					  }
				  }
			  })
			  .map(new Function<String, GameCourse>() {
				  @Override
				  public GameCourse apply(String json) throws Exception {
					  return new Gson().fromJson(json, new TypeToken<GameCourse>() {}.getType());
				  }
			  })
			  .toList();
  }

}
