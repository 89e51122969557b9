/*
 * Single-method callback that receives a task's result.
 */
package app.share.media.save;

public interface CompleteCallback<R> {
    void onComplete(R r);
}
