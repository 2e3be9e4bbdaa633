// Stand-in for Google Play services tasks (com.google.android.gms.tasks, not served here): the producer side of a Task,
// used by the other stand-ins (Firebase Auth) to complete the tasks they hand out.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
