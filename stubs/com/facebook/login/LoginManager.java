// Stand-in for the Facebook SDK 4.x (com.facebook.login, not served here). There is no Facebook app or login page:
// the device's Facebook account is the system property "stub.facebook.account" (an email address); unset means none.
// logInWithReadPermissions starts an Intent (request code LOGIN_REQUEST_CODE) that carries that account (when set)
// and the asked permissions; the activity result for it is expected to hand the same Intent back as its data (under
// Robolectric: ShadowActivity.receiveResult(intent, RESULT_OK, intent)) and to be passed on to
// CallbackManager.onActivityResult. With an account and RESULT_OK the login succeeds with all asked permissions granted
// and the access token "facebook:<email>" (user id = the email); otherwise the callback gets onCancel().
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {
    public static final String ACCOUNT_PROPERTY = "stub.facebook.account";
    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    public static final String EXTRA_ACCOUNT = "stub.facebook.account";
    public static final String EXTRA_PERMISSIONS = "stub.facebook.permissions";
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
                List<String> asked = data == null ? null : data.getStringArrayListExtra(EXTRA_PERMISSIONS);
                // Every failure reads as a cancel here; the SDK reports errors through onError.
                if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(email)) {
                    callback.onCancel();
                    return true;
                }
                Set<String> granted = asked == null ? new HashSet<String>() : new HashSet<>(asked);
                AccessToken token = new AccessToken("facebook:" + email, email, granted);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token, granted));
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        String email = System.getProperty(ACCOUNT_PROPERTY);
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra(EXTRA_ACCOUNT, email);
        }
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS,
                permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Only clears the token; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
