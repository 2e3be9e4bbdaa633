/*
 * Unwraps a list of remote lesson entries and converts their text timestamps into epoch
 * milliseconds. Every timestamp is read with one fixed pattern and treated as UTC.
 */
package kr.sysalin.eggconvo.network.data_models;

import android.text.TextUtils;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class RemoteLessonsResponse extends BaseResponse {
    /**
     * The pattern has no zone, so withZone supplies UTC and a yyyy-MM-dd HH:mm:ss string is read
     * as UTC wall-clock time.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("UTC"));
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

            /**
             * Combines the id and the name, so lessonId L1 with name Intro gives L1 (Intro).
             */
            public String getId() {
                return String.format("%s (%s)", lessonId, name);
            }

            /**
             * Joins the two raw strings without parsing them, so A and B give A / B.
             */
            public String getTime() {
                return String.format("%s / %s", createdAt, updatedAt);
            }

            public String getLessonId() {
                return lessonId;
            }

            public String getName() {
                return name;
            }

            /**
             * A null or empty createdAt gives 0 without parsing; any other text must match
             * FORMATTER exactly, or parse throws a DateTimeParseException.
             */
            public long getTimeStampCreatedAt() {
                if (TextUtils.isEmpty(createdAt)) { return 0L; }
                ZonedDateTime dateTime = ZonedDateTime.parse(createdAt, FORMATTER);
                return dateTime.toInstant().toEpochMilli();
            }

            /**
             * Applies the same rules as getTimeStampCreatedAt to updatedAt.
             */
            public long getTimeStampUpdatedAt() {
                if (TextUtils.isEmpty(updatedAt)) { return 0L;}
                ZonedDateTime dateTime = ZonedDateTime.parse(updatedAt, FORMATTER);
                return dateTime.toInstant().toEpochMilli();
            }
        }
    }
}
