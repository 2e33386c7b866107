/*
 * Identifies which dialog button a click came from.
 */
package app.region.dialog;

public enum  DialogButton {
    POSITIVE,NEGATIVE
}
