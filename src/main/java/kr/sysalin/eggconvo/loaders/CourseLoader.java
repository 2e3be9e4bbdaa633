package kr.sysalin.eggconvo.loaders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.b.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.Course;

public class CourseLoader implements ContentLoader<Course> {

  String courseDir;

  public CourseLoader(String courseDir) {
    this.courseDir = courseDir;
  }

  @Override
  public io.b.k<List<Course>> load() {
    return g_2.a(Arrays.asList(listCourseFiles()))
      .b(io.b.h.a_2.b())
      .b(new io.b.d.f<String, String>() {
        @Override
        public String a(String s) throws Exception {
          try {
            InputStream is = SysalinApp.getContext().getAssets().open(String.format("courses/%s/%s", courseDir, s));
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
      .b(new io.b.d.f<String, Course>() {
        @Override
        public Course a(String s) throws Exception {
          return new Gson().fromJson(s, new TypeToken<Course>() {}.getType());
        }
      })
      // Courses are ordered by their sequence number
      .a(new Comparator<Course>() {
        @Override
        public int compare(Course course, Course other) {
          return course.getSeq() - other.getSeq();
        }
      });
  }

  private String[] listCourseFiles() {
    try {
      return SysalinApp.getContext().getAssets().list(String.format("courses/%s", courseDir));
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

}
