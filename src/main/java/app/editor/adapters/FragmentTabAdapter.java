/*
 * Supplies a ViewPager with pages from a caller-given fragment list and tab titles from a parallel
 * list matched by index, so the titles list needs at least as many entries as the fragments list.
 * The page count comes from the fragment list alone.
 */
package app.editor.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * The constructor replaces both lists, so these empty defaults are never read.
     */
    private List<Fragment> fragments = new ArrayList();
    private List<String> titles = new ArrayList();

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
