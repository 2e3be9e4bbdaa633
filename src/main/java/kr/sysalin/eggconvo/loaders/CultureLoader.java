/*
 * Reads one culture.json asset for a culture id and parses its JSON array into a list of Culture
 * objects, emitted as a Single. No scheduler is set, so the read and parse run on whichever thread
 * subscribes.
 */
package kr.sysalin.eggconvo.loaders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.Culture;

public class CultureLoader implements ContentLoader<Culture> {

  private String cultureId;

  public CultureLoader(String cultureId) {
    this.cultureId = cultureId;
  }

  @Override
  public Single<List<Culture>> load() {
    // For cultureId "abc" the asset path is "cultures/abc/culture.json".
    return Single.just(String.format("cultures/%s/culture.json", cultureId))
      .map(new Function<String, String>() {
        @Override
        public String apply(String fileName) throws Exception {
          try {
            InputStream is = SysalinApp.getContext().getAssets().open(fileName);
            // The buffer is sized by available(), and its bytes are decoded with the platform
            // default charset; an IOException is rethrown so the Single fails.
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
      .map(new Function<String, List<Culture>>() {
        @Override
        public List<Culture> apply(String input) throws Exception {
          Culture[] cultures = new Gson().fromJson(input, new TypeToken<Culture[]>(){}.getType());
          // The returned list has a fixed size and is backed by the parsed array.
          return Arrays.asList(cultures);
        }
      });
  }

}
