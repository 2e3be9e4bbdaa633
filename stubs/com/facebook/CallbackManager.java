// Stand-in for the Facebook SDK 4.x (com.facebook, not served here): the activity that started a Facebook login passes
// its onActivityResult here, and the registered callback gets the outcome.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
