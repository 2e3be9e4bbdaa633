package kr.sysalin.eggconvo.callbacks;

public interface RecordCallback {
    void onFirst(String first);
    void onSecond(String second);
    void onThird(String third);
    void onFourth(String fourth);

    void onRecord(String first, String second, String third);
    void onShowAll();
    void onHideAll();
    void onClear();
    void onLoad();
    void onSave();
}
