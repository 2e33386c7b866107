/*
 * Bridges an RxJava Observer to the app's ResponseObserver and owns the progress dialog of one
 * request. onSubscribe keeps the Disposable and opens the dialog, onNext forwards each item, and
 * onError and onComplete close the dialog. onCancel disposes the subscription; this object is
 * passed to the ProgressHandler as its CancelListener.
 */
package app.net;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's result to its ResponseObserver: the data on success, an ApiException from
 * ExceptionFactory on failure. Shows a progress dialog while the request runs when asked to.
 */
public class ResponseSubscriber<T> implements Observer<T>, CancelListener {

    private final Context context;
    private final ResponseObserver<T> callback;
    private final boolean showProgress;
    private final boolean cancelable;
    private ProgressHandler progressHandler;
    private Disposable disposable;

    public ResponseSubscriber(Context context, ResponseObserver<T> callback, boolean showProgress, boolean cancelable) {
        this.context = context;
        this.callback = callback;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so onCancel can stop the request; it is null until subscription.
        disposable = d;
        if (showProgress) {
            progressHandler = new ProgressHandler(context, this, cancelable);
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        if (callback != null) {
            // The raw Throwable is not passed on; the callback gets the ApiException converted by
            // ExceptionFactory.
            callback.onError(ExceptionFactory.convertException(e));
        }
    }

    @Override
    public void onComplete() {
        // Completion sends nothing to the callback; only the dialog is closed.
        dismissProgress();
    }

    @Override
    public void onCancel() {
        // The check skips a cancel that comes before onSubscribe or after the subscription is
        // already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void dismissProgress() {
        if (progressHandler != null) {
            progressHandler.dismissDialog();
        }
    }
}
