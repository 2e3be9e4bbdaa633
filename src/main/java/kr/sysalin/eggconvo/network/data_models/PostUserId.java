/*
 * Request body holding the single userId field sent when requesting a token.
 */
package kr.sysalin.eggconvo.network.data_models;

public class PostUserId {
    String userId;

    public PostUserId(String userId) {
        this.userId = userId;
    }
}
