package kr.sysalin.eggconvo.callbacks;

public interface ValueCallback {

    void onValueSet(int current, int max, String name);

}
