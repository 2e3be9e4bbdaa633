package kr.sysalin.eggconvo.network.data_models;

import android.text.TextUtils;

import org.b.a.b.b_2;
import org.b.a.q;
import org.b.a.t;

public class RemoteLessonsResponse extends BaseResponse {
    private static final b_2 FORMATTER = b_2.a("yyyy-MM-dd HH:mm:ss").a(q.a("UTC"));
    RemoteLessons data;

    public RemoteLessons.RemoteLesson[] getLessons() {
        return data.getList();
    }

    public static class RemoteLessons {
        RemoteLesson[] list;

        public RemoteLesson[] getList() {
            return list;
        }

        public static class RemoteLesson {
            String lessonId;
            String name;
            String title;
            String topic;
            String createdAt;
            String updatedAt;

            public String getId() {
                return String.format("%s (%s)", lessonId, name);
            }

            public String getTime() {
                return String.format("%s / %s", createdAt, updatedAt);
            }

            public String getLessonId() {
                return lessonId;
            }

            public String getName() {
                return name;
            }

            public long getTimeStampCreatedAt() {
                if (TextUtils.isEmpty(createdAt)) { return 0L; }
                t dateTime = t.a(createdAt, FORMATTER);
                return dateTime.i().d();
            }

            public long getTimeStampUpdatedAt() {
                if (TextUtils.isEmpty(updatedAt)) { return 0L;}
                t dateTime = t.a(updatedAt, FORMATTER);
                return dateTime.i().d();
            }
        }
    }
}
