/*
 * Reports through a single boolean whether something currently passes validation.
 */
package app.dialog2;

public interface Validator {
    boolean isValid();
}
