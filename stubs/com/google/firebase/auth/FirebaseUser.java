// Stand-in for Firebase Auth (com.google.firebase.auth, not served here; pre-v12 API): an account of the FirebaseAuth
// stand-in. getToken(boolean) gives its id token (an unsigned JWT with uid, email, iat, exp; see FirebaseAuth), which
// the API server stand-in reads from x-userIdToken: a cached one until it expires, a new one when forced.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

/**
 * An account held in the in-process FirebaseAuth store. updateProfile, delete and getToken each
 * run as a FirebaseAuth operation on the main looper. Each first fails with the user-not-found
 * message once the account has left the store. getToken reuses its cached token until an expiry
 * taken from the same issue second as the payload's exp.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private String displayName;
    String password;
    private String idToken;
    private long idTokenExpiresAt;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    // No photos in the stand-in.
    public Uri getPhotoUrl() {
        return null;
    }

    public Task<Void> updateProfile(final UserProfileChangeRequest request) {
        return FirebaseAuth.run(new FirebaseAuth.Operation<Void>() {
            @Override
            Void perform() throws Exception {
                checkExists();
                synchronized (FirebaseUser.this) {
                    // Copies the request's name even when it is null, so a request built without a
                    // name clears the stored one.
                    displayName = request.getDisplayName();
                }
                return null;
            }
        });
    }

    public Task<Void> delete() {
        return FirebaseAuth.run(new FirebaseAuth.Operation<Void>() {
            @Override
            Void perform() throws Exception {
                checkExists();
                FirebaseAuth.getInstance().remove(FirebaseUser.this);
                return null;
            }
        });
    }

    public Task<GetTokenResult> getToken(final boolean forceRefresh) {
        return FirebaseAuth.run(new FirebaseAuth.Operation<GetTokenResult>() {
            @Override
            GetTokenResult perform() throws Exception {
                checkExists();
                synchronized (FirebaseUser.this) {
                    long now = System.currentTimeMillis();
                    if (forceRefresh || idToken == null || idTokenExpiresAt <= now) {
                        long issuedAt = now / 1000;
                        JSONObject payload = new JSONObject();
                        payload.put("uid", uid);
                        if (email != null) {
                            payload.put("email", email);
                        }
                        payload.put("iat", issuedAt);
                        payload.put("exp", issuedAt + FirebaseAuth.ID_TOKEN_LIFETIME_SECONDS);
                        idToken = FirebaseAuth.unsignedJwt(payload);
                        idTokenExpiresAt = (issuedAt + FirebaseAuth.ID_TOKEN_LIFETIME_SECONDS) * 1000;
                    }
                    return new GetTokenResult(idToken);
                }
            }
        });
    }

    private void checkExists() throws Exception {
        if (!FirebaseAuth.getInstance().exists(this)) {
            throw new Exception(FirebaseAuth.USER_NOT_FOUND);
        }
    }
}
