// Stand-in for Google Sign-In (com.google.android.gms.auth.api, not served here). There is no Google account picker:
// the device's Google account is the system property "stub.google.account" (an email address); unset means none.
// getSignInIntent returns an Intent that carries that account (when set); the activity result for it is expected to
// hand the same Intent back as its data (under Robolectric: ShadowActivity.receiveResult(intent, RESULT_OK, intent)).
// getSignInResultFromIntent then gives the account, with the id token "google:<email>"; without an account it gives
// the cancelled result. silentSignIn succeeds only after such a sign-in, until signOut or revokeAccess.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final String ACCOUNT_PROPERTY = "stub.google.account";
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "stub.google.account";

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    private static final class SignInApi implements GoogleSignInApi {
        // The account signed in to this app through the sign-in intent, or null.
        private String signedInEmail;

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SIGN_IN);
            String email = System.getProperty(ACCOUNT_PROPERTY);
            if (!TextUtils.isEmpty(email)) {
                intent.putExtra(EXTRA_ACCOUNT, email);
            }
            return intent;
        }

        @Override
        public synchronized GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
            if (TextUtils.isEmpty(email)) {
                return new GoogleSignInResult(null, new Status(Status.SIGN_IN_CANCELLED, "Sign in cancelled"));
            }
            signedInEmail = email;
            return success(email);
        }

        @Override
        public synchronized OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            if (signedInEmail == null) {
                return new OptionalPendingResult<>(
                        new GoogleSignInResult(null, new Status(Status.SIGN_IN_REQUIRED, "Sign in required")));
            }
            return new OptionalPendingResult<>(success(signedInEmail));
        }

        @Override
        public synchronized PendingResult<Status> signOut(GoogleApiClient client) {
            signedInEmail = null;
            return new PendingResult<>(new Status(Status.SUCCESS, null));
        }

        @Override
        public synchronized PendingResult<Status> revokeAccess(GoogleApiClient client) {
            signedInEmail = null;
            return new PendingResult<>(new Status(Status.SUCCESS, null));
        }

        private static GoogleSignInResult success(String email) {
            return new GoogleSignInResult(new GoogleSignInAccount("google:" + email), new Status(Status.SUCCESS, null));
        }
    }
}
