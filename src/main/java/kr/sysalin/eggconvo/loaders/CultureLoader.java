package kr.sysalin.eggconvo.loaders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
  public io.b.k<List<Culture>> load() {
    return io.b.k.a(String.format("cultures/%s/culture.json", cultureId))
      .a(new io.b.d.f<String, String>() {
        @Override
        public String a(String fileName) throws Exception {
          try {
            InputStream is = SysalinApp.getContext().getAssets().open(fileName);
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
      .a(new io.b.d.f<String, List<Culture>>() {
        @Override
        public List<Culture> a(String input) throws Exception {
          Culture[] cultures = new Gson().fromJson(input, new TypeToken<Culture[]>(){}.getType());
          return Arrays.asList(cultures);
        }
      });
  }

}
