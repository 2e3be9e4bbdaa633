package kr.sysalin.eggconvo.callbacks;

public interface ValueCallback {

    void onValueSet(int current, int requestCode, String name);

}
