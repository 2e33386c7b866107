package app.ui.selector;

import androidx.fragment.app.Fragment;

import d.b.k0;
import d.s.b.g_2;
import d.s.b.k_2;

import java.util.List;

public class FragmentTabAdapter extends k_2 {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(g_2 fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        // Returns null until setFragments is called. After that, position must lie within the
        // list.
        return fragments == null ? null : fragments.get(position);
    }

    public void setFragments(List fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Zero pages until fragments are set.
        return fragments == null ? 0 : fragments.size();
    }

    @k0
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, falls back to the base title. With titles, the list must be at least as
        // long as the fragment list.
        if (titles == null) {
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }
}
