package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of a tabbed details screen, with a tab title for each page in the same order. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<? extends Fragment> pages;
    public final ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<? extends Fragment> pages, ArrayList<String> titles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return this.pages.get(position);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < this.titles.size() ? this.titles.get(position) : null;
    }
}
