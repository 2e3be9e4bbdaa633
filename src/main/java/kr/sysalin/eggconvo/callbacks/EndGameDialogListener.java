package kr.sysalin.eggconvo.callbacks;

public interface EndGameDialogListener {
    void onCloseGame();
    void onReplayGame();
}
