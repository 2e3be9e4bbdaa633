/*
 * Lists the JSON files in one course asset folder, parses each into a Course and emits them as one
 * list sorted by sequence number. The folder listing runs when load() is called, on the caller's
 * thread. Reading and parsing run on the IO scheduler once subscribed. A read or parse failure
 * ends the Single with that error.
 */
package kr.sysalin.eggconvo.loaders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.Course;

public class CourseLoader implements ContentLoader<Course> {

  /**
   * Folder name under the courses asset directory, so "abc" lists "courses/abc".
   */
  String courseDir;

  public CourseLoader(String courseDir) {
    this.courseDir = courseDir;
  }

  @Override
  public Single<List<Course>> load() {
    return Flowable.fromIterable(Arrays.asList(listCourseFiles()))
      .subscribeOn(Schedulers.io())
      .map(new Function<String, String>() {
        @Override
        public String apply(String fileName) throws Exception {
          try {
            InputStream is = SysalinApp.getContext().getAssets().open(String.format("courses/%s/%s", courseDir, fileName));
            // The whole file is read into one buffer sized by available(), then decoded with the
            // platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
          } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing passes the failure on to the Single's subscriber.
            throw e;
          }
        }
      })
      .map(new Function<String, Course>() {
        @Override
        public Course apply(String json) throws Exception {
          return new Gson().fromJson(json, new TypeToken<Course>() {}.getType());
        }
      })
      // Courses are ordered by their sequence number
      .toSortedList(new Comparator<Course>() {
        @Override
        public int compare(Course course, Course other) {
          // Ascending order: seq 1 sorts before seq 3, since 1 - 3 is negative.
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
