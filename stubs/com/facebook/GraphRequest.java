// Stand-in for the Facebook SDK 4.x (com.facebook, not served here): a Graph API call. There is no Graph API here: the
// request is logged and answered on the main looper with an empty response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /**
     * Sends nothing; the SDK calls the Graph API and passes back its reply or error.
     */
    public void executeAsync() {
        Log.d("GraphRequest", "stand-in: " + httpMethod + " " + graphPath
                + (accessToken != null ? " as " + accessToken.getUserId() : ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(new GraphResponse());
                }
            }
        });
    }
}
