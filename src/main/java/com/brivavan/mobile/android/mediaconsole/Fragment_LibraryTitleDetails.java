/*
 * Shows one library title's details: a header with cover, title, publisher, author, availability
 * button and format, above a pager with three tabs. onCreateView inflates the layout, wires the
 * creator, borrow and wishlist views to one shared click listener and sets transition names.
 * populateViews then fills everything from mediaItem and library and builds the pager. In this
 * file populateViews is reached only when a saved state supplies both objects, and
 * onSaveInstanceState writes them back under the same keys. Whenever mediaItem is set, library
 * must be set too, since its colors are read directly.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.DescriptionFragment;
import unnamed.DetailsFragment;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LibraryCollectionFragment;
import unnamed.ObjectAdapter;
import unnamed.PreDrawListener;
import unnamed.StateObserver;
import unnamed.SwitchingClickListener;
import unnamed.TabPagerAdapter;
import unnamed.TabStrip;
import unnamed.ViewAnimatorMap;

public class Fragment_LibraryTitleDetails extends Fragment implements ViewPager.OnPageChangeListener {
    public ImageView thumbnail;
    public View rootView;
    public TextView titleView;
    public TextView subtitleView;
    public Button borrowButton;
    public Button wishlistButton;
    public ImageView formatIcon;
    public TextView formatView;
    public TextView creatorView;
    public Drawable defaultCover;
    public ArrayList pages = null;
    public Library library;
    public MediaItem mediaItem;
    public SlidingTabLayout tabLayout;

    /**
     * One listener handles clicks on the creator text, the borrow button and the wishlist button.
     */
    public final SwitchingClickListener clickListener = new SwitchingClickListener(1, this);

    /**
     * Passed to the image loader as the callback for the cover download.
     */
    public final ObjectAdapter sharedCallback;

    public Fragment_LibraryTitleDetails() {
        new StateObserver(this);
        sharedCallback = new ObjectAdapter(this);
    }

    public void populateViews() {
        OmcActivity activity = (OmcActivity) getActivity();

        // Without a title nothing is filled and no tabs are built.
        if (null == mediaItem) {
            return;
        }

        titleView.setText(mediaItem.title);

        subtitleView.setText(mediaItem.publisher);
        // The publisher line is hidden when the publisher is null or empty.
        subtitleView.setVisibility((mediaItem.publisher != null && mediaItem.publisher.length() > 0) ? View.VISIBLE : View.GONE);

        // Author text is set only for a non-empty name; the tag keeps the bare name apart from the
        // formatted "by" text.
        if (mediaItem.author.name != null && mediaItem.author.name.length() > 0) {
            String lang = "by <b>" + mediaItem.author.name + "</>";
            creatorView.setText(Html.fromHtml(lang));
            creatorView.setTag(mediaItem.author.name);
        }

        borrowButton.setText(mediaItem.available ? "Borrow" : "Place Hold");
        // Available titles get "Borrow" in the library's primary color; others get "Place Hold" on
        // light grey.
        borrowButton.setBackgroundColor(mediaItem.available ? Color.parseColor(library.colors.primary.hex) : getActivity().getResources().getColor(R.color.light_grey));
        wishlistButton.setBackgroundColor(Color.parseColor(library.colors.secondary.hex));

        if (mediaItem.covers.large != null && mediaItem.covers.large.url != null && mediaItem.covers.large.url.length() > 0) {
            // Uri.encode leaves the listed characters alone, so URL structure and existing percent
            // escapes survive while characters such as spaces become %20.
            ImageRequest request = ImageLoader.getInstance().load(Uri.encode(mediaItem.covers.large.url,"@#&=*+-_.,:!?()/~'%"));
            request.fit();
            request.into(thumbnail, sharedCallback);

        } else {
            // With no large cover URL the default cover is shown, and the host activity must be
            // Activity_Library_TitleDetails because of the cast.
            thumbnail.setImageDrawable(defaultCover);

            final Activity_Library_TitleDetails hostActivity = (Activity_Library_TitleDetails) getActivity();
            final View sharedView = thumbnail;
            sharedView.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(hostActivity, sharedView));
        }

        // By enum ordinal: 0 is audiobook, 5 eBook and 6 video; any other type leaves the format
        // icon and text as they were.
        switch (mediaItem.mediaType.ordinal()) {
            case 0:
                formatIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.format_icon_audiobook));
                formatView.setText("Audiobook");
                break;
            case 5:
                formatIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.format_icon_ebook));
                formatView.setText("eBook");
                break;
            case 6:
                formatIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.format_icon_video));
                formatView.setText("VideoStreaming");
                break;
            default:
                break;
        }

        // Init the tab pager
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // Pages are rebuilt on each call; all three tab fragments receive the same bundle with the
        // title and library.
        pages = new ArrayList<>();

        // Pass the title and library along to the tabbed pages
        Bundle bundle = new Bundle();
        bundle.putParcelable("MediaItem", mediaItem);
        bundle.putParcelable("Library", library);

        androidx.fragment.app.Fragment descriptionFragment = new DescriptionFragment();
        descriptionFragment.setArguments(bundle);
        androidx.fragment.app.Fragment detailsFragment = new DetailsFragment();
        detailsFragment.setArguments(bundle);
        androidx.fragment.app.Fragment collectionFragment = new LibraryCollectionFragment();
        collectionFragment.setArguments(bundle);

        pages.add(descriptionFragment);
        pages.add(detailsFragment);
        pages.add(collectionFragment);

        // Tab titles are in the same order as the pages: description, details, recommended.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(activity.getResources().getString(R.string.tab_description));
        tabs.add(activity.getResources().getString(R.string.menu_details));
        tabs.add("Recommended");

        // The pager uses the activity's support fragment manager, which is why the activity is
        // cast to OmcActivity.
        TabPagerAdapter adapter1 = new TabPagerAdapter(activity.getSupportFragmentManager(),
                pages, tabs);

        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter1);
        pager.setCurrentItem(0);

        // Find the TabLayout
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.slidingTabLayout);

        // Set the Custom Tab Text Layout
        tabLayout.tabViewLayoutId = R.layout.pager_tab_text;
        tabLayout.tabViewTextViewId = R.id.title;
        tabLayout.tabViewIconId = R.id.icon;

        // The tab indicator uses a single color, the library's primary one, and the strip is
        // invalidated so it redraws with it.
        int[] indicatorColors = {Color.parseColor(library.colors.primary.hex)};
        TabStrip tabStrip = tabLayout.tabStrip;
        tabStrip.defaultTabColorizer.indicatorColors = indicatorColors;
        tabStrip.invalidate();

        tabLayout.altTextCase = true;

        // Set the ViewPager that the TabLayout should use
        tabLayout.setViewPager(pager);

        // Set Progress
        activity.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_librarytitle_details, container, false);

        View detailLayout = rootView.findViewById(R.id.detailLayout);

        titleView = (TextView) rootView.findViewById(R.id.title);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        creatorView = (TextView) rootView.findViewById(R.id.creator);
        creatorView.setOnClickListener(clickListener);
        borrowButton = (Button) rootView.findViewById(R.id.btnBorrow);
        borrowButton.setOnClickListener(clickListener);
        wishlistButton = (Button) rootView.findViewById(R.id.btnWishlist);
        wishlistButton.setOnClickListener(clickListener);
        thumbnail = (ImageView) rootView.findViewById(R.id.thumbnail);

        formatIcon = (ImageView) rootView.findViewById(R.id.formatIcon);
        formatView = (TextView) rootView.findViewById(R.id.format);

        // Loaded here so populateViews can fall back to it when a title has no cover.
        defaultCover = getResources().getDrawable(R.drawable.default_cover);

        WeakHashMap viewMap = ViewAnimatorMap.a;
        // Fixed transition names on the header views let shared-element transitions match them
        // with views carrying the same names on another screen.
        ViewCompat.setTransitionName(thumbnail, "detail:header:image");
        ViewCompat.setTransitionName(titleView, "detail:header:title");
        ViewCompat.setTransitionName(creatorView, "detail:header:creator");
        ViewCompat.setTransitionName(borrowButton, "detail:header:status");
        ViewCompat.setTransitionName(formatIcon, "detail:header:formaticon");
        ViewCompat.setTransitionName(formatView, "detail:header:format");

        // Only a restored state fills the views here; otherwise the fields are still unset.
        if (savedInstanceState != null) {
            library = savedInstanceState.getParcelable("Library");
            mediaItem = savedInstanceState.getParcelable("MediaItem");

            populateViews();
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreateView reads back.
        outState.putParcelable("Library", library);
        outState.putParcelable("MediaItem", mediaItem);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int pageState) {
    }
}
