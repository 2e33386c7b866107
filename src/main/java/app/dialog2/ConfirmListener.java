package app.dialog2;

/**
 * Callbacks for the two buttons. The negative one also receives a forceExit flag.
 */
public interface ConfirmListener {
    void onPositiveClick();

    void onNegativeClick(boolean forceExit);
}
