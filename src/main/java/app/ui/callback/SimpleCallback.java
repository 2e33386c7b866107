package app.ui.callback;

/**
 * Single-method callback signalling that an operation has completed.
 */
public interface SimpleCallback {
    void onComplete();
}
