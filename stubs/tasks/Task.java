// Stand-in for the Play Store's task API (not to be had here): a task that has succeeded with its
// result; listeners run on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Whether the task succeeded. */
    public boolean g() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
