package kr.sysalin.eggconvo.callbacks;

public interface ExitDialogListener {
    void onExitCancelled();
    void onExitConfirmed();
}
