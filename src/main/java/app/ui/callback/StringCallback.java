package app.ui.callback;

/**
 * Callback that delivers one string result to its caller.
 */
public interface StringCallback {
    void onResult(String result);
}
