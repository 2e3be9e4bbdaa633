/*
 * Timer task that, each time the timer runs it, hands a StartRunnable built from itself to the
 * activity's runOnUiThread, because the timer thread is not the UI thread; access$2300 calls the
 * activity's onTimerTick.
 */
package kr.sysalin.eggconvo.activities;

import java.util.TimerTask;

class AbstractLessonPlayActivityClosure11 extends TimerTask {
    final AbstractLessonPlayActivity this$0;

    AbstractLessonPlayActivityClosure11(AbstractLessonPlayActivity activity) {
        this.this$0 = activity;
    }

    static void access$2300(AbstractLessonPlayActivityClosure11 closure) {
        closure.this$0.onTimerTick();
    }

    @Override
    public void run() {
        this.this$0.runOnUiThread(StartRunnable.create(this));
    }
}
