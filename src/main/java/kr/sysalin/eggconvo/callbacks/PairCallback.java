package kr.sysalin.eggconvo.callbacks;

public interface PairCallback {
    void onPair(String left, String right);
}
