// Stand-in for Google Play services (com.google.android.gms.common.api, not served here): the client the Google sign-in
// calls go through. There is no Play services process to bind to, so it is connected as soon as it is built.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private boolean connected = true;

    GoogleApiClient() {
    }

    public boolean isConnected() {
        return connected;
    }

    public void reconnect() {
        connected = true;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        // The real one takes a FragmentActivity (a subclass of Activity) and connects with its lifecycle.
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Ignored; the real builder keeps each API with its options.
         */
        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
