/*
 * Callbacks for one download: start, progress, completion, cancellation, failure and messages.
 */
package app.update;

/**
 * 下载进度监听
 */
public interface UpdateProgressListener {

    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onCancel();

    void onFail();

    void onMessage(String msg);
}
