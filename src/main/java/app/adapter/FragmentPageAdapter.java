/*
 * Rebuilds a tab pager's fragments and titles from the caller's lists, and forces every page to be
 * recreated on each change. The item id comes from the fragment object, and the pager position is
 * always reported as gone. Together these mean that a fragment replaced at the same index is never
 * confused with the old one.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.selector.FragmentTabAdapter;

import java.util.List;

/**
 * The tab pager adapter with setData, for pagers whose pages are rebuilt from the server's tags.
 * Pages are keyed by the fragment itself, so a new page at an old position is created instead of
 * the cached page (such as a placeholder) being attached again.
 */
public class FragmentPageAdapter extends FragmentTabAdapter {

    public FragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Takes the callers' lists as they are (the callers keep filling their own lists) and rebuilds
     * the pages.
     */
    public void setData(ViewPager viewPager, List<Fragment> fragments, List<String> titles) {
        // The caller's lists are kept by reference and are not copied.
        setFragments(fragments);
        setTitles(titles);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Two different fragment objects at the same position get different ids. Example: a
        // placeholder and the real page at index 0 yield two distinct ids.
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged, the ViewPager drops and re-adds every page instead of
        // keeping old ones.
        return POSITION_NONE;
    }
}
