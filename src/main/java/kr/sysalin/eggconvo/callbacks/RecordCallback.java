package kr.sysalin.eggconvo.callbacks;

public interface RecordCallback {
    void onAuthFailed(String message);
    void onAuthRole(String role);
    void onRevokeFailed(String message);
    void onShareFailed(String message);

    void onRecord(String name, String email, String photoUrl);
    void onShowAll();
    void onHideAll();
    void onClear();
    void onLoad();
    void onSave();
}
