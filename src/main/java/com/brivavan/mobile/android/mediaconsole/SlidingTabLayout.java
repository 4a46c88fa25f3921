package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.SwitchingClickListener;
import unnamed.TabStrip;

/**
 * A scrolling row of tabs for a ViewPager's pages, titled by the pager adapter. A tap on a tab
 * shows its page (SwitchingClickListener kind 10); the strip's indicator follows the pager. Tabs
 * use tabViewLayoutId (with the title in tabViewTextViewId) when set, else a plain text view;
 * tabsEqualWidth shares the width out evenly; titles are upper case unless altTextCase is set.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public int tabViewLayoutId;
    public int tabViewTextViewId;
    public int tabViewIconId;
    public boolean altTextCase;
    public boolean tabsEqualWidth;
    public ViewPager viewPager;
    public final TabStrip tabStrip;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void attachPager(ViewPager pager) {
        setViewPager(pager);
    }

    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onViewPagerPageChanged(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    scrollTo(tab.getLeft() + Math.round(positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        SwitchingClickListener tabClickListener = new SwitchingClickListener(10, this);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = tab.findViewById(tabViewTextViewId);
            } else {
                tab = title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setPadding(padding, padding, padding, padding);
            }
            title.setText(adapter.getPageTitle(i));
            title.setAllCaps(!altTextCase);
            tab.setSelected(i == pager.getCurrentItem());
            tab.setOnClickListener(tabClickListener);
            tabStrip.addView(tab, new LinearLayout.LayoutParams(tabsEqualWidth ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, tabsEqualWidth ? 1 : 0));
        }
        tabStrip.onViewPagerPageChanged(pager.getCurrentItem(), 0f);
    }
}
