package kr.sysalin.eggconvo.callbacks;

public interface ResultCallback2 {
    void onResultMessage(boolean success, String msg);
}
