package app.ui.callback;

/**
 * Contract for a search view that shows loading and holds a keyword.
 */
public interface SearchInput {

    void showLoading(boolean show);

    void setKeyword(String txt);

    String getKeyword();
}
