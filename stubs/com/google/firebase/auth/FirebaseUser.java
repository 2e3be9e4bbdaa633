// Stand-in for Firebase Auth (com.google.firebase.auth, not served here; pre-v12 API): an account of the FirebaseAuth
// stand-in. getToken(boolean) gives the id token "idtoken:<uid>" (the API server stand-in reads it from x-userIdToken).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private String displayName;
    String password;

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

    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        return FirebaseAuth.run(new FirebaseAuth.Operation<GetTokenResult>() {
            @Override
            GetTokenResult perform() throws Exception {
                checkExists();
                return new GetTokenResult(FirebaseAuth.ID_TOKEN_PREFIX + uid);
            }
        });
    }

    private void checkExists() throws Exception {
        if (!FirebaseAuth.getInstance().exists(this)) {
            throw new Exception(FirebaseAuth.USER_NOT_FOUND);
        }
    }
}
