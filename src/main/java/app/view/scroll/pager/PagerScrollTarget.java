/*
 * Adds page selection, the current page as a PageState and its position, and a PagerCallback to
 * the scroll target.
 */
package app.view.scroll.pager;

import app.view.footer.PageState;
import app.view.pager.PagerCallback;
import app.view.scroll.ScrollTarget;

public interface PagerScrollTarget extends ScrollTarget {
    void setCurrentItem(int position);

    PageState getCurrentItem();

    int getCurrentItemPos();

    void setPagerCallback(PagerCallback callback);
}
