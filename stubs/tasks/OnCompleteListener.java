// Stand-in for the Play Store's task API (not to be had here).
package tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
