package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed screen and their tab titles, given in the same order. Every page made
 * is resumed, not only the current one, so the pages next to it take their bus events too.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> pages;
    public final List<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List pages, List<String> titles) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
