/*
 * Page that can be reset, marked entered, positioned and queried for its end.
 */
package app.view.footer;

public interface PageState {
    void reset();

    void setEntered(boolean entered);

    void setPosition(int page);

    boolean isEnd();
}
