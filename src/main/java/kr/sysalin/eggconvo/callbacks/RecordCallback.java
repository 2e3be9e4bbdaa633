/*
 * Declares account and sharing callbacks: three failure hooks receive a message string, onAuthRole
 * a role, onSignedIn a name, email and photo URL, and the other five take no arguments.
 */
package kr.sysalin.eggconvo.callbacks;

public interface RecordCallback {
    void onAuthFailed(String message);
    void onAuthRole(String role);
    void onRevokeFailed(String message);
    void onShareFailed(String message);

    void onSignedIn(String name, String email, String photoUrl);
    void onSignInStarted();
    void onSignedOut();
    void onShareFinished();
    void onPasswordResetSent();
    void onProfileUpdated();
}
