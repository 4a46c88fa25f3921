package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.SlidingTabLayout;

import java.util.ArrayList;

/**
 * A title's details (drawer destination "details", and the video player's contents panel): tabs
 * for the description, the table of contents and the bookmarks of the title in the "media" extra.
 * The pages get their data when OmcService is bound (OmcServiceConnection kind 22); a bookshelf
 * item keeps the description alone.
 */
public class FragmentHolder extends Fragment {
    public OmcService service;
    public MediaNugget media;
    public int tabIndex;
    public boolean isBookshelf;
    public final MediaDescriptionState descriptionState = new MediaDescriptionState();
    public final ChapterListFragment chapterListFragment = new ChapterListFragment();
    public final ServiceTaskHolder taskHolder = new ServiceTaskHolder();
    /** The item that DispatchReceiver kind 8 reloads from repository to see whether it is complete. */
    public Item item;
    public Repository repository;

    public static final class Item {
        public int id;
        public Object completion;
    }

    public interface Repository {
        Item getItem(int id);
    }
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(22, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_title_details, container, false);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        this.slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.slidingTabLayout);
        this.pages.clear();
        this.pages.add(this.descriptionState);
        this.pages.add(this.chapterListFragment);
        this.pages.add(this.taskHolder);
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.tab_description));
        tabs.add(getString(R.string.auto_contents));
        tabs.add(getString(R.string.auto_bookmarks));
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), this.pages, tabs);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(getActivity(), OmcService.class);
        getActivity().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        StreamUtils.unbindQuietly(getActivity(), this.serviceConnection);
        super.onStop();
    }
}
