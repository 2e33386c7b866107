/*
 * Declares three methods; each implementing layout decides what stretching by a size does.
 */
package app.view.stretch;

/**
 * A layout that a nested scroll can stretch below its base height.
 */
public interface StretchLayout {
    void stretchHeight(int stretchSize);

    void stretchBottom(int stretchSize);

    int getStretchSize();
}
