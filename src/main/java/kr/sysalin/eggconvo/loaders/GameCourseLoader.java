package kr.sysalin.eggconvo.loaders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.b.g_2;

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
  public io.b.k<List<GameCourse>> load() {
	  return g_2.a(String.format("games/%s/game.json", gameId))
			  .b(new io.b.d.f<String, String>() {
				  @Override
				  public String a(String s) throws Exception {
					  try {
						  InputStream is = SysalinApp.getContext().getAssets().open(s);
						  int size = is.available();
						  byte[] buffer = new byte[size];
						  is.read(buffer);
						  is.close();
						  return new String(buffer);
					  } catch (IOException e) {
						  e.printStackTrace();
						  return null;
					  }
				  }
			  })
			  .b(new io.b.d.f<String, GameCourse>() {
				  @Override
				  public GameCourse a(String s) throws Exception {
					  return new Gson().fromJson(s, new TypeToken<GameCourse>() {}.getType());
				  }
			  })
			  .g();
  }

}
