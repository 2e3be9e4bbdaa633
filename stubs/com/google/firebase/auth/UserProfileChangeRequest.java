// Stand-in for Firebase Auth (com.google.firebase.auth, not served here): a profile change for FirebaseUser.updateProfile.
package com.google.firebase.auth;

/**
 * Carries only a display name; the public class's builder also takes a photo URI.
 */
public class UserProfileChangeRequest {
    private final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class Builder {
        private String displayName;

        public Builder() {
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
