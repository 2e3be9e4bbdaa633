/*
 * Parses the account reply and turns its date strings into UTC date-times cut to midnight. The
 * outer getters delegate to the nested UserInfo object, so each one requires data to have been
 * present in the JSON. getJoinDate and getExpireDate share parseDateTime, and
 * getMillisToExpiration builds on getExpireDate, so the countdown runs to the start of the expiry
 * day, not to the exact expiry time.
 */
package kr.sysalin.eggconvo.network.data_models;

import java.util.Map;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

public class UserInfoResponse extends BaseResponse {
    /**
     * Accepts only the literal .000+0000 suffix, so any non-zero millisecond part fails to parse
     * with this pattern.
     */
    private static final DateTimeFormatter NODE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000+0000'").withZone(ZoneId.of("UTC"));
    /**
     * Accepts any three-digit millisecond value followed by a literal +0000.
     */
    private static final DateTimeFormatter VERTX_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'+0000'").withZone(ZoneId.of("UTC"));
    UserInfo data;

    public int getUserIdx() {
        return data.getUserIdx();
    }

    public boolean isExpired() {
        return data.isExpired();
    }

    public boolean isSignedUp() {
        return data.isSignUp();
    }

    public ZonedDateTime getJoinDate() {
        String joinDate = data.getJoinDate();

        return parseDateTime(joinDate);
    }

    public ZonedDateTime getExpireDate() {
        String expireDate = data.getExpireDate();

        return parseDateTime(expireDate);
    }

    /**
     * Clamps at zero once the expiry has passed: an expiry midnight 5000 ms ahead gives 5000, and
     * one 5000 ms behind gives 0. The comparison uses the device clock.
     */
    public long getMillisToExpiration() {
        long expireMillis = getExpireDate().toInstant().toEpochMilli();
        long currentLocalTime = Instant.now().toEpochMilli();
        return Math.max(0, expireMillis - currentLocalTime);
    }

    public String getGameRecord() {
        return data.getGameRecord();
    }

    public Map<String, String> getUserProperties() {
        return data.getUserProperties();
    }

    // Tries the Vert.x date format first and falls back to the Node.js one
    private ZonedDateTime parseDateTime(String dateString) {
        // Only a DateTimeParseException triggers the fallback; if the second pattern also fails,
        // its exception reaches the caller. Both branches drop the time of day and keep midnight
        // UTC.
        try {
            return ZonedDateTime
                    .parse(dateString, VERTX_FORMATTER).withHour(0)
                    .withMinute(0)
                    .withSecond(0)
                    .withNano(0);
        } catch (DateTimeParseException ex) {
            return ZonedDateTime.parse(dateString, NODE_FORMATTER).withHour(0)
                    .withMinute(0)
                    .withSecond(0)
                    .withNano(0);
        }
    }

    /**
     * Field names match the snake_case JSON keys; last_login_date and old_expire_date have getters
     * here but no wrapper in the outer class.
     */
    public static class UserInfo {
        int user_idx;
        boolean is_expired;
        boolean is_signup;
        String join_date;
        String last_login_date;
        String old_expire_date;
        String expire_date;
        String game_record;
        /**
         * Exposed through getUserProperties, a name that differs from this JSON key.
         */
        Map<String, String> transfer_user_properties;

        public int getUserIdx() {
            return user_idx;
        }

        public boolean isExpired() {
            return is_expired;
        }

        public boolean isSignUp() {
            return is_signup;
        }

        public String getJoinDate() {
            return join_date;
        }

        public String getLastLoginDate() {
            return last_login_date;
        }

        public String getOldExpireDate() {
            return old_expire_date;
        }

        public String getExpireDate() {
            return expire_date;
        }

        public String getGameRecord() {
            return game_record;
        }

        public Map<String, String> getUserProperties() {
            return transfer_user_properties;
        }
    }
}
