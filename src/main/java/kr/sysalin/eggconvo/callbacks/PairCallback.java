package kr.sysalin.eggconvo.callbacks;

public interface PairCallback {
    void onPair(String email, String password);
}
