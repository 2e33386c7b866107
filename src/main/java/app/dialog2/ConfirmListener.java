package app.dialog2;

/**
 * Callbacks for the two buttons. The negative one also receives an isPosted flag.
 */
public interface ConfirmListener {
    void onPositiveClick();

    void onNegativeClick(boolean isPosted);
}
