package kr.sysalin.eggconvo.network.data_models;

import java.util.Map;

import org.b.a.b.b_2;
import org.b.a.b.e;
import org.b.a.e_2;
import org.b.a.q;
import org.b.a.t;

public class UserInfoResponse extends BaseResponse {
    private static final b_2 NODE_FORMATTER = b_2.a("yyyy-MM-dd'T'HH:mm:ss'.000+0000'").a(q.a("UTC"));
    private static final b_2 VERTX_FORMATTER = b_2.a("yyyy-MM-dd'T'HH:mm:ss.SSS'+0000'").a(q.a("UTC"));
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

    public t getJoinDate() {
        String joinDate = data.getJoinDate();

        return parseDateTime(joinDate);
    }

    public t getExpireDate() {
        String expireDate = data.getExpireDate();

        return parseDateTime(expireDate);
    }

    public long getMillisToExpiration() {
        long expireMillis = getExpireDate().i().d();
        long currentLocalTime = e_2.a().d();
        return Math.max(0, expireMillis - currentLocalTime);
    }

    public String getGameRecord() {
        return data.getGameRecord();
    }

    public Map<String, String> getUserProperties() {
        return data.getUserProperties();
    }

    // Tries the Vert.x date format first and falls back to the Node.js one
    private t parseDateTime(String dateString) {
        try {
            return t
                    .a(dateString, VERTX_FORMATTER).a(0)
                    .b(0)
                    .c(0)
                    .d(0);
        } catch (e ex) {
            return t.a(dateString, NODE_FORMATTER).a(0)
                    .b(0)
                    .c(0)
                    .d(0);
        }
    }

    public static class UserInfo {
        int user_idx;
        boolean is_expired;
        boolean is_signup;
        String join_date;
        String last_login_date;
        String old_expire_date;
        String expire_date;
        String game_record;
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
