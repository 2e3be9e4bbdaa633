// Stand-in for Firebase Auth (com.google.firebase.auth, not served here; pre-v12 API). Accounts live in this process
// only: sign-up by email and password, sign-in by email and password, by a provider credential (the Google and Facebook
// stand-ins) or by the API server's custom token, password reset (no mail is sent), sign-out. Every operation runs on
// the main looper and completes its Task there.
// Token shapes (plain strings):
//   Google id token (GoogleSignInAccount stand-in)  "google:<email>"
//   Facebook access token (AccessToken stand-in)     "facebook:<email>"
//   custom token (from the API server stand-in) and id token (FirebaseUser.getToken, sent as x-userIdToken): an
//   unsigned JWT "<base64url {"alg":"none","typ":"JWT"}>.<base64url payload>." (no padding, empty signature) whose
//   payload holds "uid", "iat" and "exp" (seconds); the id token also "email" when the account has one, and lasts an hour.
//   signInWithCustomToken signs in the account with the payload's uid (a new one if unknown); an unreadable or
//   expired custom token fails.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    /**
     * Failures here are plain Exceptions carrying these messages. Firebase uses
     * FirebaseAuthException subclasses such as FirebaseAuthInvalidUserException.
     */
    static final String USER_NOT_FOUND =
            "There is no user record corresponding to this identifier. The user may have been deleted.";
    static final String WRONG_PASSWORD = "The password is invalid or the user does not have a password.";
    static final String EMAIL_IN_USE = "The email address is already in use by another account.";
    static final String BAD_CUSTOM_TOKEN = "The custom token format is incorrect. Please check the documentation.";
    static final String BAD_CREDENTIAL = "The supplied auth credential is malformed or has expired.";
    static final String EMPTY_ARGUMENT = "Given String is empty or null";

    static final long ID_TOKEN_LIFETIME_SECONDS = 3600;

    public static final String GOOGLE_TOKEN_PREFIX = "google:";
    public static final String FACEBOOK_TOKEN_PREFIX = "facebook:";

    private static FirebaseAuth instance;

    // uid -> account
    private final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        // Any non-empty strings are accepted here. Firebase fails passwords under six characters
        // and malformed email addresses.
        return run(new Operation<AuthResult>() {
            @Override
            AuthResult perform() throws Exception {
                if (findByEmail(email) != null) {
                    throw new Exception(EMAIL_IN_USE);
                }
                FirebaseUser user = addAccount(uidFor(email), email);
                user.password = password;
                return signedIn(user);
            }
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        return run(new Operation<AuthResult>() {
            @Override
            AuthResult perform() throws Exception {
                FirebaseUser user = findByEmail(email);
                if (user == null) {
                    throw new Exception(USER_NOT_FOUND);
                }
                if (!password.equals(user.password)) {
                    throw new Exception(WRONG_PASSWORD);
                }
                return signedIn(user);
            }
        });
    }

    public Task<Void> sendPasswordResetEmail(final String email) {
        checkNotEmpty(email);
        return run(new Operation<Void>() {
            @Override
            Void perform() throws Exception {
                if (findByEmail(email) == null) {
                    throw new Exception(USER_NOT_FOUND);
                }
                Log.d("FirebaseAuth", "stand-in: password reset requested for " + email + " (no mail is sent)");
                return null;
            }
        });
    }

    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        // A null credential fails the task here, whereas Firebase throws NullPointerException at
        // the call.
        return run(new Operation<AuthResult>() {
            @Override
            AuthResult perform() throws Exception {
                String prefix;
                if (GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                    prefix = GOOGLE_TOKEN_PREFIX;
                } else if (FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                    prefix = FACEBOOK_TOKEN_PREFIX;
                } else {
                    throw new Exception(BAD_CREDENTIAL);
                }
                String token = credential.token;
                if (token == null || !token.startsWith(prefix) || token.length() == prefix.length()) {
                    throw new Exception(BAD_CREDENTIAL);
                }
                String email = token.substring(prefix.length());
                FirebaseUser user = findByEmail(email);
                if (user == null) {
                    user = addAccount(uidFor(email), email);
                }
                return signedIn(user);
            }
        });
    }

    public Task<AuthResult> signInWithCustomToken(final String token) {
        checkNotEmpty(token);
        return run(new Operation<AuthResult>() {
            @Override
            AuthResult perform() throws Exception {
                String uid;
                try {
                    JSONObject payload = new JSONObject(new String(
                            Base64.getUrlDecoder().decode(token.split("\\.")[1]), Charset.forName("UTF-8")));
                    uid = payload.getString("uid");
                    if (payload.has("exp") && payload.getLong("exp") * 1000 <= System.currentTimeMillis()) {
                        throw new Exception(BAD_CUSTOM_TOKEN);
                    }
                } catch (Exception e) {
                    throw new Exception(BAD_CUSTOM_TOKEN);
                }
                if (uid.isEmpty()) {
                    throw new Exception(BAD_CUSTOM_TOKEN);
                }
                FirebaseUser user;
                synchronized (FirebaseAuth.this) {
                    user = accounts.get(uid);
                }
                if (user == null) {
                    // A custom token for a uid Firebase has not seen creates that user.
                    user = addAccount(uid, null);
                }
                return signedIn(user);
            }
        });
    }

    // --- used by FirebaseUser ---

    synchronized boolean exists(FirebaseUser user) {
        return accounts.get(user.getUid()) == user;
    }

    synchronized void remove(FirebaseUser user) {
        accounts.remove(user.getUid());
        if (currentUser == user) {
            currentUser = null;
        }
    }

    // --- internals ---

    abstract static class Operation<T> {
        abstract T perform() throws Exception;
    }

    // Runs the operation on the main looper and completes the task with its outcome.
    static <T> Task<T> run(final Operation<T> operation) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = operation.perform();
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    private static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(EMPTY_ARGUMENT);
        }
    }

    private synchronized FirebaseUser findByEmail(String email) {
        for (FirebaseUser user : accounts.values()) {
            if (user.getEmail() != null && user.getEmail().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private synchronized FirebaseUser addAccount(String uid, String email) {
        FirebaseUser user = new FirebaseUser(uid, email);
        accounts.put(uid, user);
        return user;
    }

    private synchronized AuthResult signedIn(final FirebaseUser user) {
        currentUser = user;
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    // An unsigned JWT (alg "none") with the given payload, as the API server stand-in reads it.
    static String unsignedJwt(JSONObject payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(Charset.forName("UTF-8")))
                + "." + encoder.encodeToString(payload.toString().getBytes(Charset.forName("UTF-8"))) + ".";
    }

    // The same email gives the same uid: 28 hex digits of the SHA-1 of the lower-cased email.
    private static String uidFor(String email) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1")
                .digest(email.toLowerCase(Locale.US).getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.substring(0, 28);
    }
}
