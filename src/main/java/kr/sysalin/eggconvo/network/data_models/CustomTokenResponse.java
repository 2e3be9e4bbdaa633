/*
 * Parses the token reply, exposing the user id, the access token and a role claim from the nested
 * data object, and records the local time at which the object was created.
 */
package kr.sysalin.eggconvo.network.data_models;

import java.util.Date;

public class CustomTokenResponse extends BaseResponse {
    long dataUpdatedAt;
    CustomToken data;

    /**
     * Gson uses this no-argument constructor, so dataUpdatedAt holds the local time in
     * milliseconds when the reply was parsed, unless the JSON has its own dataUpdatedAt key.
     */
    public CustomTokenResponse() {
        super();
        this.dataUpdatedAt = new Date().getTime();
    }

    public String getUserId() {
        return data.getUserId();
    }

    public String getAccessToken() {
        return data.getAccessToken();
    }

    public String getSysalinAuthRole() {
        return data.getSysalinAuthRole();
    }

    public static class CustomToken {
        String accessToken;
        String userId;
        AdditionalClaims additionalClaims;

        public String getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        /**
         * Requires additionalClaims to be present in the JSON.
         */
        public String getSysalinAuthRole() {
            return additionalClaims.getSysalinAuthRole();
        }

        class AdditionalClaims {
            String sysalinAuthRole;

            public String getSysalinAuthRole() {
                return sysalinAuthRole;
            }
        }
    }
}
