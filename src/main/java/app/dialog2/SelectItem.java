/*
 * Exposes an item's display text and a separate text value for selection lists.
 */
package app.dialog2;

public interface SelectItem {
    String getSelectItemText();

    String getSelectItemTextValue();
}
