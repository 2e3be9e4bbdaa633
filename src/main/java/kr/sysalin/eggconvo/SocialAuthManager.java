/*
 * Coordinates sign-in, sign-out, access revocation and sharing for Google, Facebook and email
 * accounts, all ending in a Firebase session. The caller first chooses a provider with signIn,
 * which records it in signInProvider and builds that provider's client lazily. trySilentSignIn,
 * startSignIn, signOut and revokeAccess then act on that provider, and return silently if it was
 * never prepared. A successful sign-in moves through a Firebase credential sign-in, a
 * server-issued custom token and a refreshed Firebase ID token. Small callback classes drive these
 * steps by reading this object's package-private fields and calling its methods.
 */
package kr.sysalin.eggconvo;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.plus.PlusShare;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.Arrays;

import kr.sysalin.eggconvo.callbacks.RecordCallback;
import kr.sysalin.eggconvo.models.Culture;
import kr.sysalin.eggconvo.network.APIImplement;
import kr.sysalin.eggconvo.network.data_models.CustomTokenResponse;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SocialAuthManager  implements FacebookLoginCallback.AuthCallback {

    /**
     * Receives every outcome; the callback classes call it directly, so it must not be null.
     */
    RecordCallback view;

    /**
     * Shared by Facebook login and the share dialog. Their results reach the callbacks only when
     * the activity forwards onActivityResult to it through getCallbackManager.
     */
    private CallbackManager callbackManager;
    LoginManager loginManager;
    /**
     * Set from the SDK's current token in signIn, replaced on a successful login in onCredential,
     * and cleared on logout or revoke.
     */
    AccessToken accessToken;

    FirebaseAuth firebaseAuth;
    private GoogleApiClient googleApiClient;
    private ShareDialog shareDialog;
    SysalinApp app = (SysalinApp) SysalinApp.getContext();
    // 0: Google, 1: Facebook, -1: none selected
    private int signInProvider = -1;
    private FragmentActivity activity;
    /**
     * Set once the Google client is built, so later signIn calls reconnect that client instead of
     * building another.
     */
    private boolean googleReady = false;
    /**
     * Set once the Facebook callback is registered, so repeated signIn calls do not register it
     * again.
     */
    private boolean facebookReady = false;
    /**
     * Registered through enableAutoManage. A failed Play services connection ends any Firebase
     * session and reports the error text.
     */
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {
                @Override public void onConnectionFailed(ConnectionResult result) {
                    signOutFirebase();
                    view.onAuthFailed("Fail: " + result.getErrorMessage());
                }};
    private final FacebookCallback<LoginResult> facebookCallback = new FacebookLoginCallback(this);


    @Override public void onCredential(AuthCredential credential, AccessToken token) {
        // The token is kept so revokeAccess and the re-sign-in after a user deletion can use it.
        accessToken = token;
        signInWithCredential(credential);
    }

    /**
     * Authentication errors only end the Firebase session. A missing email permission also revokes
     * the app's Facebook permissions. For example, a login that granted only public_profile
     * arrives as Authorization; if the token saved in signIn was null, the view gets
     * onRevokeFailed before onAuthFailed.
     */
    @Override public void onFailure(AuthKind authKind, Throwable throwable) {
        if (authKind == AuthKind.Authentication) {
            signOutFirebase();
            view.onAuthFailed("Fail: " + throwable.getMessage());
        } else if (authKind == AuthKind.Authorization) {
            revokeAccess();
            view.onAuthFailed("Fail: Your email permission is not allowed");
        }}

    /**
     * Cancelling the Facebook dialog ends any Firebase session but sends nothing to the view.
     */
    @Override public void onCancelled() {
        signOutFirebase();
    }

    public SocialAuthManager(FragmentActivity activity, RecordCallback view) {
        this. activity = activity;
        this.view = view;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = (new ShareDialog(this.activity));
        // Share results come through the same CallbackManager as login results; both success and
        // cancel count as a finished share.
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            public void onSuccess(Object o) {
                handleResult((Sharer.Result) o);
            }
            public void handleResult(Sharer.Result result) {
                SocialAuthManager.this.view.onShareFinished();
            }
            public void onCancel() {
                SocialAuthManager.this.view.onShareFinished();
            }
            public void onError(FacebookException error) {
                SocialAuthManager.this.view.onShareFailed(error.getMessage());
            }});
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Matching ignores case, and any other string changes nothing. This only prepares a provider;
     * trySilentSignIn or startSignIn starts the actual sign-in.
     */
    public void signIn(String provider) {
        if (provider.equalsIgnoreCase("google")) {
            signInProvider = 0;
            if (this.googleReady) {
                this.googleApiClient.reconnect();
                return;
            }
            GoogleSignInOptions signInOptions =
                    (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail().build();
            this.googleApiClient = (new GoogleApiClient.Builder(
                    this.activity)).enableAutoManage(this.activity, this.connectionFailedListener)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions).build();
            this.googleReady = true;
        } else if (provider.equalsIgnoreCase("facebook")) {
            signInProvider = 1;
            if (!this.facebookReady) {
                loginManager = LoginManager.getInstance();
                loginManager.registerCallback(this.callbackManager, this.facebookCallback);
                // Picks up a token from an earlier Facebook login, which lets startSignIn skip the
                // login dialog.
                this.accessToken = AccessToken.getCurrentAccessToken();
                this.facebookReady = true;
            }
        }
    }

    public void trySilentSignIn() {
        if (this.signInProvider == 0) {
            if (!this.googleReady) {
                return;
            }
            // If the silent result is already available it is handled synchronously; otherwise
            // GoogleSignInCallback delivers it later. Only the Google provider has a silent path
            // here.
            OptionalPendingResult pending = Auth.GoogleSignInApi.silentSignIn(this.googleApiClient);
            if (pending.isDone()) {
                handleGoogleResult((GoogleSignInResult)pending.get());
            } else {
                pending.setResultCallback(GoogleSignInCallback.create(this));
            }}
    }

    public void startSignIn() {
        if (this.signInProvider == 0) {
            if (!this.googleReady) {
                return;
            }
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(this.googleApiClient);
            // The chosen account arrives in the activity's onActivityResult and has to be handed
            // to handleGoogleResult from there.
            this.activity.startActivityForResult(intent, 9999);
        } else if (this.signInProvider == 1) {
            if (!this.facebookReady) {
                return;
            }
            // With no saved token, the login dialog asks for the email permission and its result
            // comes back through facebookCallback. With a saved token, the dialog is skipped, but
            // the token must still carry the email permission.
            if (this.accessToken == null) {
                this.loginManager.logInWithReadPermissions(this.activity, Arrays.asList("public_profile", "email"));
            } else {
                Log.d("Sysalin", "firebaseAuthWithCredential from facebook");
                if (this.accessToken.getPermissions().contains("email")) {
                    AuthCredential credential = FacebookAuthProvider.getCredential(this.accessToken.getToken());
                    signInWithCredential(credential);
                } else {
                    revokeAccess();
                    this.view.onAuthFailed("Fail: Your email permission is not allowed");}}}
    }

    public void signOut() {
        // If the chosen provider was never prepared, this returns before touching Firebase or the
        // view. With no provider chosen, as after email sign-in, it only ends the Firebase session
        // and reports onSignedOut.
        if (this.signInProvider == 0) {
            if (!this.googleReady) {
                return;
            }
            if (this.googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(this.googleApiClient);
            }
        } else if (this.signInProvider == 1) {
            if (!this.facebookReady) {
                return;
            }
            this.loginManager.logOut();
            this.accessToken = null;
        }
        signOutFirebase();
        this.view.onSignedOut();
    }

    public void revokeAccess() {
        // Revocation is asynchronous: RevokeAccessCallback and FacebookRevokeCallback sign out and
        // notify the view when it finishes. With a disconnected Google client, or with no provider
        // chosen, nothing happens and the view hears nothing.
        if (this.signInProvider == 0) {
            if (!this.googleReady) {
                return;
            }
            if (this.googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.revokeAccess(this.googleApiClient)
                        .setResultCallback(RevokeAccessCallback.create(this));
            }
        } else if (this.signInProvider == 1) {
            if (!this.facebookReady) {
                return;
            }
            if (this.accessToken != null) {
                // A DELETE on the user's permissions edge removes the app's permissions; for
                // example, user ID 42 gives the path "42/permissions".
                String graphPath = this.accessToken.getUserId() + "/permissions";
                GraphRequest request = new GraphRequest(this.accessToken, graphPath,
                        null, HttpMethod.DELETE, FacebookRevokeCallback.create(this));
                request.executeAsync();
            } else {
                this.view.onRevokeFailed("Token is null");
            }}
    }

    /**
     * Turns a Google sign-in result into a Firebase credential. A null result or a failed status
     * ends the Firebase session and reports the status message. A success without an account only
     * reports the failure.
     */
    public void handleGoogleResult(GoogleSignInResult result) {
        if (result == null) {
            signOutFirebase();
            this.view.onAuthFailed("Fail: ");
            return;
        }
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account == null) {
                this.view.onAuthFailed("Fail: " + result.getStatus().getStatusMessage());
            } else {
                Log.d("Sysalin", "firebaseAuthWithCredential from google");
                // Only the ID token requested in signIn is used; the access-token argument is
                // null.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                signInWithCredential(credential);
            }
        } else {
            signOutFirebase();
            this.view.onAuthFailed("Fail: " + result.getStatus().getStatusMessage());
        }
    }

    /**
     * The activity passes its onActivityResult calls to this object so that Facebook login and
     * share callbacks fire.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    final void signOutFirebase() {
        // Returns early when no Firebase user is signed in, so failure paths can call it without
        // checking state first.
        if (firebaseAuth.getCurrentUser() == null) return;
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * The view hears onSignInStarted before the request. Binding the listener to the activity
     * means it is dropped if the activity stops before the task completes.
     */
    void signInWithCredential(AuthCredential credential) {
        this.view.onSignInStarted();
        firebaseAuth
                .signInWithCredential(credential)
                .addOnCompleteListener(
                        this.activity, FirebaseSignInCallback.create(this));
    }

    public void signInWithEmail(String email, String password) {
        this.view.onSignInStarted();
        firebaseAuth
                .signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(
                        this.activity, EmailSignInCallback.create(this));
    }

    public void signUpWithEmail(String email, String password) {
        this.view.onSignInStarted();
        firebaseAuth
                .createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(
                        this.activity, EmailSignUpCallback.create(this));
    }

    /**
     * This listener is not bound to the activity, unlike the sign-in ones.
     */
    public void sendPasswordReset(String email) {
        firebaseAuth
                .sendPasswordResetEmail(email)
                .addOnCompleteListener(
                        PasswordResetCallback.create(this));
    }

    public void updateDisplayName(String name){
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest
                .Builder()
                .setDisplayName(name)
                .build();
        // The request is built first; with no signed-in user the method returns and no
        // ProfileUpdateCallback fires.
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) return;
        currentUser
                .updateProfile(profileUpdates)
                .addOnCompleteListener(
                        ProfileUpdateCallback.create(this));
    }

    /**
     * A Google share opens a share intent whose outcome arrives in onActivityResult. A Facebook
     * share shows the dialog whose outcome reaches the callback registered in the constructor. Any
     * other type does nothing.
     */
    public void share(String type, String url, Culture culture){
        if (type.equalsIgnoreCase("google")) {
            Intent shareIntent = (new PlusShare.Builder(this. activity))
                    .setType("text/plain")
                    .setText(culture.title)
                    .setContentUrl(Uri.parse(url)).getIntent();
            this.activity.startActivityForResult(shareIntent, 1004);
        } else if (type.equalsIgnoreCase("facebook")) {
            ShareLinkContent content = (new ShareLinkContent.Builder())
                    .setContentTitle(culture.title)
                    .setContentUrl(Uri.parse(url)).build();
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                shareDialog.show(content);
            } else {
                view.onShareFailed("You need to install facebook native app");
            }}
    }

    final void fetchCustomToken() {
        // Needs a signed-in Firebase user, since its UID is read at once. The request runs on an
        // IO thread and its result is observed on the main thread, so the view callbacks run on
        // the UI thread.
        APIImplement.getInstance().getCustomToken(firebaseAuth.getCurrentUser().getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CustomTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    } @Override
                    public void onSuccess(CustomTokenResponse response) {
                        if (response.isSuccess()) {
                            signInWithCustomToken(response.getAccessToken());
                            // The role is reported as soon as the custom-token sign-in starts,
                            // before its result is known, so the view can get a role and then
                            // onAuthFailed.
                            view.onAuthRole(response.getSysalinAuthRole());
                        } else {
                            signOutFirebase();
                            view.onAuthFailed("Fail: getting token from server");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        signOutFirebase();
                        view.onAuthFailed("Fail: getting token from server");
                    }});
    }

    void signInWithCustomToken(String token) {
        // The server-issued token replaces the current Firebase session, and CustomTokenCallback
        // continues to the ID-token fetch.
        firebaseAuth
                .signInWithCustomToken(token)
                .addOnCompleteListener(
                        this.activity,
                        CustomTokenCallback.create(this));
    }

    final void fetchFirebaseToken() {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            signOutFirebase();
            this.view.onAuthFailed("Fail: getting token from firebase server");
        } else {
            // getToken(true) forces a refresh from the Firebase server instead of returning a
            // cached token.
            currentUser
                    .getToken(true)
                    .addOnCompleteListener(
                            this.activity,
                            FirebaseTokenCallback.create(this));
        }
    }

}
