/*
 * Pager adapter whose pages come from a fragment list supplied after construction, with optional
 * tab titles. It reports zero pages until setFragments is called.
 */
package app.ui.selector;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    /**
     * Takes a raw List and stores the reference as given.
     */
    public void setFragments(List fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            // Without titles, the FragmentPagerAdapter default title is used; with titles, every
            // page position needs an entry.
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }
}
